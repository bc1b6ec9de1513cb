/*
 * Mutable holder of one room's id, cloud account type and intranet-config flag. The getters and
 * setters do no checking, so until set roomId is null, cloudAccountType is 0 and the flag is
 * false.
 */
package com.solranix.kt.bean;

/**
 * 存储房间信息的bean
 *
 */
public class RoomInfo {
    /**
     * 房间id
     */
    private String roomId;
    /**
     * 云账号类型
     */
    private int cloudAccountType;
    /**
     * 是否需要更换内网配置
     */
    private boolean useIntranetConfig = false;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getCloudAccountType() {
        return cloudAccountType;
    }

    public void setCloudAccountType(int cloudAccountType) {
        this.cloudAccountType = cloudAccountType;
    }

    public boolean isUseIntranetConfig() {
        return useIntranetConfig;
    }

    public void setUseIntranetConfig(boolean useIntranetConfig) {
        this.useIntranetConfig = useIntranetConfig;
    }

}
