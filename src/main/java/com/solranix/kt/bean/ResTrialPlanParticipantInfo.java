/*
 * Response carrying meeting participants grouped per trial plan: a list of TrialPlanParty entries,
 * each pairing one trialPlanId with its MeetingPerson list, on top of the fields inherited from
 * ResBase. The getters hand back the stored lists themselves, so edits made through them change
 * this object.
 */
package com.solranix.kt.bean;

import java.util.ArrayList;

/**
 * 获取参与人信息响应结果
 */
public class ResTrialPlanParticipantInfo extends ResBase {
    private ArrayList<TrialPlanParty> trialPlanPartyList;

    public ArrayList<TrialPlanParty> getTrialPlanPartyList() {
        return trialPlanPartyList;
    }

    public void setTrialPlanPartyList(ArrayList<TrialPlanParty> trialPlanPartyList) {
        this.trialPlanPartyList = trialPlanPartyList;
    }

    public static class TrialPlanParty {
        private String trialPlanId;
        private ArrayList<MeetingPerson> participants;

        public String getTrialPlanId() {
            return trialPlanId;
        }

        public void setTrialPlanId(String trialPlanId) {
            this.trialPlanId = trialPlanId;
        }

        public ArrayList<MeetingPerson> getParticipants() {
            return participants;
        }

        public void setParticipants(ArrayList<MeetingPerson> participants) {
            this.participants = participants;
        }
    }
}
