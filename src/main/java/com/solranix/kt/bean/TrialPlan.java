/*
 * Holds one hearing plan as public fields plus three derived texts. getJudgeChiefName joins judge
 * names on every call. getPartysList groups party names by litigation status and getTrialReason
 * joins case-reason names; these two build their result once and cache it in a private field, so
 * later list changes are not seen.
 */
package com.solranix.kt.bean;

import com.solranix.common.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 开庭计划实体
 *
 */
public class TrialPlan implements Serializable {

    /**
     * 案号ID
     */
    public String caseId;
    /**
     * 案号编号
     */
    public String caseNum;
    /**
     * 案由描述
     */
    public String caseDesc;
    /**
     * 经办法官ID
     */
    public String undertakerId;
    /**
     * 经办法官名称
     */
    public String undertakeName;
    /**
     * 书记员ID
     */
    public String clerkId;
    /**
     * 书记员名称
     */
    public String clerkName;
    /**
     * The getJudgeChiefName method below does not read this field; it builds its text from judges
     * instead.
     */
    public String judgeChiefId;
    public String judgeChiefName;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 审判程序ID
     */
    public String trialProcedureId;
    /**
     * 审判程序名称
     */
    public String trialProcedureName;
    /**
     * 庭审计划ID
     */
    public String trialplanId;
    /**
     * 排期类型  0 普通案件，1 系统校内排案
     */
    public int scheduleType;
    /**
     * 计划序号
     */
    public int planNumber;
    /**
     * 审判类型  1：线下  2：网络视频   3：电话  4：网络图文
     */
    public int planType;
    /**
     * 案件标识  0:正式庭审 1：测试案件(程序将不会对其进行处理)
     */
    public int caseFlag;
    /**
     * 庭审状态：1,计划中;4：开庭中(已开庭);5：休庭中；6：已结案;7：已中止；8:已延期；
     */
    public int trialStatus;
    //案件编号
    public String caseNumber;

    public String peopleJuror;

    public String createDate;

    public String endDate;

    public String startDate;

    /**
     * 计划年份
     */
    public int year;

    /**
     * 金时间无纸化
     */
    public String trialNumberId;
    /**
     * 金时间无纸化
     */
    public String trialNumberName;

    //法院信息
    public String courtName;
    //法庭信息
    public String courtRoomName;
    //简称
    public String courtShort;
    //法庭Id
    public String courtRoomId;

    public String isOpen;
    //法官列表
    public List<Judge> judges;

    //当事人列表
    public List<Party> partys;

    /**
     * 案由类型
     */
    public List<Caseconcep> caseconceps;

    //部门id
    public String departmentId;
    //部门名称
    public String departmentName;

    /**
     * Cache for getPartysList; null until its first call.
     */
    private LinkedHashMap<String, StringBuilder> partysMap;

    private String yuanGaoStr;

    private String beiGaoStr;

    /**
     * Cache for getTrialReason; an empty result is cached too, as an empty string.
     */
    private String reasonStr;

    public String caseTypeId;
    public String caseTypeName;

    /**
     * Rebuilt on every call. For judges named A, B, C the result is A、B、C. A null or empty list
     * gives an empty string, and a null judgeName appears as the text null.
     */
    public String getJudgeChiefName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (judges != null && judges.size() > 0) {
            for (int i = 0; i < judges.size(); i++) {
                stringBuilder.append(judges.get(i).judgeName);
                if (i != judges.size() - 1) {
                    stringBuilder.append("、");
                }
            }
        }

        return stringBuilder.toString();
    }


    /**
     * Groups party names by litigationStatus in first-seen order and skips parties whose status
     * fails isNotEmpty. For statuses X, Y, X with names A, B, C the map becomes X to A、C and Y to
     * B. The cached map itself is returned, so a caller's edits change later results.
     */
    public LinkedHashMap<String, StringBuilder> getPartysList() {
        if (partysMap == null) {
            partysMap = new LinkedHashMap<>();
            if (partys != null) {
                // 按诉讼地位归类当事人姓名
                for (Party party : partys) {
                    if (StringUtils.isNotEmpty(party.litigationStatus)) {
                        StringBuilder stringBuilder = partysMap.get(party.litigationStatus);
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(party.name);
                        // Putting an existing key back keeps its original place in a
                        // LinkedHashMap, so order follows each status's first appearance.
                        partysMap.put(party.litigationStatus, stringBuilder);
                    }
                }
            }
        }
        return partysMap;
    }

    public String getTrialReason() {
        if (reasonStr == null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (caseconceps != null) {
                for (Caseconcep caseconcep : caseconceps) {
                    // The separator goes before every entry but the first, judged by the current
                    // length. Names X and Y give X, then a semicolon and a newline, then Y. If the
                    // first name is empty, no separator precedes the second.
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(";\n");
                    }
                    stringBuilder.append(caseconcep.conceptName);
                }
            }
            reasonStr = stringBuilder.toString();
        }
        return reasonStr;
    }
}
