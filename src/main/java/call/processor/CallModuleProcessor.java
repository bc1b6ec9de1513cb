/*
 * Sits between the native call SDK and the rest of the app. It receives SDK callbacks as an
 * ICallSdkObserver and sends user actions (mute, drop, recording, far-end control, config) to
 * CallSdkImpl. A SparseArray maps each call index to its CallSession, and most callbacks are
 * reposted as Message objects with integer what codes on the MessageBus singleton. The constructor
 * must run first: it builds the AudioHandler behind a MultiTypeHandler, the camera holder with its
 * own handler thread, the video dump directory and the native face-detect and effect assets.
 * onIncommingCall or onCallReplace add sessions, onCallStateChanged updates them, and
 * onSessionRemove deletes them and tears down audio and camera once none remain.
 */
package call.processor;

import app.camera.core.AppConfig;

import bus.MessageBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.log.L;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.CallSession;
import com.valvirex.module.call.data.CdrEvent;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.LayoutChange;
import com.valvirex.module.call.data.Provision;
import com.valvirex.module.call.data.SDKLayoutInfo;
import com.valvirex.module.call.model.CallReplaceEvent;
import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.otf.GpuInfoResult;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.util.Booleans;
import com.valvirex.util.JsonUtil;
import com.valvirex.util.Optionals;

import app.adapter.MultiTypeHandler;

import app.audio.AudioHandler;
import app.audio.AudioPlayer;

import app.callmodule.StringMapTypeToken;

import app.camera.CameraConfig;
import app.camera.CameraHolderHandler;
import app.camera.CameraOrientationListener;
import app.camera.DumpHolder;
import app.camera.VideoDumper;

import host.CallHost;

import logconfig.CallLogConfig;

import logutil.LogFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.call.nativemedia.NativeDataSourceManager;
import vulture.module.call.sdk.CallSdkImpl;
import vulture.module.call.sdk.CallSdkJni;
import vulture.module.call.sdk.CallSdkJniListener;
import vulture.module.call.sdk.ICallSdk;
import vulture.module.call.sdk.ICallSdkObserver;

/**
 * Only onIncommingCall is declared synchronized; all other methods read and write sessions,
 * layoutInfos and the audio handler as they are called.
 */
public final class CallModuleProcessor implements ICallSdkObserver {
    /**
     * Raw SparseArray keyed by SDK call index; every value stored by this class is a non-null
     * CallSession, so readers cast values back to CallSession.
     */
    public final SparseArray sessions;
    /**
     * Owns the CameraConfig holder built in the constructor; its disabled flag decides whether
     * onSessionRemove releases the camera.
     */
    public final CameraOrientationListener cameraHelper;
    public final CallHost configProvider;
    public final CallSdkImpl callSdk;
    public Context context;
    /**
     * The target is always the AudioHandler set in the constructor, so the audio callbacks cast
     * target back to AudioHandler.
     */
    public final MultiTypeHandler handlerThread;
    public boolean recordingActive;
    public boolean speakerMuted;
    /**
     * When true, requestMediaMute keeps the local camera muted even for an unmute request.
     */
    public boolean videoMuted;
    public CallLogConfig callLogConfig;
    /**
     * Last list passed to onLayoutChanged, null until the first call; the next call compares its
     * observing state with this one.
     */
    public ArrayList layoutInfos = null;
    /**
     * Source id of the most recent onVideoStreamRequested call.
     */
    public String requestedVideoId;

    /**
     * Forwards the reminder object unchanged under what code 3204.
     */
    @Override
    public final void onInOutReminder(CallSdkJniListener.InOutReminder inOutReminder) {
        Message msg = Message.obtain();
        msg.what = 3204;
        msg.obj = inOutReminder;
        MessageBus.instance.postMessage(msg);
    }

