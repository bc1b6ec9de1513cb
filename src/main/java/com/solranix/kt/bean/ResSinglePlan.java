package com.solranix.kt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getSpecifyTrialplan: one trial plan with its parties.
 */
public class ResSinglePlan extends ResBase implements Serializable {
    private String caseId;
    private String caseNumber;
    private String trialplanId;
    private int planNumber;
    private int trialStatus;
    private String startDate;
    private String startTime;
    private String judgeChiefName;
    private List<PartysBean> partys;

    public String getCaseId() {
        return caseId;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getTrialplanId() {
        return trialplanId;
    }

    public int getPlanNumber() {
        return planNumber;
    }

    public int getTrialStatus() {
        return trialStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getJudgeChiefName() {
        return judgeChiefName;
    }

    public List<PartysBean> getPartys() {
        return partys;
    }

    public static class PartysBean implements Serializable {
        private String partyId;
        private String iDNumber;
        private String name;
        private String litigationStatus;

        public String getPartyId() {
            return partyId;
        }

        public String getIDNumber() {
            return iDNumber;
        }

        public String getName() {
            return name;
        }

        public String getLitigationStatus() {
            return litigationStatus;
        }
    }
}
