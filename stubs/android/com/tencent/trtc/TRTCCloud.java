/*
 * Stand-in for the TRTC video service's client (com.tencent.trtc.TRTCCloud of the served
 * LiteAVSDK_TRTC, whose engine is a native library that Robolectric can't load; the rest of the
 * SDK is used as served). A video service isn't rebuilt here: rooms are kept in this process, no
 * audio or video flows. A client enters a room with its signature, hears the other clients of
 * the room enter, publish their camera or screen, and leave; createSubCloud makes another
 * participant's client.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCloud {
    /** The room's clients, by room id. */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new ConcurrentHashMap<>();
    /** The error of a room entered without a valid signature. */
    public static final int ERR_USER_SIG_CHECK_FAILED = -100018;
    private static TRTCCloud shared;

    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudDef.TRTCParams params;
    private boolean cameraOn;
    private boolean screenOn;
    private boolean audioOn;
    private boolean frontCamera = true;
    private boolean earMonitor;
    private View floatingView;

    private final TXDeviceManager deviceManager = front -> {
        frontCamera = front;
        return 0;
    };
    private final TXAudioEffectManager audioEffectManager = enable -> earMonitor = enable;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.exitRoom();
            shared = null;
        }
    }

    public static void setLogLevel(int level) {
    }

    /** Another participant's client, in a room of its own choosing. */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        subCloud.exitRoom();
    }

    public void addListener(TRTCCloudListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }

    public String userId() {
        return params == null ? null : params.userId;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isScreenShared() {
        return screenOn;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isEarMonitorOn() {
        return earMonitor;
    }

    /**
     * Enters the room: refused without a signature and application id; else the others in the
     * room are heard, with what they publish, and they hear this one.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params.sdkAppId <= 0 || params.userSig == null || params.userSig.isEmpty()) {
            post(listener -> listener.onError(ERR_USER_SIG_CHECK_FAILED, "userSig check failed", null));
            post(listener -> listener.onEnterRoom(ERR_USER_SIG_CHECK_FAILED));
            return;
        }
        this.params = params;
        long start = SystemClock.elapsedRealtime();
        List<TRTCCloud> room = ROOMS.computeIfAbsent(params.roomId, id -> new CopyOnWriteArrayList<>());
        post(listener -> listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        for (TRTCCloud other : room) {
            post(listener -> listener.onRemoteUserEnterRoom(other.params.userId));
            if (other.cameraOn) {
                post(listener -> listener.onUserVideoAvailable(other.params.userId, true));
            }
            if (other.screenOn) {
                post(listener -> listener.onUserSubStreamAvailable(other.params.userId, true));
            }
            if (other.audioOn) {
                post(listener -> listener.onUserAudioAvailable(other.params.userId, true));
            }
            other.post(listener -> listener.onRemoteUserEnterRoom(params.userId));
        }
        room.add(this);
    }

    /** Leaves the room: the others hear it go. */
    public void exitRoom() {
        if (params == null) {
            return;
        }
        stopScreenCapture();
        String userId = params.userId;
        List<TRTCCloud> room = ROOMS.get(params.roomId);
        if (room != null) {
            room.remove(this);
            for (TRTCCloud other : room) {
                other.post(listener -> listener.onRemoteUserLeaveRoom(userId, 0));
            }
        }
        params = null;
        cameraOn = false;
        audioOn = false;
        post(listener -> listener.onExitRoom(0));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        publishCamera(true);
    }

    public void stopLocalPreview() {
        publishCamera(false);
    }

    /** The app's own camera frames stand for the camera while custom capture is on. */
    public void enableCustomVideoCapture(int streamType, boolean enable) {
        publishCamera(enable);
    }

    public void sendCustomVideoData(int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
    }

    public void enableCustomAudioCapture(boolean enable) {
        publishAudio(enable);
    }

    public void sendCustomAudioData(TRTCCloudDef.TRTCAudioFrame frame) {
    }

    public void startLocalAudio(int quality) {
        publishAudio(true);
    }

    public void muteLocalAudio(boolean mute) {
        publishAudio(!mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        for (TRTCCloud other : room()) {
            if (other.params.userId.equals(userId)) {
                post(listener -> listener.onFirstVideoFrame(userId, streamType, 640, 360));
            }
        }
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void startSystemAudioLoopback() {
    }

    /** Shares the screen as the sub stream: the others see it come, this client hears it started. */
    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        screenOn = true;
        // The app's floating view shows over other apps while the screen is shared.
        floatingView = shareParams == null ? null : shareParams.floatingView;
        if (floatingView != null) {
            floatingView.getContext().getSystemService(WindowManager.class).addView(floatingView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        }
        post(TRTCCloudListener::onScreenCaptureStarted);
        String userId = params == null ? null : params.userId;
        for (TRTCCloud other : room()) {
            other.post(listener -> listener.onUserSubStreamAvailable(userId, true));
        }
    }

    public void stopScreenCapture() {
        if (!screenOn) {
            return;
        }
        screenOn = false;
        if (floatingView != null) {
            floatingView.getContext().getSystemService(WindowManager.class).removeView(floatingView);
            floatingView = null;
        }
        post(listener -> listener.onScreenCaptureStopped(0));
        String userId = params == null ? null : params.userId;
        for (TRTCCloud other : room()) {
            other.post(listener -> listener.onUserSubStreamAvailable(userId, false));
        }
    }

    private void publishCamera(boolean on) {
        if (cameraOn == on) {
            return;
        }
        cameraOn = on;
        String userId = params == null ? null : params.userId;
        for (TRTCCloud other : room()) {
            other.post(listener -> listener.onUserVideoAvailable(userId, on));
        }
    }

    private void publishAudio(boolean on) {
        if (audioOn == on) {
            return;
        }
        audioOn = on;
        String userId = params == null ? null : params.userId;
        for (TRTCCloud other : room()) {
            other.post(listener -> listener.onUserAudioAvailable(userId, on));
        }
    }

    /** The other clients of this client's room. */
    private List<TRTCCloud> room() {
        List<TRTCCloud> others = new ArrayList<>();
        if (params != null) {
            for (TRTCCloud client : ROOMS.getOrDefault(params.roomId, new ArrayList<>())) {
                if (client != this) {
                    others.add(client);
                }
            }
        }
        return others;
    }

    private interface Event {
        void deliver(TRTCCloudListener listener);
    }

    /** Events come on the main thread, as the SDK delivers them. */
    private void post(Event event) {
        main.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                event.deliver(listener);
            }
        });
    }
}
