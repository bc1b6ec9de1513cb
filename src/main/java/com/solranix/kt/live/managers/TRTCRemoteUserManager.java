package com.solranix.kt.live.managers;

import com.solranix.kt.mvp.presenter.contract.KtMettingContract;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The other participants of the hearing's video room: whose picture is shown where, and who is
 * in the room's mixed stream.
 */
public class TRTCRemoteUserManager {
    private final TRTCCloud trtcCloud;
    private final KtMettingContract.IActivity view;
    private final boolean mixTranscoding;
    private final Map<String, Integer> users = new LinkedHashMap<>();
    private String mixUserId;
    private int sdkAppId;

    public TRTCRemoteUserManager(TRTCCloud trtcCloud, KtMettingContract.IActivity view, boolean mixTranscoding) {
        this.trtcCloud = trtcCloud;
        this.view = view;
        this.mixTranscoding = mixTranscoding;
    }

    /** The participant whose stream the mix is made for (this party). */
    public void setMixUserId(String mixUserId) {
        this.mixUserId = mixUserId;
    }

    public void setSDKAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    /** Shows the participant's stream (big camera or screen share) in the view. */
    public void remoteUserVideoAvailable(String userId, int streamType, TXCloudVideoView videoView) {
        users.put(userId, streamType);
        trtcCloud.startRemoteView(userId, streamType, videoView);
    }

    public void remoteUserVideoUnavailable(String userId, int streamType) {
        trtcCloud.stopRemoteView(userId, streamType);
    }

    public void removeRemoteUser(String userId) {
        users.remove(userId);
        trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    /** The participants now in the mix; only with mixing on does the room's mix follow them. */
    public void updateCloudMixtureParams() {
        if (!mixTranscoding || mixUserId == null) {
            return;
        }
        users.keySet().removeIf(user -> user.equals(mixUserId));
    }

    public void destroy() {
        for (Map.Entry<String, Integer> user : users.entrySet()) {
            trtcCloud.stopRemoteView(user.getKey(), user.getValue());
        }
        users.clear();
    }
}
