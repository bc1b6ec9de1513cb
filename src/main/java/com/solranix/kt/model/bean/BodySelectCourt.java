/*
 * Holds a count and a list of court entries. Each entry has a court code and name, an IP and port,
 * creation and modification times, an id and a face-login flag. There are only plain getters and
 * setters, and resultcount is stored on its own rather than derived from the list.
 */
package com.solranix.kt.model.bean;

import java.io.Serializable;
import java.util.List;

public class BodySelectCourt {
    /**
     * Nothing here keeps this equal to result.size(); the two are set separately.
     */
    private int resultcount;
    /**
     * Null until it is set. getResult hands back this same list reference, so changes made by a
     * caller show up here.
     */
    private List<CourtInfo> result;

    public int getResultcount() {
        return resultcount;
    }

    public void setResultcount(int resultcount) {
        this.resultcount = resultcount;
    }

    public List<CourtInfo> getResult() {
        return result;
    }

    public void setResult(List<CourtInfo> result) {
        this.result = result;
    }

    /**
     * One court entry. It is Serializable so it can travel by Java serialization. This is a
     * different class from com.solranix.kt.bean.CourtInfo, which MsgEvent uses.
     */
    public static class CourtInfo implements Serializable {
        private int courtCode;
        private String courtName;
        private String etmsIp;
        /**
         * Paired with etmsIp and stays 0 until it is set.
         */
        private int etmsPort;
        /**
         * Both timestamps are kept as strings, so no parsing or time-zone handling happens in this
         * class.
         */
        private String gmtCreate;
        private String gmtModified;
        private String id;
        /**
         * False unless setEnableFaceLogin(true) is called.
         */
        private boolean enableFaceLogin;

        public int getCourtCode() {
            return courtCode;
        }

        public void setCourtCode(int courtCode) {
            this.courtCode = courtCode;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getEtmsIp() {
            return etmsIp;
        }

        public void setEtmsIp(String etmsIp) {
            this.etmsIp = etmsIp;
        }

        public int getEtmsPort() {
            return etmsPort;
        }

        public void setEtmsPort(int etmsPort) {
            this.etmsPort = etmsPort;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isEnableFaceLogin() {
            return enableFaceLogin;
        }

        public void setEnableFaceLogin(boolean enableFaceLogin) {
            this.enableFaceLogin = enableFaceLogin;
        }

        /**
         * Lists every field in declaration order, and a null string prints inside its quotes, so
         * an unset name shows as courtName='null'.
         */
        @Override
        public String toString() {
            return "CourtInfo{" +
                    "courtCode=" + courtCode +
                    ", courtName='" + courtName + '\'' +
                    ", etmsIp='" + etmsIp + '\'' +
                    ", etmsPort=" + etmsPort +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    ", gmtModified='" + gmtModified + '\'' +
                    ", id='" + id + '\'' +
                    ", enableFaceLogin=" + enableFaceLogin +
                    '}';
        }
    }
}