    /**
     * Builds the audio path, the camera holder and the dump directory in this order, then loads
     * native assets; everything later in the class assumes these fields are set.
     */
    public CallModuleProcessor(Context context, CallHost configProvider) {
        super();
        this.callSdk = new CallSdkImpl();
        this.sessions = new SparseArray();
        this.context = context;
        this.configProvider = configProvider;
        this.handlerThread = new MultiTypeHandler(10, false);
        // Every audio callback reaches the AudioHandler through handlerThread.target.
        this.handlerThread.target = new AudioHandler(context, configProvider);
        CameraOrientationListener helper = new CameraOrientationListener(context);
        helper.lastRotation = -1;
        helper.sensorRotation = 0;
        AppConfig appConfig = (AppConfig) configProvider;
        // The raw-video preference is read once here; when it is true, onSessionRemove leaves the
        // camera holder alone.
        helper.disabled = ((SharedPreferences) appConfig.preferences).getBoolean("enable_video_raw", false);
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.busy = new AtomicBoolean(false);
        cameraConfig.width = 1280;
        // Integer math gives the 16:9 height, 1280 * 9 / 16 = 720.
        cameraConfig.height = cameraConfig.width * 9 / 16;
        cameraConfig.frameRate = 15;
        cameraConfig.outputSurface = null;
        cameraConfig.cameraId = -1;
        cameraConfig.orientation = 0;
        cameraConfig.lock = new Object();
        cameraConfig.enabled = true;
        cameraConfig.lastCameraId = -1;
        cameraConfig.context = context;
        cameraConfig.logLevel = 7;
        // The camera holder handler runs on a dedicated looper thread started here, so camera work
        // does not run on the caller's thread.
        HandlerThread cameraThread = new HandlerThread("CameraHolderThread", 10);
        cameraThread.start();
        cameraConfig.handler = new CameraHolderHandler(cameraConfig, cameraThread.getLooper());
        // Picks id 1 when the device reports more than one camera, otherwise 0; the check below
        // then replaces this with the SDK default whenever they differ, so the final cameraId
        // always equals that default.
        if (1 < Camera.getNumberOfCameras()) {
            cameraConfig.cameraId = 1;
        }
        else {
            cameraConfig.cameraId = 0;
        }
        // A single GL texture name is generated and wrapped in the SurfaceTexture used as the
        // preview target.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glClearColor(0.500000f, 0.500000f, 0.500000f, 1f);
        cameraConfig.previewTexture = new SurfaceTexture(textures[0]);
        helper.cameraHolder = cameraConfig;
        int defaultCameraId = NemoSDK.defaultCameraId();
        if (cameraConfig.cameraId != defaultCameraId) {
            cameraConfig.cameraId = defaultCameraId;
        }
        helper.context = context;
        // The dumper is a shared singleton; it is set up only while its context is still null, so
        // a second processor leaves an existing directory and its files in place.
        VideoDumper dumper = DumpHolder.dumper;
        Logger logger = dumper.logger;
        logger.info("init");
        if (dumper.context == null) {
            dumper.context = context.getApplicationContext();
            File dumpDir = VideoDumper.getDumpDir();
            if (!dumpDir.exists()) {
                boolean created = dumpDir.mkdirs();
                logger.info("mkdirs : " + dumpDir.getPath() + ", result : " + created);
            }
            else {
                // Clear files left over from an earlier run
                File[] files = dumpDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }

        // The dump flag is read from preferences on each construction, and the directory is
        // created only when dumping is on.
        dumper = DumpHolder.dumper;
        dumper.dumping = ((SharedPreferences) appConfig.preferences).getBoolean("debug_enable_video_dump", false);
        if (dumper.dumping) {
            File dumpDir = VideoDumper.getDumpDir();
            if (!dumpDir.exists()) {
                boolean created = dumpDir.mkdirs();
                dumper.logger.info("mkdirs : " + dumpDir.getPath() + ", result : " + created);
            }
        }

        this.cameraHelper = helper;
        // The face-detect model and effect LUT are read from the app assets, and the virtual
        // background callback is cleared.
        CallSdkJni.initFaceDetectModel(this.context.getAssets());
        NativeDataSourceManager.setVirtualBgCallback(null, false);
        NativeDataSourceManager.setVideoEffectLut(this.context.getAssets());
    }

    /**
     * mediaType must not be null because equals is called on it. Only the two media type strings
     * below are handled; any other value is logged and returns without touching the SDK or posting
     * a message.
     */
    public final void requestMediaMute(int callIndex, boolean mute, boolean mutePeerAsLocal, String mediaType, String mediaSource) {
        Message msg;
        String tag = "CallModuleProcessor";
        CallSession session = (CallSession) this.sessions.get(callIndex);
        L.i(tag, "requestMediaMute: " + session + "   mediaType:" + mediaType);
        // A missing session is only logged; the SDK mute and the bus message still go out, and
        // only the session flag update is skipped.
        if (session == null) {
            L.e(tag, "ignore requestMediaMute: session is null, callIndex: " + callIndex);
        }
        ICallSdk sdk = this.callSdk;
        if (mediaType.equals("MeidaType_PeopleVideo")) {
            L.i(tag, "request video mute call, mute == " + mute);
            // Example: videoMuted true and mute false leaves the camera muted, yet the session,
            // the SDK and the 3084 message all report unmute.
            if (!this.videoMuted) {
                if (mute) {
                    this.cameraHelper.muteCamera();
                } else {
                    this.cameraHelper.unmuteCamera();
                }
            } else {
                this.cameraHelper.muteCamera();
            }

            if (session != null) {
                session.setVideoMute(mute);
            }

            // The video mute passes a null media source, unlike the audio path below.
            sdk.mute(callIndex, mediaType, mute, null);
            msg = Message.obtain();
            msg.what = 3084;
            msg.arg1 = Booleans.b2i(mute);
            msg.obj = mediaType;
            // arg1 carries the mute flag as 1 or 0 and obj the media type, so listeners can tell
            // video and audio apart.
            MessageBus.instance.postMessage(msg);
            return;
        }
        if (!mediaType.equals("MeidaType_Audio")) {
            L.i(tag, "requestMediaMute: unknown media type: " + mediaType);
            return;
        }
        if (session != null) {
            session.setMicMute(mute);
        }
        // The local microphone is always muted through the audio handler; the SDK only hears the
        // audio event string unless mutePeerAsLocal is set.
        this.handlerThread.setMute(mute);
        L.i(tag, "request audio mute call, mute == " + mute);
        sdk.setAudioEvent(mute ? "microphone mute" : "microphone unmute");
        // Only with mutePeerAsLocal is the SDK mute called, and it is the only call that uses
        // mediaSource.
        if (mutePeerAsLocal) {
            sdk.mute(callIndex, mediaType, mute, mediaSource);
        }

        msg = Message.obtain();
        msg.what = 3084;
        msg.arg1 = Booleans.b2i(mute);
        msg.obj = mediaType;
        MessageBus.instance.postMessage(msg);
    }

    /**
     * Returns true only when every entry is in kLayoutStateObserving, so an empty list gives true.
     * Iterating over a copy keeps a change made to the caller's list during the loop from breaking
     * the iteration.
     */
    public static boolean isAllLayoutObserving(ArrayList layoutInfos) {
        for (Iterator iterator = new ArrayList(layoutInfos).iterator(); iterator.hasNext();) {
            SDKLayoutInfo info = (SDKLayoutInfo) iterator.next();
            if (!"kLayoutStateObserving".equals(info.getLayoutVideoState())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Serializes the Provision object to JSON and sends that string as SDK config.
     */
    public final void onProvisionChanged(Provision contentInfo) {
        L.i("CallModuleProcessor", "onProvisionChanged:" + JsonUtil.toJson(contentInfo));
        callSdk.setConfig(JsonUtil.toJson(contentInfo));
    }

    /**
     * Passes the command and speed to the SDK without checking the call index against sessions.
     */
    public final void sendFarEndControl(int callindex, FECCCommand fecc, int speed) {
        L.i("CallModuleProcessor"," farEndHardwareControl user drop callModuleProcessor index == "+callindex+
                "command=="+fecc+"angle=="+speed);
        this.callSdk.farEndHardwareControl(callindex,fecc,speed);
    }

    /**
     * An unknown index, or a session that has a remote URI, is ended through the SDK and marked
     * disconnected; a known session with an empty remote is only removed locally, with no SDK
     * call.
     */
    public final void dropUserCall(int callindex, String reason) {
        LogFormatter.logInt(callindex, "user drop call index == ", "CallModuleProcessor");
        CallSession session = (CallSession) sessions.get(callindex);
        if ((session == null) || !TextUtils.isEmpty(session.getRemote())) {
            callSdk.endCall(callindex, reason);
            if (session != null) {
                session.setState("CALL_STATE_DISCONNECTED");
            }
        } else {
            onSessionRemove(callindex);
        }
    }

    /**
     * Ends every session with the same rule as dropUserCall, passing q through to endCall. With no
     * sessions it posts a disconnected 3004 message instead, so listeners still receive a
     * disconnect.
     */
    public final void dropCurrentCall(String reason, boolean q) {
        CallSession session2;
        SparseArray sessionList = this.sessions;
        int size = sessionList.size();
        LogFormatter.logInt(size, "dropCurrentCall sessions size == ", "CallModuleProcessor");
        if (size != 0) {
            // The loop runs from the last index down because onSessionRemove deletes from this
            // same SparseArray; removing entry i shifts only later entries, which have already
            // been visited.
            for (int i = size - 1; i >= 0; i--) {
                CallSession session = (CallSession) sessionList.get(sessionList.keyAt(i));
                L.i("CallModuleProcessor", "dropCurrentCall callSession: " + session);
                if ((session == null) || !TextUtils.isEmpty(session.getRemote())) {
                    callSdk.endCall(sessionList.keyAt(i), reason, q);
                } else {
                    onSessionRemove(sessionList.keyAt(i));
                }
            }
            return;
        }
        // The synthetic session has call index 0 and an empty remote URI.
        session2 = new CallSession(0, "", 0, 0, "CALL_STATE_DISCONNECTED");
        Message msg = Message.obtain();
        msg.what = 3004;
        msg.obj = session2;
        MessageBus.instance.postMessage(msg);
    }

    /**
     * Removing an absent key changes nothing, but the teardown below still runs if the map is
     * empty. Closing audio, releasing the camera and posting 3212 happen only when the last
     * session goes.
     */
    public final void onSessionRemove(int callIndex) {
        LogFormatter.logInt(callIndex, "onSessionRemove called, callIndex=", "CallModuleProcessor");
        sessions.remove(callIndex);
        if (sessions.size() == 0) {
            ((AudioHandler) handlerThread.target).close();
            if (!cameraHelper.disabled) {
                L.i("CameraHelper", "close called");
                cameraHelper.cameraHolder.release();
                // The preview frame callback is cleared along with the release.
                cameraHelper.cameraHolder.previewFrameCallback = null;
                cameraHelper.disable();
            }
            if (!cameraHelper.disabled) {
                L.i("CameraHelper", "destroy called");
                cameraHelper.cameraHolder.previewFrameCallback = null;
                cameraHelper.cameraHolder.release();
            }
            Message msg = Message.obtain();
            msg.what = 3212;
            MessageBus.instance.postMessage(msg);
        }
    }

    /**
     * Counts CONNECTED, PROCESSING, OFFERING and IDLE as active; a session in DISCONNECTED or
     * WAITING does not count.
     */
    public final boolean hasActiveCall() {
        SparseArray sessionList = sessions;
        int size = sessionList.size();
        for (int i = 0; i < size; ++i) {
            CallSession session = (CallSession) sessionList.valueAt(i);
            if (("CALL_STATE_CONNECTED".equals(session.state())) || ("CALL_STATE_PROCESSING".equals(session.state())) || ("CALL_STATE_OFFERING".equals(session.state())) ||
                    ("CALL_STATE_IDLE".equals(session.state()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrower than hasActiveCall: only a CONNECTED session counts.
     */
    public final boolean isInCall() {
        SparseArray sessionList = sessions;
        int size = sessionList.size();
        for (int i = 0; i < size; ++i) {
            CallSession session = (CallSession) sessionList.valueAt(i);

            if ("CALL_STATE_CONNECTED".equals(session.state())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the SDK to start recording for this call, always passing false as the third argument.
     */
    public final void startCallRecording(int callIndex, String remoteUri) {
        L.i("CallModuleProcessor", "user drop callModuleProcessor index == " + callIndex + "remoteUri==" + remoteUri);
        callSdk.startRecording(callIndex, remoteUri, false);
    }

    /**
     * Wraps the single value under the languageType key, so the SDK receives a one-entry JSON
     * object.
     */
    public final void setCallConfig(String config) {
        L.i("CallModuleProcessor", "set config call, config: " + config);
        Map<String, String> configMap = new HashMap();
        configMap.put("languageType", config);
        this.callSdk.setConfig(JsonUtil.toJson(configMap));
    }

    @Override
    public final void onAiCaptionInfo(AICaptionInfo aiCaptionInfo) {
        Message msg = Message.obtain();
        msg.what = 3119;
        msg.obj = aiCaptionInfo;

        MessageBus.instance.postMessage(msg);
    }

    @Override
    public final void onAiFaceRecv(String aiFaceInfo) {
        L.i("CallModuleProcessor", "onAiFaceRecv:" + aiFaceInfo);
        Message message = Message.obtain();
        message.what = 3116;
        message.obj = aiFaceInfo;
        L.i("CallModuleProcessor", "onAiFaceRecv, " + (message.getData() == null));
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onAnnotationStateChanged(CallSdkJniListener.AnnotationStateChanged annotationStateChanged) {
        L.e("CallModuleProcessor", "onAnnotationStateChanged: " + annotationStateChanged.toString());
        Message annotMsg = Message.obtain();
        annotMsg.what = 3207;
        annotMsg.obj = annotationStateChanged;
        MessageBus.instance.postMessage(annotMsg);
    }

    @Override
    public final void onAudioStreamReceived(Map dataSourceInfo) {
        AudioHandler aud = (AudioHandler) this.handlerThread.target;
        String sourceId = (String) dataSourceInfo.get("sourceId");
        int sourceKey = Integer.parseInt(((String) dataSourceInfo.get("datasourceKey")));
        L.i("AudioHandler", "AudioHandler handleAudioStreamReceived sourceId = " + sourceId + ", sourceKey = " + sourceKey);
        AudioPlayer player = aud.player;
        if (sourceKey == 0) {
            player.setPeopleSourceId(sourceId);
        } else if (sourceKey == 2) {
            player.setContentSourceId(sourceId);
        } else {
            player.setExtraSourceId(sourceId);
            player.setExtraSourceKey(sourceKey);
        }

        // arg1 carries the numeric key and obj the source id, so listeners can route by key.
        Message message = Message.obtain();
        message.what = 3105;
        message.arg1 = sourceKey;
        message.obj = sourceId;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onAudioStreamReleased(Map dataSourceInfo) {
        AudioHandler audioHandler = (AudioHandler) this.handlerThread.target;
        String keyText = (String) dataSourceInfo.get("datasourceKey");
        int sourceKey = Integer.parseInt(keyText);
        LogFormatter.logInt(sourceKey, "handleAudioStreamReleased sourceKey: ", "AudioHandler");
        if (sourceKey == 0) {
            audioHandler.captureSource.sourceId = null;
            audioHandler.captureSource.setCaptureKey(-1);
            audioHandler.player.setLoopbackSourceId(null);
        } else if (sourceKey == 2) {
            audioHandler.capture.setRouteSourceId(null);
            audioHandler.capture.setRouteKey(-1);
            audioHandler.player.setContentLoopbackId(null);
        } else {
            audioHandler.captureSource.setCaptureKeyExtra(-1);
            audioHandler.capture.setRouteKeyExtra(-1);
            audioHandler.player.setExtraLoopbackId(null);
        }
    }

    @Override
    public final void onAudioStreamRemoved(Map dataSourceInfo) {
        AudioHandler audioHandler = (AudioHandler) this.handlerThread.target;
        String keyText = (String) dataSourceInfo.get("datasourceKey");
        int sourceKey = Integer.parseInt(keyText);
        LogFormatter.logInt(sourceKey, "handleAudioStreamRemoved sourceKey: ", "AudioHandler");

        AudioPlayer player = audioHandler.player;
        if (sourceKey == 0) {
            player.setPeopleSourceId(null);
        } else if (sourceKey == 2) {
            player.setContentSourceId(null);
        } else {
            player.setExtraSourceId(null);
            player.setExtraSourceKey(-1);
        }

        audioHandler.resumeAudioState();
    }

    @Override
    public final void onAudioStreamRequested(Map dataSourceInfo) {
        AudioHandler audioHandler = (AudioHandler) this.handlerThread.target;

        String sourceId = (String) dataSourceInfo.get("sourceId");
        String keyText = (String) dataSourceInfo.get("datasourceKey");
        int sourceKey = Integer.parseInt(keyText);

        L.i("AudioHandler", "handleAudioStreamRequested sourceId=" + sourceId + " sourceKey: " + sourceKey);
        if (sourceKey == 0) {
            audioHandler.captureSource.sourceId = sourceId;
            audioHandler.captureSource.setCaptureKey(sourceKey);
            audioHandler.player.setLoopbackSourceId(sourceId);
        } else if (sourceKey == 2) {
            audioHandler.capture.setRouteSourceId(sourceId);
            audioHandler.capture.setRouteKey(sourceKey);
            audioHandler.player.setContentLoopbackId(sourceId);
        } else {
            audioHandler.captureSource.sourceId = sourceId;
            audioHandler.captureSource.setCaptureKeyExtra(sourceKey);
            audioHandler.capture.setRouteSourceId(sourceId);
            audioHandler.capture.setRouteKeyExtra(sourceKey);
            audioHandler.player.setExtraLoopbackId(sourceId);
        }
    }

    @Override
    public final void onBulkRosterChanged(CallSdkJniListener.BulkRosterInfo bulkRosterInfo) {
        Message msg = Message.obtain();
        msg.what = 3211;
        msg.obj = bulkRosterInfo;
        MessageBus.instance.postMessage(msg);
    }

    @Override
    public final void onCDRReport(CdrEvent report) {
    }

    @Override
    public final void onCallEventReport(int callIndex, String partipleId, String type) {
    }

    @Override
    public final void onCallException(int callIndex, String[] details, String reason) {
        CallSession session = (CallSession) this.sessions.get(callIndex);
        if (session == null) {
            L.i("CallModuleProcessor", "session is null");
        } else {
            if ("NO_MEDIA_EXCEPTION".equalsIgnoreCase(reason)) {
                L.i("CallModuleProcessor", "CMP, handleCallException, NO_MEDIA_EXCEPTION");
            }
            else {
                Message msg = Message.obtain();
                msg.what = 3024;
                Bundle data = new Bundle();
                data.putString("reason", reason);
                data.putString("meetingId", session.meetingId());
                msg.obj = data;
                MessageBus.instance.postMessage(msg);
                // Only outgoing sessions are removed here; they are removed before the state is
                // set, so the last removal may close audio and camera first.
                if (session.isOutgoing()) {
                    this.onSessionRemove(callIndex);
                    session.setState("CALL_STATE_DISCONNECTED");
                }
            }
        }
    }

    @Override
    public final void onCallReplace(CallReplaceEvent callReplaceEvent) {
        SparseArray sessionList = this.sessions;
        int oldCallIndex = callReplaceEvent.oldCallIndex;

        CallSession oldSession = (CallSession) sessionList.get(oldCallIndex);
        if (oldSession != null) {
            L.i("CallModuleProcessor", "oldSession: " + oldSession);
            // When oldCallIndex equals callIndex, removing and then putting again leaves the same
            // session at that key.
            sessionList.remove(oldCallIndex);
            oldSession.setState("CALL_STATE_CONNECTED");
            L.i("CallModuleProcessor", "newSession: " + oldSession);
            sessionList.put(callReplaceEvent.callIndex, oldSession);
        } else {
            CallSession newSession = new CallSession(callReplaceEvent.callIndex, callReplaceEvent.remoteUri, 1, 0, "CALL_STATE_CONNECTED");
            L.i("CallModuleProcessor", "newSessions: " + newSession);
            sessionList.put(callReplaceEvent.callIndex, newSession);
        }

        Message msg = Message.obtain();
        msg.what = 3076;
        msg.arg1 = callReplaceEvent.callIndex;
        msg.obj = callReplaceEvent.meetingId;
        MessageBus.instance.postMessage(msg);
        handlerThread.onCallState("CALL_STATE_CONNECTED");
    }

    @Override
    public final void onCallStateChanged(int callIndex, String currentState, String property, String meetingId, String callActionId, String vcNumber, String auxProperty) {
        ICallSdk iCallSdk = callSdk;
        SparseArray sessions = this.sessions;
        CallSession call = (CallSession) sessions.get(callIndex);
        L.i("CallModuleProcessor", "onCallStateChanged session: " + call);
        L.i("CallModuleProcessor", "onCallStateChanged callIndex: " + callIndex + ", state: " + currentState);
        if (call == null) {
            return;
        }
        call.setMeetingId(meetingId);
        call.setState(currentState);
        call.setReason(property);
        call.setVcNumber(vcNumber);
        L.i("CallModuleProcessor", "onCallStateChanged call session: " + call.toString());

        if ("CALL_STATE_DISCONNECTED".equals(currentState)) {
            Message disconnectMsg = Message.obtain();
            disconnectMsg.what = 3004;
            // hasActiveCall runs before onSessionRemove, but this session already holds
            // DISCONNECTED, so arg1 is 1 only when another session is still active.
            disconnectMsg.arg1 = Booleans.b2i(hasActiveCall());
            disconnectMsg.obj = call;
            MessageBus.instance.postMessage(disconnectMsg);
            L.i("CallModuleProcessor", "onCallDisconnect called, callIndex=" + callIndex);
            // Removal can close audio and camera if this was the last session.
            onSessionRemove(callIndex);

            // Reset the microphone mute only when no outgoing call remains
            int size = sessions.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    if (!isInCall() && call.isMicMute()) {
                        this.handlerThread.setMute(false);
                    }
                    break;
                }
                CallSession session = (CallSession) sessions.valueAt(index);
                if (session != null && session.isOutgoing()) {
                    break;
                }
                index++;
            }

            // The audio handler hears about the disconnect only when no other session is active,
            // which keeps audio running for a remaining call.
            if (!hasActiveCall()) {
                L.i("CallModuleProcessor", "isCalling handlerCallStateChanged: " + currentState);
                this.handlerThread.onCallState(currentState);
            }
            L.i("CallModuleProcessor", "onCallStateChanged: session size " + this.sessions.size());
            // This branch returns early, so the common 3004 post at the end is not sent a second
            // time.
            return;
        }
        else if ("CALL_STATE_CONNECTED".equals(currentState) && !TextUtils.isEmpty(auxProperty)) {
            JSONObject broadcastObj;
            try {
                // Malformed aux JSON only skips the aux handling; the state is still forwarded
                // below.
                broadcastObj = new JSONObject(auxProperty);
            } catch (JSONException e) {
                e.printStackTrace();
                broadcastObj = null;
            }

            if (broadcastObj != null) {
                // Each key has its own try block, because JSONObject.getString throws when a key
                // is missing; a missing key skips only that step.
                try {
                    String confAuxProperties = broadcastObj.getString("confAuxProperties");
                    if (!TextUtils.isEmpty(confAuxProperties)) {
                        iCallSdk.subscribeInOutReminder(new JSONObject(confAuxProperties).getBoolean("inoutReminder"));
                    }
                } catch (JSONException ignored) {

                }

                try {
                    String waitingProvider = broadcastObj.getString("waitingRoomProps");
                    if (!TextUtils.isEmpty(waitingProvider)) {
                        JSONObject waitingProvider2  = new JSONObject(waitingProvider);
                        int waitingState = waitingProvider2.getInt("waitingState");
                        String waitingProviderReason  = waitingProvider2.getString("reason");
                        // A waitingState of 1 overrides the stored state with WAITING, chooses one
                        // of two reasons from the reason code and switches the SDK call mode to 7.
                        // Any other value restores the session's own call mode, keeping the
                        // current mic and video mute flags.
                        if (1 == waitingState) {
                            call.setState("CALL_STATE_WAITING");
                            if ("SIG:721".equals(waitingProviderReason)) {
                                call.setReason("MEETING_ROOM_UN_START");
                            } else {
                                call.setReason("MEETING_ROOM_WAITING");
                            }
                            iCallSdk.changeCallMode(callIndex, 7, call.isMicMute(), call.isVideoMute());
                        } else {
                            iCallSdk.changeCallMode(callIndex, call.callMode(), call.isMicMute(), call.isVideoMute());
                        }
                    }
                } catch (JSONException ignored) {

                }

                try {
                    // Stores the mpvc string on the session when the key is present.
                    call.setMpvc(broadcastObj.getString("mpvc"));
                }catch (JSONException ignored){

                }


            }
        }

        // Uses the session's state, which may be the WAITING override rather than currentState,
        // for both the audio handler and the 3004 message.
        this.handlerThread.onCallState(call.state());
        L.i("CallModuleProcessor", "not disconnected state: " + call.toString());
        Message connectedMsg = Message.obtain();
        connectedMsg.what = 3004;
        connectedMsg.obj = call;
        MessageBus.instance.postMessage(connectedMsg);
        return;
    }

    @Override
    public final void onConfCall(int identity, CallInfo info) {
    }

    @Override
    public final void onConfMgmtStateChanged(CallSdkJniListener.ConferenceMuteStateInput pConferenceMuteStateInfo) {
        Message msg = Message.obtain();
        msg.what = 3103;
        msg.obj = pConferenceMuteStateInfo;
        MessageBus.instance.postMessage(msg);

    }

    @Override
    public final void onConfereeStateChanged(String pChosenNumber, boolean pActivateState, String pName) {
        //do nothing
    }

    @Override
    public final void onContentStateChanged(ContentStateInfo contentInfo) {
        L.e("CallModuleProcessor", "content info = " + contentInfo.toString());
        Message message = Message.obtain();
        message.what = 3067;
        message.obj = contentInfo;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onDualStreamStateChanged(int callIndex, int streamState, int streamMode, String reason, int errorCode) {
        L.i("onDualStreamStateChange: callIndex " + callIndex + " state " + streamState + " mode " + streamMode + " reason " + reason);
        Message msg = Message.obtain();
        msg.what = 3115;
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putInt("dualStreamState", streamState);
        msg.getData().putInt("dualStreamMode", streamMode);
        msg.getData().putString("dualStreamReason", reason);
        msg.getData().putInt("dualStreamType", errorCode);
        MessageBus.instance.postMessage(msg);
    }

    @Override
    public final void onEventReport(String type) {
        Message message = Message.obtain();
        message.what = 3029;
        message.obj = type;
        MessageBus.instance.postMessage(message);
    }


    @Override
    public final void onGPUInfoResult(GpuInfoResult gpuInfoResult) {
        Message busMsg = Message.obtain();
        busMsg.what = 3205;
        busMsg.obj = gpuInfoResult;
        MessageBus.instance.postMessage(busMsg);
    }

    @Override
    public final void onIMNotification(int identity, String type, String data) {
        Message message = Message.obtain();
        message.what = 3112;
        message.getData().putInt("callIndex", identity);
        message.getData().putString("nofitication_type", type);
        message.getData().putString("nofitication_values", data);
        MessageBus.instance.postMessage(message);
    }


    @Override
    public final synchronized void onIncommingCall(int callIndex, CallInfo info, boolean videoCall) {
        L.i("CallModuleProcessor", "onIncommingCall: " + callIndex);
        final String append = info.getAppend();
        String callerNumber;
        try {
            final Map data = (Map) JsonUtil.toObject(append, new StringMapTypeToken().getType());
            callerNumber = (String) data.get("caller_number");
            info.setCallerNumber(callerNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String commonStr = info.getCommonStr();
        String displayNum;
        try {
            final Map data = (Map) JsonUtil.toObject(commonStr, new StringMapTypeToken().getType());
            displayNum = (String) data.get("displayNum");
            info.setDisplayNum(displayNum);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // hasActiveCall is taken before the new session is inserted, so the incoming call cannot
        // count itself.
        final boolean hasActiveCall = this.hasActiveCall();
        final SparseArray sessions = this.sessions;
        final CallSession session = (CallSession) sessions.get(callIndex);
        if (session == null) {
            final int callMode = info.getCallMode();
            final String remoteURI = info.getRemoteURI();
            final String callState = info.getCallState();
            sessions.put(callIndex, new CallSession(callIndex, remoteURI, 1, callMode, callState));
            // Example: no sessions gives 3104, an existing CONNECTED call gives 3201, and an
            // existing OFFERING call makes hasActiveCall true and isInCall false, so the new call
            // is dropped as busy.
            if (!hasActiveCall || this.isInCall()) {
                final Message message = Message.obtain();
                if (this.isInCall()) {
                    L.i("CallModuleProcessor", "in call coming call");
                    message.what = 3201;
                } else {
                    L.i("CallModuleProcessor", "normal coming call");
                    message.what = 3104;
                }
                message.arg1 = Booleans.b2i(videoCall);
                message.arg2 = callIndex;
                message.obj = info;
                MessageBus.instance.postMessage(message);
            } else {
                // dropUserCall ends the call through the SDK when the remote URI is non-empty;
                // with an empty remote it only removes the session just added.
                this.dropUserCall(callIndex, "busy");
            }
        } else {
            // A repeated index is treated as a broken invariant, and the existing session is left
            // as it was.
            throw new IllegalStateException("call index is duplicated: " + callIndex);
        }

    }
    @Override
    public final void onLayoutChanged(boolean isCascadeLayout, boolean isFullScreen, boolean isRecording, int callMode, ArrayList layoutInfos) {
        // The comparison runs only when both the stored list and the new one are non-empty, so the
        // first layout never changes a call mode.
        if ((!Optionals.isEmtpy(layoutInfos)) && (!(Optionals.isEmtpy(this.layoutInfos)))) {
            boolean oldObservingState = CallModuleProcessor.isAllLayoutObserving(this.layoutInfos);
            boolean NewObservingState = CallModuleProcessor.isAllLayoutObserving(layoutInfos);
            // Example: old list all kLayoutStateObserving and new list with one other state, so
            // the first CONNECTED session in call mode 3 is set to mode 0 and announced with 3083.
            if(oldObservingState && !NewObservingState){
                for (int index = 0; index < this.sessions.size(); ++index) {
                    CallSession session = (CallSession) this.sessions.valueAt(index);
                    if (session != null && "CALL_STATE_CONNECTED".equals(session.state())
                            && 3 == session.callMode()) {
                        session.setCallMode(0);
                        final Message msg = Message.obtain();
                        msg.what = 3083;
                        msg.arg1 = session.callIndex;
                        MessageBus.instance.postMessage(msg);
                        // Stops after the first matching session, so at most one call mode changes
                        // per layout update.
                        break;
                    }
                }
            }

        }
        // The new list is stored only after the comparison, which is needed because the comparison
        // reads the previous list from this field.
        this.layoutInfos = layoutInfos;
        L.i("CallModuleProcessor", "layout info is " + layoutInfos.toString());
        Message message = Message.obtain();
        message.what = 3025;
        message.obj = new LayoutChange(isCascadeLayout, isFullScreen, isRecording, callMode, layoutInfos);
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onLocalFaceDetected(String faceDetectInfo) {
        L.i("CallModuleProcessor", "onLocalFaceDetected:" + faceDetectInfo);
        Message message = Message.obtain();
        message.what = 3117;
        message.obj = faceDetectInfo;
        L.i("CallModuleProcessor", "onLocalFaceDetected, " + (message.getData() == null));
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onNetworkIndicatorLevel(int networkLevel) {
        L.e("CallModuleProcessor", "onNetworkIndicatorLevel level=" + networkLevel);
        Message networkIndicatorMessage = Message.obtain();
        networkIndicatorMessage.what = 3106;
        networkIndicatorMessage.arg1 = networkLevel;
        MessageBus.instance.postMessage(networkIndicatorMessage);
    }

    @Override
    public final void onRecordStatusNotification(Map statusData) {
        Message message = Message.obtain();
        message.what = 3005;
        message.obj = statusData;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onRecordingStateChanged(Map result) {
        Message message = Message.obtain();
        message.what = 3108;
        message.obj = result;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onRosterChanged(CallSdkJniListener.PostRosterInfo rosterInfo) {
        Message msg = Message.obtain();
        msg.what = 3026;
        msg.obj = rosterInfo;
        MessageBus.instance.postMessage(msg);
    }

    @Override
    public final void setSpeakerMute(boolean speakerMuted) {
        Log.i("CallModuleProcessor", "print setSpeakerMute-->mute =" + speakerMuted);
        if (speakerMuted != ((AudioHandler) this.handlerThread.target).speakerMuted) {
            L.i("AudioModule", "print setSpeakerMute:" + speakerMuted);
            ((AudioHandler) this.handlerThread.target).switchSpeakerMute();
        }
    }

    @Override
    public final void onSpeakersChanged(CallSdkJniListener.Speakers speakers) {
        L.e("CallModuleProcessor", "onSpeakersChanged: " + speakers.toString());

        Message msg = Message.obtain();
        msg.what = 3202;
        msg.obj = speakers;
        MessageBus.instance.postMessage(msg);

    }


    @Override
    public final void onUpdateCapability(CallSdkJniListener.ReportMergeCaps mergeCaps) {
        Message msg = Message.obtain();
        msg.what = 3210;
        msg.obj = mergeCaps;
        MessageBus.instance.postMessage(msg);

    }

    @Override
    public final void onVideoStatusChange(int videoEncoderStatus) {
        L.e("CallModuleProcessor", "onVideoStatusChange videoStatus=" + videoEncoderStatus);
        Message message = Message.obtain();
        message.what = 3107;
        message.arg1 = videoEncoderStatus;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onVideoStreamInfo(CallSdkJniListener.VideoStreamInfo videoStreamInfo) {
        L.e("CallModuleProcessor", "onVideoStreamInfo: " + videoStreamInfo.toString());
        Message message = Message.obtain();
        message.what = 3208;
        message.obj = videoStreamInfo;
        MessageBus.instance.postMessage(message);
    }

    @Override
    public final void onVideoStreamReleased(String str) {
    }

    @Override
    public final void onVideoStreamRequested(String sourceId, int width, int height, float frameRate) {
        requestedVideoId = sourceId;
        L.i("CallModuleProcessor", "onVideoStreamRequested videoMaxResolutionTx: "
                + ((SharedPreferences) ((AppConfig) configProvider).preferences).getString("videoMaxResolutionTx", "1280_720"));
        // Requests below 1280 are raised to 1280x720 at 30 fps
        if (Math.max(width, height) < 1280) {
            // Example: a 640x360 request has a larger side of 640, so the camera gets 1280x720 at
            // 30 fps; a 720x1280 request has a larger side of 1280 and is passed through
            // unchanged.
            cameraHelper.requestVideoStream(sourceId, 1280, 720, 30.0f);
        } else {
            cameraHelper.requestVideoStream(sourceId, width, height, frameRate);
        }
    }

    @Override
    public final void onWhiteboardStateChanged(String dispCmd) {
        Message messageEvent = Message.obtain();
        messageEvent.what = 3093;
        messageEvent.obj = dispCmd;
        MessageBus.instance.postMessage(messageEvent);
    }
}
