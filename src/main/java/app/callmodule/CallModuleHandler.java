/*
 * Routes message-bus events for calls into a CallModuleProcessor and its call SDK. The constructor
 * builds the processor and its SDK listener on a dedicated handler thread, configures layout and
 * audio, and then registers with the bus. From then on, the bus passes each id listed by
 * getInterest to handleMsg, which switches on msg.what to handle network and push state, signaling
 * payloads, placing, answering and ending calls, mode switches, recording, DTMF, camera and
 * bandwidth settings. currentCallIndex is the shared state: placing or accepting a call sets it,
 * and most in-call commands act on it. updateProvision rebuilds the device Provision from shared
 * preferences, hands it to the processor, then posts message 4167.
 */
package app.callmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.ThreadedHandler;

import call.processor.CallModuleProcessor;

import callhost.CallHost;

import camera.CameraHelper;
import camera.CameraHolder;

import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.CallSession;
import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.module.call.data.FECCCommand;
import com.valvirex.module.call.data.MuteFlag;
import com.valvirex.module.call.data.Provision;
import com.valvirex.sdk.model.AnswerCallParams;
import com.valvirex.sdk.module.rest.model.UserConfig;
import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.util.Booleans;
import com.valvirex.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messagebus.MessageBus;
import messagebus.MessageHandler;

import network.CallLogConfig;

import preferences.AppPreferences;

import vulture.module.call.sdk.CallSdkJniListener;
import vulture.module.call.sdk.ICallSdk;

public final class CallModuleHandler implements MessageHandler {

    private static final String TAG = "CallModule";

    /**
     * Holds the SDK, the session map keyed by call index, the camera helper and the network and
     * push state that handleMsg reads and updates.
     */
    public final CallModuleProcessor callProcessor;
    /**
     * Built in the constructor from the CallModuleThread handler and the processor.
     */
    public CallSdkJniListener sdkListener;
    /**
     * Key into callProcessor.sessions for the call that in-call commands target; set only by
     * message 3000 and an accepted 3095, and never cleared by this class, so after a call ends it
     * still holds that call's index.
     */
    public int currentCallIndex;
    /**
     * Cast to AppPreferences in updateProvision and when placing a call, so it must be an
     * AppPreferences instance.
     */
    public final CallHost settings;

    /**
     * Ids the bus delivers to handleMsg; each id handled by the switch appears here, and an id
     * added to the switch but not to this array would never arrive.
     */
    @Override
    public final Integer[] getInterest() {
        return new Integer[] {3113, 3044, 3110, 3111, 4005, 4006, 3000, 3081, 3095, 3082, 3085, 3078, 3083, 4000, 4036,
                4125, 5000, 3091, 3096, 3067, 4161, 4160, 4166, 1000, 2000, 2005};
    }

    /**
     * Calls the SDK directly on the caller's thread, bypassing the message bus and
     * currentCallIndex.
     */
    public final void setCustomLayout(CustomLayout customLayout) {
        L.i(TAG, "set custom layout : " + customLayout);
        this.callProcessor.callSdk.customLayout(customLayout);
    }


