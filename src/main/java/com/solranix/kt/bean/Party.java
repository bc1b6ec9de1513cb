/*
 * Plain Serializable holder of one party's details, all kept as public strings, including age and
 * birthday, so any parsing or number formatting is left to callers.
 */
package com.solranix.kt.bean;

import java.io.Serializable;

public class Party implements Serializable {
   public String partyId;
   public String partyInfoType;
   public String nation;
   public String iDNumber;
   public String deptNature;
   public String deptCode;
   public String name;
   public String partySex;
   public String partyBirthday;
   public String litigationStatus;
   public String deptBusiness;
   public String litigationStatusId;
   public String partyAge;
   public String areaOrRegion;
   public String deptRepresentative;
}
