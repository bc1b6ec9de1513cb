/*
 * Coordinates capture, playback and output routing for one session, on top of process-wide headset
 * and focus singletons that each new handler takes over. The constructor prepares the audio dump
 * folder and flags, and builds the capture, player and router. It then registers itself as the
 * headset manager's scoListener and as the focus manager's handler. Headset events and focus
 * regains feed resumeAudioState, which picks an output from speakerDevice and the connected
 * devices, sets the audio mode and speakerphone, and posts the result on MessageBus. close stops
 * capture and playback and, only while it still owns them, releases the shared receiver and focus.
 */
package app.audio;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import app.call.CallHost;
import app.camera.core.AppConfig;
import app.event.MessageBus;
import app.media.Sink;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * biz handle audio components
 **/

public final class AudioHandler {
    public boolean playing = false;
    public boolean unusedFlag = false;
    /**
     * Output mute, toggled by switchSpeakerMute and mirrored into player.mute; the focus listener
     * saves it in mutedBeforeLoss on a loss.
     */
    public boolean muteOutput = false;
    public boolean mutedBeforeLoss = false;
    public boolean focusLoss = false;
    /**
     * Unlike muteOutput, this flag drives the audio mode in resumeAudioState: while it is set, the
     * mode stays normal even during playback.
     */
    public final AtomicBoolean muteFlag = new AtomicBoolean(false);
    public final AtomicBoolean unusedAtomicFlag = new AtomicBoolean(false);

    // audio player
    public final AudioPlayer player;

    // audio event router
    public final AudioRouter router;

    // audio capture, record audio data
    public final AudioCapture capture;

    public final AudioManager audioManager;

    // headset manager
    public final HeadsetManager headset;

    // audio focus manager
    public final AudioFocusManager focusManager;

    /**
     * Last raw state from onEventHeadsetStateChanged; resumeAudioState only logs it.
     */
    public int headsetState = -1;

    /**
     * Output choice as resumeAudioState sets it: 0 none chosen yet, 1 speakerphone, 2 earpiece, 3
     * Bluetooth, 4 wired headset. 0 lets either kind of headset claim the output.
     */
    public int speakerDevice = 0;

    public Sink preferences;

    public final CallHost config;

    public long lastChangeTime = 0;

    /**
     * Read once from preferences; when true, this handler neither starts nor stops capture.
     */
    public final boolean rawAudioEnabled;

    public AudioHandler(Context context, CallHost configuration) {
        config = configuration;
        // config must be an AppConfig whose preferences field holds SharedPreferences; both casts
        // throw otherwise.
        AppConfig appConfig = (AppConfig) config;
        rawAudioEnabled = ((SharedPreferences) appConfig.preferences).getBoolean("enable_audio_raw", false);

        AudioDumpState dumpState = ValueState.state;
        L.i("init");
        // The folder is prepared only by the first handler in the process, when the shared state
        // has no context yet. An existing folder then has its files deleted; later handlers keep
        // earlier dumps.
        if (dumpState.context == null) {
            dumpState.context = context.getApplicationContext();
            File dumpDir = AudioDumpState.getDumpDir();
            if (!dumpDir.exists()) {
                boolean mkdirs = dumpDir.mkdirs();
                L.i("mkdirs : " + dumpDir.getPath() + ", result : " + mkdirs);
            } else {
                // clear dumps left from a previous run
                File[] files = dumpDir.listFiles();
                if (files != null) {
                    for (File oldFile : files) {
                        oldFile.delete();
                    }
                }
            }
        }
        // Unlike the setup above, the dump switch is re-read on every construction, and the folder
        // is created again if it is gone.
        dumpState.dumpEnabled = ((SharedPreferences) appConfig.preferences).getBoolean("debug_enable_audio_dump", false);
        if (dumpState.dumpEnabled) {
            File dumpDir = AudioDumpState.getDumpDir();
            if (!dumpDir.exists()) {
                boolean mkdirs = dumpDir.mkdirs();
                L.i("mkdirs : " + dumpDir.getPath() + ", result : " + mkdirs);
            }
        }

        capture = new AudioCapture();
        // capture needs a context for the broadcast it sends when started without a recorder.
        capture.mContext = context;
        player = new AudioPlayer();

        router = new AudioRouter();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        L.i("AudioHandler", "AudioHandler Constructor: manufacture = " + Build.MANUFACTURER + ", model = " + Build.MODEL + ", version = " + Build.VERSION.RELEASE);

        // HeadsetManager is created once per process and reused; setting scoListener points its
        // callbacks at the newest handler.
        if (HeadsetManager.instance == null) {
            HeadsetManager.instance = new HeadsetManager(context);
        }
        headset = HeadsetManager.instance;
        headset.scoListener = this;

        // The focus manager is built once, with its own listener and a media-button component.
        // Later handlers only replace its handler field, which the listener reads on every focus
        // change.
        if (AudioFocusManager.instance == null) {
            AudioFocusManager manager = new AudioFocusManager();
            manager.handler = null;
            manager.mediaButtonReceiver = null;
            manager.audioManager = null;
            manager.focused = false;
            manager.focusListener = new AudioFocusListener(manager);
            manager.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            manager.mediaButtonReceiver = new ComponentName(context.getPackageName(), BroadcastReceiver.class.getName());
            AudioFocusManager.instance = manager;
        }
        focusManager = AudioFocusManager.instance;
        focusManager.handler = this;
    }

