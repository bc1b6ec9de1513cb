/*
 * Serializable party record with the same string fields as LiveParty, plus partyId and iDNumber.
 * Nothing here converts between the two classes.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;

public class Party implements Serializable {

    public String partyId;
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
    public String iDNumber;
}
