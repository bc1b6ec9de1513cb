/*
 * Case record that derives display strings from its nested lists: judge names joined together,
 * parties grouped by litigation status, and case concepts joined together. The party grouping and
 * the reason string are built on the first call and cached in fields, so later changes to partys
 * or caseconceps are not reflected. The judge string is rebuilt on each call.
 */
package com.solranix.kt.model.bean;

import com.solranix.common.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class TrialPlan implements Serializable {
    //案件标识
    public int caseFlag;
    public String caseTypeName;//案件类别名称
    public String judgeChiefName;
    public String trialProcedureId ;
    public String caseId ;
    public String courtShort;
    public String trialProcedureName ;
    public String courtRoomId ;
    public String caseDesc ;//案由
    public String caseTypeId ;
    public String clerkId;
    public String clerkName ;//书记员姓名
    public String judgeChiefId ;
    public String departmentId;
    public String departmentName;
    public String createDate;
    public String startDate;
    public String startTime;
    public String caseNum;//案号
    public String caseNumber;//案号
    public String trialplanId;//案件Id
    public String courtName;//法院名称
    public String courtRoomName ;//审判庭
    public String endDate;
    public String endTime ;
    public int year ;//案件年份
    public int planNumber;
    public int trialStatus;
    public String undertakerId;
    public String undertakeName;

    public String trialNumberId ;
    public String trialNumberName;
    public String isOpen;// 是否 公告 0 可、 -1 不可
    public int planType ;//1：开庭安排 2：质证案件
    public List<Party> partys ;
    public List<Judge> judges ;
    public String peopleJuror ;//人民陪审员字段

    public int scheduleType;
    public List<Caseconcep> caseconceps ;

    private LinkedHashMap<String, StringBuilder> partysMap;//当事人列表（已分好组

    /**
     * Ignores the judgeChiefName field and joins each judge's judgeName with "、". Judges A, B and
     * C give "A、B、C"; a null or empty list gives "".
     */
    public String getJudgeChiefName() {
        StringBuilder sb = new StringBuilder();
        if (null != judges && judges.size() > 0) {
            for (int i = 0; i < judges.size(); i++) {
                sb.append(judges.get(i).judgeName);
                if (i != judges.size() - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Groups party names by litigationStatus, keeping statuses in first-seen order and joining
     * names with "、". Parties S1:X, S2:Y and S1:Z give {S1: "X、Z", S2: "Y"}. A party is skipped
     * when StringUtils.isNotEmpty rejects its status. The map returned is the cached field itself.
     */
    public LinkedHashMap<String, StringBuilder> getPartysList() {
        if (partysMap == null) {
            partysMap = new LinkedHashMap<>();
            StringBuilder temp;
            if (null != partys) {
                for (Party p : partys) {
                    if (StringUtils.isNotEmpty(p.litigationStatus)) {
                        temp = partysMap.get(p.litigationStatus);
                        if (temp == null) {
                            temp = new StringBuilder();
                        } else {
                            temp.append("、");
                        }
                        temp.append(p.name);
                        // Required for a new group; for an existing group it stores the same
                        // builder again.
                        partysMap.put(p.litigationStatus, temp);
                    }
                }
            }
        }
        return partysMap;
    }

    private String reasonStr;
    private String beiGaoStr;
    private String yuanGaoStr;

    /**
     * Joins the conceptName values with ";\n", so a and b give "a;\nb". The first result is
     * cached, and a null caseconceps list caches "".
     */
    public String getTrialReason() {
        if (reasonStr == null) {
            StringBuilder sb = new StringBuilder();
            if (null != caseconceps) {
                for (Caseconcep c : caseconceps) {
                    // The separator is added only when the builder is non-empty, so an empty first
                    // name is followed by no separator.
                    if (sb.length() != 0) {
                        sb.append(";\n");
                    }
                    sb.append(c.conceptName);
                }
            }
            reasonStr = sb.toString();
        }
        return reasonStr;
    }


}
