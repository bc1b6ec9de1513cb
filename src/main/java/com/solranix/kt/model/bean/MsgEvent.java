/*
 * Mutable message built around a command string. It can carry a call room id, camera and audio
 * flags, a video size and push address, trial and case identifiers, a screen-share state, shared
 * files, participants, court info, a forced-logout text, a check result and meeting-request
 * results. The constructor takes only the command, so every other outer field is null or 0 until
 * its setter runs. trialId and trialPlanId act as one value: setting either to non-null copies it
 * into the other, and both getters prefer trialId. The nested ScreenStatus, ShareFile,
 * ShareFileMessage and ReceiveCheckResult types describe the screen share, the shared files and
 * the check result.
 */
package com.solranix.kt.model.bean;

import com.solranix.kt.bean.CourtInfo;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.WritFileBean;

import java.io.Serializable;
import java.util.List;

/**
 * 信令相关
 */
public class MsgEvent implements Serializable {
    private int signBusinessType;
    /**
     * getFile returns this same list reference, so any change a caller makes to it changes this
     * message.
     */
    private List<WritFileBean> file;
    /**
     * Stays 0 until it is set, so an unset room cannot be told apart from a room id of 0.
     */
    private int roomID;//视频通话id
    private String command;
    /**
     * The control flags are plain ints that pass through unchanged, and no value range is checked
     * here.
     */
    private int controlCameraFlag;//摄像头开关
    private int controlAudioFlag;
    /**
     * Width and height are set separately, and nothing here checks that they are positive or set
     * together.
     */
    private int upVideoWidth;//视频宽度
    private int upVideoHeight;//视频高度

    private String videoGateway;//推流地址
    /**
     * Read through getTrialId or getTrialPlanId, which fall back to trialPlanId when this field is
     * null.
     */
    private String trialId; //庭审会议id
    private String trialPlanId;
    private String caseNumber;//案号
    private ScreenStatus screenStatus;//是否投屏
    /**
     * This is com.solranix.kt.bean.CourtInfo, not BodySelectCourt.CourtInfo.
     */
    private CourtInfo courtInfo;
    /**
     * getParticipants returns this same list reference, so callers that change it change the
     * message.
     */
    private List<MeetingPerson> participants;
    private ShareFileMessage shareFileMessage;
    private String forceLogoutTip;
    private ReceiveCheckResult checkResult;
    private int reqMeetingCode;
    private String reqMeetingMsg;
    private String certificationType;

    private String operateType;

    private String participantTypeName;

    private String participantTypeCode;

    private String participantName;

    public ReceiveCheckResult getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(ReceiveCheckResult checkResult) {
        this.checkResult = checkResult;
    }

    public int getUpVideoWidth() {
        return upVideoWidth;
    }

    public void setUpVideoWidth(int upVideoWidth) {
        this.upVideoWidth = upVideoWidth;
    }

    public int getUpVideoHeight() {
        return upVideoHeight;
    }

    public void setUpVideoHeight(int upVideoHeight) {
        this.upVideoHeight = upVideoHeight;
    }

    public CourtInfo getCourtInfo() {
        return courtInfo;
    }

    public void setCourtInfo(CourtInfo courtInfo) {
        this.courtInfo = courtInfo;
    }

    public ShareFileMessage getShareFileMessage() {
        return shareFileMessage;
    }

    public void setShareFileMessage(ShareFileMessage shareFileMessage) {
        this.shareFileMessage = shareFileMessage;
    }

