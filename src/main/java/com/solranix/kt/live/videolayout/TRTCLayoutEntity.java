/*
 * Links a video tile to its user and stream; userId "" with streamType -1 means free.
 */
package com.solranix.kt.live.videolayout;

public class TRTCLayoutEntity {
    public int index = -1;
    public TRTCVideoLayout layout;
    public String userId = "";
    public int streamType = -1;

    public boolean isFull;

    public void setSubName(String subName) {
        layout.updateSubName(subName);
    }

}
