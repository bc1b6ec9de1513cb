package com.solranix.kt.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The CA signature package sent to uploadBJCASignEncryptPackage, wrapped as {"jpc": ...}.
 */
public class ReqBjCa {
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

    @Override
    public String toString() {
        JsonObject main = new JsonObject();
        main.add("jpc", new Gson().toJsonTree(this));
        return main.toString();
    }
}
