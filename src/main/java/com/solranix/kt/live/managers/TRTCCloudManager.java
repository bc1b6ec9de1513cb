package com.solranix.kt.live.managers;

import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * The party's own side of the hearing's video room on TRTC: entering and leaving the room, the
 * camera and microphone (the SDK's or frames captured by the app), and the room's events passed
 * on to one listener.
 */
public class TRTCCloudManager {
    private final TRTCCloud trtcCloud;
    private final TRTCCloudDef.TRTCParams params;
    private final int appScene;
    private TRTCCloudManagerListener listener;
    private TXCloudVideoView localPreviewView;
    private boolean frontCamera = true;

    public TRTCCloudManager(TRTCCloud trtcCloud, TRTCCloudDef.TRTCParams params, int appScene) {
        this.trtcCloud = trtcCloud;
        this.params = params;
        this.appScene = appScene;
    }

    public void setTRTCListener(TRTCCloudManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Registers for the room's events; with volumeEvaluation the speakers' levels come every
     * 300 ms, with handFree the sound comes from the speaker.
     */
    public void initTRTCManager(boolean volumeEvaluation, boolean handFree) {
        trtcCloud.addListener(events);
        if (volumeEvaluation) {
            TRTCCloudDef.TRTCAudioVolumeEvaluateParams evaluate = new TRTCCloudDef.TRTCAudioVolumeEvaluateParams();
            evaluate.interval = 300;
            trtcCloud.enableAudioVolumeEvaluation(true, evaluate);
        }
        enableAudioHandFree(handFree);
    }

    /** Sound from the speaker rather than the earpiece. */
    public void enableAudioHandFree(boolean handFree) {
        trtcCloud.setAudioRoute(handFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public void enableEarMonitoring(boolean enable) {
        trtcCloud.getAudioEffectManager().enableVoiceEarMonitor(enable);
    }

    public void setLocalPreviewView(TXCloudVideoView view) {
        localPreviewView = view;
    }

    /** Sets the room's parameters again from those given at construction. */
    public void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        encParam.videoFps = 15;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    /** The app captures the camera itself (the witness's blurred picture) and sends the frames. */
    public void openSelfVideoCapture() {
        trtcCloud.enableCustomVideoCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true);
    }

    public void openSelfAudioCapture() {
        trtcCloud.enableCustomAudioCapture(true);
    }

    /** An I420 frame of the app's own capture. */
    public void sendVideoFrame(byte[] data, int width, int height, long timestamp) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
        frame.data = data;
        frame.width = width;
        frame.height = height;
        frame.timestamp = timestamp;
        trtcCloud.sendCustomVideoData(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, frame);
    }

    /** PCM audio of the app's own capture. */
    public void sendAudioFrame(byte[] data, int sampleRate, int channel, long timestamp) {
        TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
        frame.data = data;
        frame.sampleRate = sampleRate;
        frame.channel = channel;
        frame.timestamp = timestamp;
        trtcCloud.sendCustomAudioData(frame);
    }

    public void startLocalPreview() {
        trtcCloud.startLocalPreview(frontCamera, localPreviewView);
    }

    public void stopLocalPreview() {
        trtcCloud.stopLocalPreview();
    }

    public void startLocalAudio() {
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
    }

    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        trtcCloud.getDeviceManager().switchCamera(frontCamera);
    }

    /** The device's own sound goes into the room too, while the screen is shared. */
    public void startSystemAudioLoopback() {
        trtcCloud.startSystemAudioLoopback();
    }

    /** Back to the SDK's own camera after the app's own capture. */
    public void closeSelfVideoCapture() {
        trtcCloud.enableCustomVideoCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, false);
    }

    /** Shares the screen as the sub stream. */
    public void startScreenCapture(TRTCCloudDef.TRTCScreenShareParams shareParams) {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
        encParam.videoFps = 10;
        trtcCloud.startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, encParam, shareParams);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        trtcCloud.muteRemoteAudio(userId, mute);
    }

    public void stopScreenCapture() {
        trtcCloud.stopScreenCapture();
    }

    public void enterRoom() {
        setTRTCCloudParam();
        trtcCloud.enterRoom(params, appScene);
    }

    public void exitRoom() {
        trtcCloud.exitRoom();
    }

    public void destroy() {
        trtcCloud.removeListener(events);
        listener = null;
    }

    private final TRTCCloudListener events = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long elapsed) {
            if (listener != null) listener.onEnterRoom(elapsed);
        }

        @Override
        public void onExitRoom(int reason) {
            if (listener != null) listener.onExitRoom(reason);
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            if (listener == null) {
                return;
            }
            // The screen capture's errors, e.g. -1308 start failed, -1309 unsupported.
            if (errorCode <= -1308 && errorCode >= -1310 || errorCode == -102015) {
                listener.onScreenCaptureError(errorCode, errorMsg, extraInfo);
            } else {
                listener.onError(errorCode, errorMsg, extraInfo);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (listener != null) listener.onRemoteUserEnterRoom(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (listener != null) listener.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (listener != null) listener.onUserVideoAvailable(userId, available);
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            if (listener != null) listener.onUserSubStreamAvailable(userId, available);
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            if (listener != null) listener.onStatistics(statistics);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (listener != null) listener.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (listener != null) listener.onFirstVideoFrame(userId, streamType, width, height);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (listener != null) listener.onUserVoiceVolume(userVolumes, totalVolume);
        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            if (listener != null) listener.onConnectOtherRoom(userId, errCode, errMsg);
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            if (listener != null) listener.onDisConnectOtherRoom(errCode, errMsg);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            if (listener != null) listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] message) {
            if (listener != null) listener.onRecvSEIMsg(userId, message);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            if (listener != null) listener.onNetworkQuality(localQuality, remoteQuality);
        }

        @Override
        public void onAudioEffectFinished(int effectId, int code) {
            if (listener != null) listener.onAudioEffectFinished(effectId, code);
        }

        @Override
        public void onScreenCaptureStarted() {
            if (listener != null) listener.onScreenCaptureEventStatus(TRTCCloudManagerListener.SCREEN_CAPTURE_STARTED);
        }

        @Override
        public void onScreenCapturePaused() {
            if (listener != null) listener.onScreenCaptureEventStatus(TRTCCloudManagerListener.SCREEN_CAPTURE_PAUSED);
        }

        @Override
        public void onScreenCaptureResumed() {
            if (listener != null) listener.onScreenCaptureEventStatus(TRTCCloudManagerListener.SCREEN_CAPTURE_STARTED);
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            if (listener != null) listener.onScreenCaptureEventStatus(TRTCCloudManagerListener.SCREEN_CAPTURE_STOPPED);
        }
    };
}