    /**
     * Updates speakerDevice from a headset event, then reapplies routing. Example: type 0, state 0
     * while on 4 falls back to Bluetooth (3) if a Bluetooth headset or A2DP is still connected,
     * else to the earpiece (2).
     */
    public final void onEventHeadsetStateChanged(int type, int state) {
        L.i("AudioHandler", "onHeadsetStateChanged type: " + type + ", state: " + state);

        headsetState = state;
        if (type == 0) {
            // Wired headset event...
            if (state == 1 && speakerDevice != 4) {
                speakerDevice = 4;
            } else if (state == 0 && speakerDevice == 4) {
                if (headset.isHeadsetConnected() || headset.isA2dpConnected()) {
                    speakerDevice = 3;
                } else {
                    speakerDevice = 2;
                }
            }
        } else if (type == 2) {
            // Bluetooth headset event...
            if (speakerDevice == 4) {
                // A wired headset takes precedence, so Bluetooth events are ignored and routing is
                // not reapplied while speakerDevice is 4.
                return;
            }
            // State 2 selects Bluetooth; state 0 moves to the earpiece only if Bluetooth was the
            // current output. Other states leave speakerDevice unchanged but still reapply
            // routing.
            if (state == 2 && speakerDevice != 3) {
                speakerDevice = 3;
            } else if (state == 0 && speakerDevice == 3) {
                speakerDevice = 2;
            }
        }

        resumeAudioState();
    }

    /**
     * Sets the mode back to normal first and always stops the player; capture is left alone when
     * raw audio is enabled.
     */
    public final void close() {
        L.i("AudioHandler", "AudioHandler close");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (!rawAudioEnabled) {
            capture.stopCapture();
        }
        player.stopPlay();
        // Shared receivers and focus are released only while this handler still owns them.
        if (focusManager.handler == this) {
            headset.unregisterReceiver();
            focusManager.releaseFocus();
            // Clearing the handler makes the focus listener ignore focus changes until another
            // handler registers.
            focusManager.handler = null;
        }
    }

    /**
     * Rebuilds and starts capture only when no recorder exists and raw audio is off. The audio
     * source comes from the "audioSource" preference, default 7. If initRecorder fails again,
     * startCapture sends its broadcast and returns.
     */
    public final void ensureCapture() {
        final int audioSource;

        if (capture.recorder == null && !rawAudioEnabled) {
            L.i("AudioHandler", "ui request audio, start audio capture again");
            audioSource = ((SharedPreferences) ((AppConfig) config).preferences).getInt("audioSource", 7);
            capture.initRecorder(audioSource);
            capture.startCapture();
        }
    }

