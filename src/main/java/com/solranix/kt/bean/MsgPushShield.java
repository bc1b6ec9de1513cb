package com.solranix.kt.bean;

/**
 * screenOperateNofity: the court shields (1) or shows this party's screen.
 */
public class MsgPushShield extends MsgEvent {
    private String idCardNumber;
    private String cellNumber;
    private int screenSwitch;

    public MsgPushShield(String command) {
        super(command);
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public int getScreenSwitch() {
        return screenSwitch;
    }

    public void setScreenSwitch(int screenSwitch) {
        this.screenSwitch = screenSwitch;
    }
}
