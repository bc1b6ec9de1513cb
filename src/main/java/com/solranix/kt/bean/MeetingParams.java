package com.solranix.kt.bean;

/**
 * @description 描述: 会议室参数
 */
public class MeetingParams {

    //trtc
    /**
     * appId
     */
    public int trtcAppId;
    /**
     * 签名
     */
    public String trtcSign;
    /**
     * 房间Id
     */
    public String mRoomId;
    /**
     * 用户 id
     */
    public String mSelfUserId;


    //agora


    /**
     * 民事庭审与刑事中证人打开使用证人的agora，其他人使用普通的agora
     * 默认false false: 普通的agora   true: 证人的agora
     */
    public boolean isWitness = false;
}
