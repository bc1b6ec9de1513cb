/*
 * Holds one trial plan with its case, courtroom, clerk, judges, parties and concepts, and derives
 * display values from them. The chief judge name, the parties grouped by litigation status, and
 * the joined concept names are each computed on first call and cached in a field. These caches are
 * not rebuilt if judges, partys or caseconceps change later.
 */
package com.solranix.kt.model.bean;

import com.solranix.common.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CaseTrialPlan implements Serializable {

    public String peopleJuror;

    public int year;
    public String trialNumberName;
    public String caseNum;
    public List<CaseAction> caseconceps;
    public String courtRoomId;
    public String courtRoomName;

    public String clerkId;
    public String clerkName;
    public String undertakerId;
    public String undertakeName;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public String trialplanId;
    public List<LiveJudge> judges;
    public List<LiveParty> partys;
    public String caseDesc;
    public String caseId;
    public String caseNumber;
    public String caseTypeName;
    public String caseTypeId;
    public String createDate;
    public String departmentId;
    public String departmentName;
    public String isOpen;
    public String trialNumberId;
    public String trialProcedureId;
    public String trialProcedureName;
    public String courtShort;
    public String judgeChiefId;
    public String judgeChiefName;
    public int planType;
    public int planNumber;//序号
    public int trialStatus;

    public String getJudgeChiefName() {
        // A blank name is replaced, and stored back, by the first judge's name or by "" when there
        // are no judges. The check repeats on a later call only if that stored value is still
        // blank.
        if(StringUtils.isBlank(judgeChiefName)){
            judgeChiefName = "";
            if(judges != null && judges.size() > 0){
                judgeChiefName = judges.get(0).judgeName;
            }
        }
        return judgeChiefName;
    }

    private LinkedHashMap<String, StringBuilder> partysMap;

    public LinkedHashMap<String, StringBuilder> getPartysList() {
        if (partysMap == null) {
            partysMap = new LinkedHashMap<>();
            if (partys != null) {
                // Parties whose litigationStatus is empty are skipped. Names that share a status
                // are joined with 、 in list order, so parties A and B with status S give S →
                // "A、B".
                for (LiveParty party : partys) {
                    if (StringUtils.isNotEmpty(party.litigationStatus)) {
                        StringBuilder litigationStatusSb = partysMap.get(party.litigationStatus);
                        if (litigationStatusSb == null) {
                            litigationStatusSb = new StringBuilder();
                        } else {
                            litigationStatusSb.append("、");
                        }
                        litigationStatusSb.append(party.name);
                        // Putting an existing key again does not move it in the LinkedHashMap, so
                        // keys stay in the order each status first appears.
                        partysMap.put(party.litigationStatus, litigationStatusSb);
                    }
                }
            }
        }
        return partysMap;
    }

    private String reasonStr;

    public String getTrialReason() {
        // The result is cached even when it is empty. Names are joined with ";\n", so X and Y give
        // "X;\nY", and a null conceptName is appended as "null".
        if (reasonStr == null) {
            StringBuilder reasonStrSb = new StringBuilder();
            if (caseconceps != null) {
                for (CaseAction caseconcep : caseconceps) {
                    if (reasonStrSb.length() != 0) {
                        reasonStrSb.append(";\n");
                    }
                    reasonStrSb.append(caseconcep.conceptName);
                }
            }
            reasonStr = reasonStrSb.toString();
        }
        return reasonStr;
    }

    private String yuanGaoStr;
    private String beiGaoStr;
}
