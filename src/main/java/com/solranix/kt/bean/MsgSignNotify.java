/*
 * Signing notice: operateType says what to do, signBusinessType which kind of document, and
 * signWay which signing channel, along with CA position data and the target files.
 */
package com.solranix.kt.bean;

import java.util.List;

public class MsgSignNotify extends MsgEvent {
    /**
     * operateType := 1(签名)  2-领取签名笔录) 3-请领取签名笔录) 4-我方公章-盖章操作 5-对方签名(签名笔录在线签名状态下当前用户选择用 户列表皆为当前用户线上状态则发送此消息给客户端,非 线上状态、是则不发送)
     */
    private String operateType;
    /**
     *  signBusinessType := 0(文字类签名) 1-笔录签名  2-电子卷 宗签名  3-（文书签名）
     */
    private int signBusinessType;

    private int signWay = 1;//签名方式：1，ukey；2，北京ca ;3,高安CA
    /**
     * Signature position, page, unit and signer details; the channel codes listed in
     * BjCaSignData.chanel match those of signWay.
     */
    private BjCaSignData bjCaSignData;

    /**
     *  签名 file[i]=pdf路径
     */
    private List<WritFileBean> file;
    /**
     * Only the command is set; signWay starts at 1 and the other fields at null or 0.
     */
    public MsgSignNotify(String command) {
        super(command);
    }

    public BjCaSignData getBjCaSignData() {
        return bjCaSignData;
    }

    public int getSignWay() {
        return signWay;
    }

    public void setSignWay(int signWay) {
        this.signWay = signWay;
    }

    public void setBjCaSignData(BjCaSignData bjCaSignData) {
        this.bjCaSignData = bjCaSignData;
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
}