    /**
     * Synchronized so that concurrent callers, such as headset events and focus regains, apply
     * routing one at a time.
     */
    public final synchronized void resumeAudioState() {

        StringBuilder sb = new StringBuilder();
        sb.append("resumeAudioState: bluetooth: ").append(headset.isHeadsetConnected())
                .append(", a2dp: ").append(headset.isA2dpConnected())
                .append(", headth: ").append(headset.bluetoothAdapter != null && headset.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED)
                .append(", wired headset: ").append(headset.audioManager.isWiredHeadsetOn())
                .append(", mSpeakerDevice : ").append(speakerDevice)
                .append(", isPlaying: ").append(playing)
                .append(", headsetStateType: ").append(headsetState);
        L.i("AudioHandler", sb.toString());

        // In-communication mode only while playing and muteFlag is clear; normal mode otherwise.
        boolean call = playing && !muteFlag.get();
        audioManager.setMode(call ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);

        // Branches are tried in order: wired, Bluetooth, stale Bluetooth, then speaker or
        // earpiece. The first two take over only when speakerDevice is already theirs or still 0.
        // Example: wired on, speakerDevice 1, playing: the first three branches fail, and the last
        // keeps the speakerphone on with 1.
        if (headset.audioManager.isWiredHeadsetOn() && (speakerDevice == 4 || speakerDevice == 0)) {
            // Wired headset is connected, use it and turn speakerphone off.
            headset.setBluetoothOn(false);
            audioManager.setSpeakerphoneOn(false);
            speakerDevice = 4;

        } else if ((headset.isHeadsetConnected() || headset.isA2dpConnected()) && (speakerDevice == 3 || speakerDevice == 0)) {
            // Bluetooth headset is connected, use it and turn speakerphone off.
            headset.setBluetoothOn(playing);
            // setBluetoothOn just above receives playing, so outside playback it gets false while
            // speakerDevice still becomes 3.
            audioManager.setSpeakerphoneOn(false);
            speakerDevice = 3;
        } else if (!headset.isHeadsetConnected() && !headset.isA2dpConnected() && speakerDevice == 3) {
            // bluetooth state error, change the output to ear

            L.i("AudioHandler", "bad bluetooth state, change to ear.");
            // Reached when Bluetooth was the output but neither a Bluetooth headset nor A2DP is
            // connected any more.
            speakerDevice = 2;
            headset.setBluetoothOn(false);
            audioManager.setSpeakerphoneOn(false);
        } else {
            headset.setBluetoothOn(false);
            // Example: playing with speakerDevice 1 or 0 turns the speaker on and sets 1. Not
            // playing, or earpiece chosen, turns it off and sets 2, so a speaker choice becomes
            // earpiece once playback stops.
            boolean speakerOn = playing && speakerDevice != 2;
            audioManager.setSpeakerphoneOn(speakerOn);
            if (!speakerOn) {
                speakerDevice = 2;
            } else {
                speakerDevice = 1;
            }
        }

        Message message = Message.obtain();
        message.what = 3213;
        // The final speakerDevice is posted to MessageBus as message 3213, with the value boxed as
        // an Integer.
        message.obj = speakerDevice;
        MessageBus.bus.post(message);

        L.i("AudioHandler", "resumeAudioState: after setSpeakerphoneOn, speakerOn: " + audioManager.isSpeakerphoneOn() + ", mode: " + audioManager.getMode());

    }

    /**
     * Toggles the output mute and copies it into the player. The focus listener also calls this to
     * undo a mute made during a focus loss.
     */
    public final void switchSpeakerMute() {
        muteOutput = !muteOutput;
        Log.i("AudioHandler", "print switchSpeakerMute-->mMuteOutput=" + muteOutput);
        L.i("AudioPlay", "setMute: change mute from " + player.mute + " to " + muteOutput);
        player.mute = muteOutput;
    }
}