    public List<MeetingPerson> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MeetingPerson> participants) {
        this.participants = participants;
    }

    public ScreenStatus getScreenStatus() {
        return screenStatus;
    }

    public void setScreenStatus(ScreenStatus screenStatus) {
        this.screenStatus = screenStatus;
    }

    public int getControlCameraFlag() {
        return controlCameraFlag;
    }

    public void setControlCameraFlag(int controlCameraFlag) {
        this.controlCameraFlag = controlCameraFlag;
    }

    public String getTrialId() {
        // Returns trialId if it is non-null, otherwise trialPlanId. After setTrialPlanId("p1")
        // followed by setTrialId(null), trialId is null and trialPlanId is still "p1", so this
        // returns "p1".
        return trialId == null ? trialPlanId : trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
        // A null argument leaves trialPlanId as it is, so clearing only trialId does not clear the
        // id the getters report.
        if (trialId != null) trialPlanId = trialId;
    }

    public String getTrialPlanId() {
        // Uses the same expression as getTrialId, so the two getters always return the same value.
        return trialId == null ? trialPlanId : trialId;
    }

    public void setTrialPlanId(String trialPlanId) {
        this.trialPlanId = trialPlanId;
        // Mirrors setTrialId, so the last non-null value set wins for both getters.
        // setTrialId("a") followed by setTrialPlanId("b") makes both return "b".
        if (trialPlanId != null) trialId = trialPlanId;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public int getControlAudioFlag() {
        return controlAudioFlag;
    }

    public void setControlAudioFlag(int controlAudioFlag) {
        this.controlAudioFlag = controlAudioFlag;
    }

    public String getVideoGateway() {
        return videoGateway;
    }

    public void setVideoGateway(String videoGateway) {
        this.videoGateway = videoGateway;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * This is the only constructor, so any code that builds a MsgEvent has to pass a command,
     * though that command may be null.
     */
    public MsgEvent(String command) {
        this.command = command;
    }

    public String getForceLogoutTip() {
        return forceLogoutTip;
    }

    public void setForceLogoutTip(String forceLogoutTip) {
        this.forceLogoutTip = forceLogoutTip;
    }

    public String getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public int getSignBusinessType() {
        return signBusinessType;
    }

    public void setSignBusinessType(int signBusinessType) {
        this.signBusinessType = signBusinessType;
    }

    public List<WritFileBean> getFile() {
        return file;
    }

    public void setFile(List<WritFileBean> file) {
        this.file = file;
    }

    public String getParticipantTypeName() {
        return participantTypeName;
    }

    public void setParticipantTypeName(String participantTypeName) {
        this.participantTypeName = participantTypeName;
    }

    public String getParticipantTypeCode() {
        return participantTypeCode;
    }

    public void setParticipantTypeCode(String participantTypeCode) {
        this.participantTypeCode = participantTypeCode;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public int getReqMeetingCode() {
        return reqMeetingCode;
    }

    public void setReqMeetingCode(int reqMeetingCode) {
        this.reqMeetingCode = reqMeetingCode;
    }

    public String getReqMeetingMsg() {
        return reqMeetingMsg;
    }

    public void setReqMeetingMsg(String reqMeetingMsg) {
        this.reqMeetingMsg = reqMeetingMsg;
    }

    /**
     * The two string fields start as null for isSupport and "1" for isFixedResolution, and the
     * second keeps "1" unless its setter is called.
     */
    public static class ReceiveCheckResult implements Serializable {
        private String isSupport;
        private String isFixedResolution="1";

        public String getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(String isSupport) {
            this.isSupport = isSupport;
        }

        public String getIsFixedResolution() {
            return isFixedResolution;
        }

        public void setIsFixedResolution(String isFixedResolution) {
            this.isFixedResolution = isFixedResolution;
        }
    }

    /**
     * Name, URI and type of one shared file, all kept as strings. ShareFileMessage holds a list of
     * these.
     */
    public static class ShareFile implements Serializable {
        private String fileName;
        private String fileURI;
        private String fileType;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileURI() {
            return fileURI;
        }

        public void setFileURI(String fileURI) {
            this.fileURI = fileURI;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }

    public static class ScreenStatus implements Serializable {
        private int videoSourceType;
        /**
         * The field name starts with a capital S while the accessors use screenShareFlag. Tools
         * that map by field name see ScreenShareFlag, and tools that map by accessor see
         * screenShareFlag.
         */
        private int ScreenShareFlag;
        private String participantID;
        private String shareId;//共享ＩＤ
        /**
         * Separate from the outer message's trial ids, which the outer setters never copy into
         * here.
         */
        private String trialPlanId;

        public int getScreenShareFlag() {
            return ScreenShareFlag;
        }

        public void setScreenShareFlag(int screenShareFlag) {
            // The assignment needs no this. because the field name and the parameter differ in the
            // case of their first letter.
            ScreenShareFlag = screenShareFlag;
        }

        public String getParticipantID() {
            return participantID;
        }

        public void setParticipantID(String participantID) {
            this.participantID = participantID;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getTrialPlanId() {
            return trialPlanId;
        }

        public void setTrialPlanId(String trialPlanId) {
            this.trialPlanId = trialPlanId;
        }

        public int getVideoSourceType() {
            return videoSourceType;
        }

        public void setVideoSourceType(int videoSourceType) {
            this.videoSourceType = videoSourceType;
        }
    }

    /**
     * 共享文件
     */
    public static class ShareFileMessage implements Serializable {
        /**
         * Package-private, unlike the other fields, so classes in this package can reach it
         * without going through the getter.
         */
        List<ShareFile> fileInfoLists;
        private String trialPlanId;
        /**
         * An int switch kept next to the boolean isShare. The two are set separately, and nothing
         * here keeps them in step.
         */
        private int shareSwitch;
        /**
         * Exposed through isShare() and setShare(boolean share).
         */
        private boolean isShare;
        private String localFilePath;
        private String localFileType;

        public String getTrialPlanId() {
            return trialPlanId;
        }

        public void setTrialPlanId(String trialPlanId) {
            this.trialPlanId = trialPlanId;
        }

        public int getShareSwitch() {
            return shareSwitch;
        }

        public void setShareSwitch(int shareSwitch) {
            this.shareSwitch = shareSwitch;
        }

        public List<ShareFile> getFileInfoLists() {
            return fileInfoLists;
        }

        public void setFileInfoLists(List<ShareFile> fileInfoLists) {
            this.fileInfoLists = fileInfoLists;
        }

        public boolean isShare() {
            return isShare;
        }

        public void setShare(boolean share) {
            isShare = share;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        public String getLocalFileType() {
            return localFileType;
        }

        public void setLocalFileType(String localFileType) {
            this.localFileType = localFileType;
        }
    }
}