    /**
     * Runs for messages 4000, 4006 and 4036: it reads identity, server, media and proxy settings
     * from the preferences, sets fixed capability flags, then hands the result to the processor.
     */
    public final void updateProvision() {

        L.i(TAG, "updateProvision");

        AppPreferences preferences = (AppPreferences) this.settings;
        // The device URI and display name fall back to empty strings when the keys are absent.
        Provision provision = new Provision(
                ((SharedPreferences) preferences.preferences).getString("deviceUri", ""),
                ((SharedPreferences) preferences.preferences).getString("deviceDisplayName", ""),
                0L,
                preferences.getUserId());
        provision.setDeviceType("SOFT");
        provision.setEnableIce(true);
        provision.setEnableOpus(true);
        provision.setEnableMulti720P(true);
        provision.setToggleCustomLayout(true);
        SharedPreferences sharedPreferences = (SharedPreferences) preferences.preferences;
        L.i(TAG, "updateProvision, userConfig:"
                + JsonUtil.toObject(sharedPreferences.getString("UserConfig", ""), UserConfig.class));
        L.i(TAG, "updateProvision, hasSecurityKey:" + !TextUtils.isEmpty(preferences.getSecurityKey()));
        L.i(TAG, "updateProvision, getMatrixApplicationServer:"
                + (preferences.getServerConfig() == null ? "" : preferences.getServerConfig().getMatrixApplicationServer()));
        provision.setMatrixApplicationServer(preferences.getServerConfig() == null ? "" : preferences.getServerConfig().getMatrixApplicationServer());
        // Parsed a second time here, because the copy at the log line is not kept; the code below
        // dereferences userConfig without a null check, so it assumes a stored UserConfig that
        // parses to an object.
        UserConfig userConfig = JsonUtil.toObject(sharedPreferences.getString("UserConfig", ""), UserConfig.class);
        // An absent key defaults to "1280_720", which takes the final branch.
        String maxResolutionTx = sharedPreferences.getString("videoMaxResolutionTx", "1280_720");
        L.i(TAG,  "alex video config MaxResolutionTx is: "+maxResolutionTx);
        provision.setEnableBulkRoster(userConfig.isEnableBulkRoster());
        Gson gson = new GsonBuilder().create();

        // Each branch starts from the user's custom media JSON and then sets the pvtx keys, with
        // encoder groups listing every resolution up to the cap. For example, "640_360" gives
        // groups [320_180, 640_360] at 15 fps, while any unrecognised value, such as "1920_1080",
        // falls to the else branch: 1280_720 at 30 fps.
        if ("320_180".equals(maxResolutionTx)) {
            Map<String, Object> mediaConfig = new HashMap<>();
            String customMediaConfig = userConfig.getMediaConfig();
            if (!TextUtils.isEmpty(customMediaConfig)) {
                try {
                    // A malformed custom JSON is logged and skipped, so only the pvtx keys are
                    // serialized.
                    mediaConfig.putAll((Map<String, Object>) JsonUtil.toObject(customMediaConfig, new StringMapTypeToken().getType()));
                } catch (Exception e) {
                    L.i(TAG,"json format fail: " + e.getMessage());
                }
            }

            // The same list object is stored in both the Provision and the JSON map.
            List<String> encoderGroups = new ArrayList<>(Collections.singletonList("320_180"));
            // Put after putAll, so these keys override same-named keys from the custom config.
            mediaConfig.put("pvtxResolution", "320_180");
            mediaConfig.put("pvtxEncoderGroups", encoderGroups);
            mediaConfig.put("pvtxFrameRate", 15);
            provision.setEncoderGroups(encoderGroups);
            provision.setMediaConfig(gson.toJson(mediaConfig));
        } else if ("640_360".equals(maxResolutionTx)) {
            Map<String, Object> mediaConfig = new HashMap<>();
            String customMediaConfig = userConfig.getMediaConfig();
            if (!TextUtils.isEmpty(customMediaConfig)) {
                try {
                    mediaConfig.putAll((Map<String, Object>) JsonUtil.toObject(customMediaConfig, new StringMapTypeToken().getType()));
                } catch (Exception e) {
                    L.i(TAG,"json format fail: " + e.getMessage());
                }
            }

            List<String> encoderGroups = new ArrayList<>(Arrays.asList("320_180", "640_360"));
            mediaConfig.put("pvtxResolution", "640_360");
            mediaConfig.put("pvtxEncoderGroups", encoderGroups);
            mediaConfig.put("pvtxFrameRate", 15);
            provision.setEncoderGroups(encoderGroups);
            provision.setMediaConfig(gson.toJson(mediaConfig));
        } else {
            Map<String, Object> mediaConfig = new HashMap<>();
            String customMediaConfig = userConfig.getMediaConfig();
            if (!TextUtils.isEmpty(customMediaConfig)) {
                try {
                    mediaConfig.putAll((Map<String, Object>) JsonUtil.toObject(customMediaConfig, new StringMapTypeToken().getType()));
                } catch (Exception e) {
                    L.i(TAG,"json format fail: " + e.getMessage());
                }
            }

            List<String> encoderGroups = new ArrayList<>(Arrays.asList("320_180", "640_360", "1280_720"));
            mediaConfig.put("pvtxResolution", "1280_720");
            mediaConfig.put("pvtxEncoderGroups", encoderGroups);
            mediaConfig.put("pvtxFrameRate", 30);
            provision.setEncoderGroups(encoderGroups);
            provision.setMediaConfig(gson.toJson(mediaConfig));
        }

        provision.setEnableFaceDetect(userConfig.getEnableFaceDetect());

        provision.setRemoteSDKConfig(userConfig.getRemoteSDKConfig());


        provision.setSecurityKey(preferences.getSecurityKey());
        provision.setUiNeedSpeakers(sharedPreferences.getBoolean("uiNeedSpeakers", false));
        provision.setEnableFaceRecognize(sharedPreferences.getBoolean("enableFaceRecognize", false));
        // Each proxy field is set only when its preference is non-empty; otherwise the setter is
        // not called at all.
        String socksProxyIp = sharedPreferences.getString("socketProxyIp", null);
        if (!TextUtils.isEmpty(socksProxyIp)) {
            provision.setSocksProxyIp(socksProxyIp);
        }

        String socksProxyPort = sharedPreferences.getString("socketProxyPort", null);
        if (!TextUtils.isEmpty(socksProxyPort)) {
            provision.setSocksProxyPort(socksProxyPort);
        }

        String socksProxyUserName = sharedPreferences.getString("socketProxyUserName", null);
        if (!TextUtils.isEmpty(socksProxyUserName)) {
            provision.setSocksProxyUserName(socksProxyUserName);
        }

        String socksProxyPassword = sharedPreferences.getString("socketProxyPassword", null);
        if (!TextUtils.isEmpty(socksProxyPassword)) {
            provision.setSocksProxyPassword(socksProxyPassword);
        }

        // The processor receives the provision before 4167 is posted, so bus listeners for 4167
        // are notified only after the hand-off.
        this.callProcessor.onProvisionChanged(provision);

        Message message = Message.obtain();
        message.what = 4167;
        MessageBus.INSTANCE.post(message);
    }

