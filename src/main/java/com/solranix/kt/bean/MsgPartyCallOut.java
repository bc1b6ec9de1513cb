/*
 * Message event for a user leaving, adding only a video gateway string to the MsgEvent fields; the
 * gateway is null until it is set.
 */
package com.solranix.kt.bean;

/**
 * @description 描述: 用户退出 直接显示消息
 */
public class MsgPartyCallOut extends MsgEvent{


    /**
     * 音视频网关
     */
    private String videoGateway;

    public MsgPartyCallOut(String command) {
        super(command);
    }

    public String getVideoGateway() {
        return videoGateway;
    }

    public void setVideoGateway(String videoGateway) {
        this.videoGateway = videoGateway;
    }
}
