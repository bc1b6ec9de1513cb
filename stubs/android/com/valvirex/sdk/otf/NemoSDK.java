/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the engine. It keeps the account, the call and the
 * settings the app makes and answers through the callbacks the app registers. No conference
 * server is reached and no media flows: an account of the enterprise the settings name logs in,
 * a call to a meeting number connects this device alone, and hanging up disconnects it.
 */
package com.valvirex.sdk.otf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    private NemoSDKListener listener;
    private String userName = "";
    private long userId;
    private boolean micEnabled = true;
    private boolean videoMute;
    private boolean speakerMute;
    private int cameraId = 1;
    private int orientation;
    private String meeting;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    /** The data source id of this device's own video. */
    public static String getLocalVideoStreamID() {
        return "LocalPreviewID";
    }

    public void init(Context context, Settings settings, NemoSDKInitCallBack callBack) {
        if (settings.isComplete()) {
            callBack.nemoSdkInitSuccess();
        } else {
            callBack.nemoSdkInitFail("-1", "missing enterprise, client or server of the conference service");
        }
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        if (externalUserId == null || externalUserId.isEmpty()) {
            callback.onFailed("no account");
            return;
        }
        userName = displayName;
        userId = externalUserId.hashCode() & 0x7fffffffL;
        callback.onSuccess(new LoginResponseData(), false);
    }

    /** Joins the meeting: the call succeeds, then connects with this device as its one participant. */
    public void makeCall(String number, String password, MakeCallResponse response) {
        if (userId == 0 || number == null || number.isEmpty()) {
            response.onCallFail("-1", "not logged in or no meeting number");
            return;
        }
        meeting = number;
        response.onCallSuccess();
        main.post(() -> {
            if (listener != null && number.equals(meeting)) {
                listener.onCallStateChange(NemoSDKListener.CallState.CONNECTED, "0", "");
                listener.onRosterChange(new RosterWrapper(1, 0));
            }
        });
    }

    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    public void hangup() {
        meeting = null;
        if (listener != null) {
            listener.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, "0", "hangup");
        }
    }

    public String getUserName() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }

    public void enableMic(boolean mute, boolean notifyOthers) {
        micEnabled = !mute;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public void switchCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCurrentCameraId() {
        return cameraId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void requestCamera() {
    }

    public void releaseCamera() {
    }

    public void releaseAudioMic() {
    }

    public void releaseLayout() {
    }

    public void dualStreamStop(int type) {
    }

    public void putVideoData(byte[] data, int length, int width, int height, int rotation, boolean mirror) {
    }

    public void putAudioData(byte[] data, int length, int sampleRate) {
    }

    public void setVirtualBgMode(int mode, String path, int color, int level) {
    }

    public void enableElectronicBadge(boolean enable) {
    }

    public void enabledFaceDetectType(int type, boolean enable) {
    }
}
