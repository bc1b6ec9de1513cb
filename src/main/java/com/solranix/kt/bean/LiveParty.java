/*
 * Serializable details of one trial party, either a person or an organisation.
 * CaseTrialPlan.getPartysList groups parties by litigationStatus and joins their name values,
 * skipping parties that have no status.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class LiveParty implements Serializable {
    public String litigationStatusId;
    public String litigationStatus;
    public String name;
    public String partyAge;
    public String partyBirthday;
    public String nation;
    public String areaOrRegion; //域
    public String partySex;
    public String deptNature;    //机构性质
    public String deptRepresentative;   //机构法定代表人
    public String deptBusiness;    //机构经营范围
    public String deptCode;
    public String partyInfoType;    // 类型
}
