package com.solranix.kt.bean;

/**
 * notifyPartyCertification: the court asks the party to verify the face again.
 */
public class MsgNotifyPartyCerti extends MsgEvent {
    private String certificationType;
    private String realName;

    public MsgNotifyPartyCerti(String command) {
        super(command);
    }

    public String getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
