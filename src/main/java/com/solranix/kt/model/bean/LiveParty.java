/*
 * Serializable party record whose fields are all public strings, age and birthday included.
 * CaseTrialPlan groups these by litigationStatus, joins their names, and leaves out any entry
 * whose status is empty.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class LiveParty implements Serializable {

    public String nation;
    public String partyBirthday;
    public String partySex;
    public String areaOrRegion;
    public String deptNature;
    public String partyAge;
    public String partyInfoType;
    public String name;
    public String deptBusiness;
    public String deptRepresentative;
    public String litigationStatusId;
    public String deptCode;
    public String litigationStatus;
}