    /**
     * Looks up currentCallIndex in the processor's sessions and returns null when no session is
     * stored at that index or when the lookup throws; the exception is printed and swallowed.
     */
    public final CallSession getCurrentSession() {
        CallModuleProcessor callProcessor = this.callProcessor;
        if(callProcessor == null) {
            return null;
        }
        CallSession session = null;
        int index = this.currentCallIndex;
        try {
            session = (CallSession) callProcessor.sessions.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;

    }

    /**
     * The processor is created before the listener that needs it, and bus registration comes last,
     * so no message reaches handleMsg before the SDK has been configured.
     */
    public CallModuleHandler(Context context, CallHost settings) {
        this.settings = settings;
        ThreadedHandler callThread = ThreadedHandler.create("CallModuleThread", 0);
        this.callProcessor = new CallModuleProcessor(context, settings);
        this.sdkListener = new CallSdkJniListener(callThread, this.callProcessor);

        this.callProcessor.callSdk.setLayoutConfig("kLayoutModeNemoApp");

        this.callProcessor.callSdk.setAudioFeature(1, 478, 100);

        MessageBus.INSTANCE.register(this);

    }

    /**
     * Logs the start and end of each message; ids without a case are logged at debug level and
     * ignored.
     */
    @Override
    public final void handleMsg(Message msg) {

        L.i(TAG, "[handleMessage start]: " + msg.what);
        int what = msg.what;
        // Sent to the SDK in place of the real network state whenever push is not connected.
        CallLogConfig disconnected = CallLogConfig.DEFAULT;
        switch (what) {
            // The state is stored even while push is down, so a later 2000 can report it; the SDK
            // sees DEFAULT until push connects.
            case 1000:
            {
                CallLogConfig state = (CallLogConfig) msg.obj;
                this.callProcessor.networkState = state;
                this.callProcessor.callSdk.notifyNetworkChanged(this.callProcessor.pushConnected ? state : disconnected);

                break;
            }
            // arg1 is the push-connected flag and obj an optional InetAddress; until a 1000 has
            // stored a network state, the whole message is ignored, including the pushConnected
            // update.
            case 2000:
            {
                L.i(TAG, "PUSH_STATE_CHANGED: " + msg.arg1 + ", obj: " + msg.obj);

                boolean connected = Booleans.i2b(msg.arg1);
                InetAddress address = msg.obj == null ? null : (InetAddress) msg.obj;
                if (this.callProcessor.networkState == null) {
                    break;
                }
                this.callProcessor.pushConnected = connected;
                L.i("CallModuleProcessor", "onPushStateChanged mNetworkState: " + this.callProcessor.networkState);
                // the websocket callback reports the address actually in use
                if (this.callProcessor.pushConnected && address != null && !TextUtils.isEmpty(address.getHostAddress())
                        && (this.callProcessor.networkState.localAddress == null
                        || !address.getHostAddress().equalsIgnoreCase(this.callProcessor.networkState.localAddress.getHostAddress()))) {
                    // Only the address is replaced; the network type is carried over into the new
                    // CallLogConfig.
                    InetAddress original = this.callProcessor.networkState.localAddress;
                    L.i("CallModuleProcessor", "onPushStateChanged: reset localAddress according to websocket callback. original is "
                            + (original == null ? "" : original.getHostAddress()) + ", current is " + address.getHostAddress());
                    this.callProcessor.networkState = new CallLogConfig(address, this.callProcessor.networkState.type);
                }
                this.callProcessor.callSdk.notifyNetworkChanged(this.callProcessor.pushConnected ? this.callProcessor.networkState : disconnected);
                break;
            }
            // A text payload and a raw byte payload go to the SDK's two overloads; any other obj
            // type is dropped without a log.
            case 2005:
                L.i(TAG, "WS_SIGNALING");
                if (msg.obj instanceof String) {
                    this.callProcessor.callSdk.notifyCallMsgReceived(msg.obj.toString());
                } else if (msg.obj instanceof byte[]) {
                    this.callProcessor.callSdk.notifyCallMsgReceived((byte[]) msg.obj);
                }
                break;
            // Places an outgoing call; the Boolean unboxing throws if micMute, videoMute, hide_id
            // or supportSubtitleLanguage is missing from the map.
            case 3000: {
                HashMap<String, Object> outmsg = (HashMap<String, Object>) msg.obj;
                String number = (String) outmsg.get("callee_uri");
                String password = (String) outmsg.get("password");
                boolean micMute = (Boolean) outmsg.get("micMute");
                boolean videoMute = (Boolean) outmsg.get("videoMute");
                boolean hideId = (Boolean) outmsg.get("hide_id");
                String eventId = (String) outmsg.get("scheduledEventId");
                boolean supportSubtitle = (Boolean) outmsg.get("supportSubtitleLanguage");
                String displayName = (String) outmsg.get("displayname");
                // The caller's map is cleared and reused, so the local message sent to startCall
                // carries only caller_number.
                outmsg.clear();
                outmsg.put("caller_number", ((AppPreferences) this.settings).getCallerNumber());
                String localMsg = JsonUtil.toJson(outmsg);
                CallModuleProcessor callProcessor = this.callProcessor;
                // An existing call is dropped with reason "STATE:200" before a new index is
                // generated.
                if (callProcessor.hasActiveCall()) {
                    callProcessor.dropCurrentCall("STATE:200", true);
                }
                ICallSdk callSdk = callProcessor.callSdk;
                int callIndex = callSdk.generateCallIndex();
                // The session is stored under the SDK-generated index before startCall runs, with
                // the mute flags the caller requested.
                CallSession session = new CallSession(callIndex, number, 0, 0, "CALL_STATE_INIT");
                session.setMicMute(micMute);
                session.setVideoMute(videoMute);
                SparseArray sessions = callProcessor.sessions;
                sessions.put(callIndex, session);
                L.i("CallModuleProcessor", "onSessionCreated callMode 0, session size: " + sessions.size());
                session.setScheduledEventId(eventId);
                session.setSupportSubtitleLanguage(supportSubtitle);
                session.setDisplayName(displayName);
                // Flag 0 carries the mic mute state and flag 2 the video mute state, mirroring the
                // session's values.
                ArrayList<MuteFlag> muteFlags = new ArrayList<>();
                muteFlags.add(new MuteFlag(0, micMute));
                muteFlags.add(new MuteFlag(2, videoMute));
                callSdk.startCall(callIndex, number, null, 0, password, localMsg, "app_contact", muteFlags, hideId, eventId);
                // Set after startCall returns.
                this.currentCallIndex = callIndex;

                break;
            }
            case 3044:
                this.callProcessor.sendFarEndControl(msg.arg1, (FECCCommand) msg.obj, msg.arg2);
                break;
            case 3067: {
                ContentStateInfo contentStateInfo = (ContentStateInfo) msg.obj;
                if ("CONTENT_STATE_IDLE".equals(contentStateInfo.getState())) {
                    L.i(TAG, "on content share stop");
                } else if ("CONTENT_STATE_RECEIVING".equals(contentStateInfo.getState())) {
                    L.i(TAG, "on receiving content");
                } else {
                    L.i(TAG, "ignore other content state, state is " + contentStateInfo.getState());
                }
                break;
            }
            case 3078:
                this.callProcessor.callSdk.setContentSupport(Booleans.i2b(msg.arg1));
                break;
            // Subscribed to, but both ids are deliberately consumed without action.
            case 3081:
            case 3083:
                break;
            case 3082:
                callProcessor.endCall(currentCallIndex, (String) msg.obj);
                break;
            // Unboxing hangup_end_record throws if that key is absent from the map.
            case 3085:
            {
                final Map<String, Object> updateParams = (Map<String, Object>) msg.obj;
                this.callProcessor.dropCurrentCall((String) updateParams.get("hangup_reason"), (Boolean) updateParams.get("hangup_end_record"));

                break;
            }
            // A nonzero arg1 switches the current call to audio mode 1 and zero switches it to
            // video mode 0; a request for the mode already in use is logged and ignored. For
            // example, callMode 0 with arg1 1 mutes the camera, calls changeCallMode(index, 1, …)
            // and records 1 on the session.
            case 3091: {
                final int sessionId = this.currentCallIndex;
                final boolean addOrRemove = Booleans.i2b(msg.arg1);

                CallSession callSession = (CallSession) this.callProcessor.sessions.get(sessionId);
                if (callSession == null) {
                    L.i("CallModuleProcessor", "changeCallModule callSession is null");
                    break;
                }

                int callMode = callSession.callMode();
                CameraHelper cameraHelper = this.callProcessor.cameraHelper;
                int toCallMode;
                if (addOrRemove) {
                    // switch to audio mode
                    if (1 == callMode) {
                        L.e("CallModuleProcessor", "ignore this request because is already in audioMode and callMode is " + callMode);
                        break;
                    }
                    cameraHelper.muteCamera();
                    toCallMode = 1;
                } else {
                    // switch to video mode
                    if (callMode == 0) {
                        L.e("CallModuleProcessor", "ignore this request because is already in videoMode and callMode is " + callMode);
                        break;
                    }
                    // When returning to video, the camera follows the processor's videoMuted flag
                    // instead of being unmuted unconditionally.
                    if(this.callProcessor.videoMuted) {
                        cameraHelper.muteCamera();
                    } else {
                        cameraHelper.unmuteCamera();
                    }
                    toCallMode = 0;

                }
                // The SDK is told before the session's stored mode changes, and the session's
                // current mute states go with it.
                this.callProcessor.callSdk.changeCallMode(sessionId, toCallMode, callSession.isMicMute(), callSession.isVideoMute());
                callSession.setCallMode(toCallMode);
                break;
            }
            // Accepting makes params.index the current call before acceptCall runs; rejecting ends
            // that index with "STATE:200" and leaves currentCallIndex unchanged.
            case 3095: {

                AnswerCallParams params = (AnswerCallParams) msg.obj;
                CallInfo callInfo = params.callInfo;
                boolean accept = params.accept;
                boolean isMuteConf = params.replace;
                int index = params.index;
                L.i(TAG, "handleIncomingCallAnswer: " + accept + " replace: "+isMuteConf);

                if(accept) {
                    currentCallIndex = index;
                    this.callProcessor.callSdk.acceptCall(index, callInfo.getRemoteURI(), callInfo.getCallMode(), isMuteConf);
                } else {
                    this.callProcessor.endCall(index, "STATE:200");
                }
                break;
            }
            case 3096: {
                int participantId = msg.arg1;
                L.i("CallModuleProcessor", "setLayoutForceTarget called, participantID=" + participantId);
                this.callProcessor.callSdk.setLayoutForceTarget(participantId);
                break;
            }
            case 3110: {

                L.i(TAG, "user drop callModule index == " + currentCallIndex + "remoteUri==" + (String) msg.obj);
                // Starts recording on the current call, passing obj as the string argument.
                this.callProcessor.startCallRecording(this.currentCallIndex, (String) msg.obj);
                L.i(TAG, "user drop callModule index == " + currentCallIndex + "remoteUri==" + (String) msg.obj);

                break;
            }
            case 3111:

                this.callProcessor.callSdk.stopRecording(this.currentCallIndex, (String) msg.obj);

                break;
            case 3113: {
                String text = (String) msg.obj;
                // The same text is passed as both string arguments.
                this.callProcessor.callSdk.sendDtmf(this.currentCallIndex, text, text);
                break;
            }
            case 4000:
            case 4006:
            case 4036:
                updateProvision();
                break;
            case 4005:
                // Hands over a Provision with null URI and name and -1 for both numeric fields,
                // without reading preferences.
                this.callProcessor.onProvisionChanged(new Provision(null, null, -1L, -1L));
                break;
            case 4125:
                callProcessor.callSdk.setAudioConfig("enableNewFc", msg.arg1);
                break;
            // arg1 is the target camera id; nothing happens if the helper is disabled or the id is
            // unchanged. Otherwise the new id is stored before message 2 is sent to the holder's
            // handler.
            case 4160:
            {
                int camera = msg.arg1;
                L.e("CallModuleProcessor", "try to switch camera");
                CameraHelper cameraHelper = callProcessor.cameraHelper;
                if (cameraHelper.disabled) {
                    break;
                }
                L.i("CameraHelper", "switchCamera called");
                CameraHolder cameraHolder = cameraHelper.cameraHolder;
                L.i("CameraHolder", "switchCamera called. old.cameraId=" + cameraHolder.cameraId + ", new.cameraId=" + camera);
                if (cameraHolder.cameraId != camera) {
                    cameraHolder.cameraId = camera;
                    cameraHolder.handler.sendEmptyMessage(2);
                }
                break;
            }
            // A nonzero arg1 caps both links at 500*1024 = 512000, and zero caps them at
            // 10*1000*1024 = 10240000; the values are Longs serialized to JSON for setCallConfig.
            case 4161: {
                boolean enableAudioMode = Booleans.i2b(msg.arg1);
                L.i(TAG, "save net="+enableAudioMode);
                Map<String, Object> dbaData = new HashMap<>(2);
                if(enableAudioMode) {
                    dbaData.put("KEY_DBA_UP_LINK_LIMIT", 500L*1024);
                    dbaData.put("KEY_DBA_DOWN_LINK_LIMIT", 500L*1024);
                } else {
                    dbaData.put("KEY_DBA_UP_LINK_LIMIT", 10L*1000*1024);
                    dbaData.put("KEY_DBA_DOWN_LINK_LIMIT", 10L*1000*1024);
                }
                callProcessor.setCallConfig(JsonUtil.toJson(dbaData));
                break;
            }
            case 4166:
                // Passes a caller-built config string through unchanged, unlike 4161, which builds
                // one.
                callProcessor.setCallConfig((String) msg.obj);
                break;
            case 5000:
                // arg1 and arg2 become two flags and obj a string for the current call; the last
                // argument is always null.
                this.callProcessor.requestMediaMute(this.currentCallIndex, Booleans.i2b(msg.arg1), Booleans.i2b(msg.arg2), (String) msg.obj, null);
                break;
            default:
                L.d(TAG, "unHandle msg = " + what);
                break;
        }
        L.i(TAG, "[handleMessage end]: " + msg.what);
    }
}
