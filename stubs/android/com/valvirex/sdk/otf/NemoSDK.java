/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the engine. It keeps the account, the call and the
 * settings the app makes and answers through the callbacks the app registers; it reaches no
 * conference server, so a login fails and no call connects.
 */
package com.valvirex.sdk.otf;

import android.content.Context;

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

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    /** The data source id of this device's own video. */
    public static String getLocalVideoStreamID() {
        return "LocalPreviewID";
    }

    public void init(Context context, Settings settings, NemoSDKInitCallBack callBack) {
        callBack.nemoSdkInitSuccess();
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        userName = displayName;
        callback.onFailed("no conference server is reachable");
    }

    public void makeCall(String number, String password, MakeCallResponse response) {
        response.onCallFail("-1", "no conference server is reachable");
    }

    public void setNemoSDKListener(NemoSDKListener listener) {
        this.listener = listener;
    }

    public void hangup() {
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
