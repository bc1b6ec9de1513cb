/*
 * Holds one trial plan with its case, court room, staff and participant data, and derives display
 * text from it. Three getters compute values lazily and store them in fields: the chief judge name
 * falls back to the first judge, parties are grouped by litigation status, and charge names are
 * joined into one reason. The map and reason are built once, so changes to partys or caseconceps
 * after the first call do not show.
 */
package com.solranix.kt.bean;

import com.solranix.common.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CaseTrialPlan implements Serializable {
    public String trialplanId;
    public String trialProcedureId;
    public String trialProcedureName;
    public String startTime;
    public String endTime;
    public String createDate;
    public String caseTypeId;
    public String caseTypeName;
    public int year;
    public String courtShort;
    public String caseId;
    public String startDate;
    public String courtRoomId;
    public String courtRoomName;
    public String departmentId;
    public String departmentName;
    public String endDate;
    public String judgeChiefId;
    public String judgeChiefName;
    public String clerkId;
    public String clerkName;
    public int trialStatus;
    public int planType;
    public String isOpen;
    public String trialNumberId;
    public String trialNumberName;
    public List<LiveJudge> judges;
    public String caseNum;
    public int planNumber;
    public String caseNumber;
    public List<LiveParty> partys;
    public List<CaseAction> caseconceps;
    public String undertakerId;
    public String undertakeName;
    public String caseDesc;
    public String peopleJuror;

    /**
     * Cache for getTrialReason; null means it has not been built yet.
     */
    private String reasonStr;
    private String beiGaoStr;
    private String yuanGaoStr;
    private LinkedHashMap<String, StringBuilder> partysMap; //参与人集合  Map<String,StringBuilder> key为诉讼地位。StringBuilder value为对应诉讼地位下参与人名字

    /**
     * 审判长
     */
    public String getJudgeChiefName() {
        // A blank name is replaced by the first judge's name, or by an empty string when there are
        // no judges; an empty string is still blank, so later calls repeat this lookup.
        if (StringUtils.isBlank(judgeChiefName)) {
            judgeChiefName = "";
            if (judges != null && judges.size() > 0) {
                judgeChiefName = judges.get(0).judgeName;
            }
        }
        return judgeChiefName;
    }

    /**
     * 分类各个职位参与人
     */
    public LinkedHashMap<String, StringBuilder> getPartysList() {

        // Built only on the first call, and partys must be non-null then. Parties without a
        // litigation status are skipped, and statuses keep the order they first appear in.
        // Example: (原告, A), (被告, B), (原告, C) gives {原告: "A、C", 被告: "B"}.
        if (partysMap == null) {
            partysMap = new LinkedHashMap<>();

            for (LiveParty info : partys) {
                if (StringUtils.isNotEmpty(info.litigationStatus)) {

                    StringBuilder builder = partysMap.get(info.litigationStatus);
                    if (builder == null) {
                        builder = new StringBuilder();
                    } else {
                        builder.append("、");
                    }
                    builder.append(info.name);
                    partysMap.put(info.litigationStatus, builder);
                }
            }
        }
        return partysMap;
    }

    /**
     * 刑事庭审原因
     */
    public String getTrialReason() {
        // Charge names are joined with a semicolon and a line break, so 盗窃 and 诈骗 give 盗窃; then 诈骗
        // on the next line; a null caseconceps yields an empty string, which is cached too.
        if (reasonStr == null) {
            StringBuilder builder = new StringBuilder();
            if (caseconceps != null) {
                for (CaseAction action : caseconceps) {
                    if (builder.length() != 0) {
                        builder.append(";\n");
                    }
                    builder.append(action.conceptName);
                }
            }
            reasonStr = builder.toString();
        }
        return reasonStr;
    }
}
