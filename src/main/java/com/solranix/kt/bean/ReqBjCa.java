package com.solranix.kt.bean;

/**
 * The CA signature package sent to uploadBJCASignEncryptPackage, wrapped as {"jpc": ...}.
 */
public class ReqBjCa extends ReqBase {
    public String fydm;
    public Object wjnr;
    public Ywcs ywcs;

    public static class Ywcs {
        public String caseNumber;
        public int planNumber;
        public String cellNumber;
        public String idCardNumber;
        public String trialPlanId;
    }
}
