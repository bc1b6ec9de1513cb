/*
 * Wraps one mono 16-bit AudioRecord at 16 kHz, with an optional echo canceler attached to its
 * session. initRecorder must run first: it builds the recorder, keeps it only if it reached the
 * initialized state, and then tries to attach the canceler. startCapture starts one named
 * recording thread, guarded by the isRecording flag. stopCapture clears that flag, waits for the
 * thread to end, and then releases the canceler and the recorder, in that order. After stopCapture
 * the recorder field is null, so initRecorder has to run again before another start.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;

import androidx.appcompat.widget.f1_2;

import com.valvirex.sdk.otf.AudioDataListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCapture {

    private static final int CHANNELS = 1;
    private static final int FRAME_SAMPLE_RATE = 16000;

    public int audioSource;
    public int frameSize;
    public int sampleRate;

    public Context mContext;

    /**
     * Set true by initRecorder on every call, so the canceler is always attempted once a recorder
     * exists.
     */
    public boolean usingEmbedAEC;

    /**
     * Non-null only between a successful initRecorder and the next stopCapture; startCapture and
     * stopCapture both test it for null first.
     */
    public AudioRecord recorder;

    public int defaultSessionId;
    public int extraSourceKey;

    public volatile String sourceId;

    public AudioDataListener dataListener;

    public Thread recordingThread;

    public AcousticEchoCanceler echoCanceler;

    /**
     * Set by the compare-and-set in startCapture and cleared by stopCapture, so a second start
     * while a thread runs is refused.
     */
    public AtomicBoolean isRecording;

    public volatile boolean running;

    public AudioCapture() {
        isRecording = new AtomicBoolean(false);
        running = false;

        usingEmbedAEC = false;

        defaultSessionId = -1;
        extraSourceKey = -1;
    }

    /**
     * Builds the recorder for the given audio source. On any failure the recorder field ends up
     * null and the reason is only logged; nothing is thrown.
     */
    public final void initRecorder(int i) {

        usingEmbedAEC = true;

        sampleRate = FRAME_SAMPLE_RATE;

        L.i("AudioCapture", "AudioCapture setConfig: audioSource=" + i + ", sampleRate=" + FRAME_SAMPLE_RATE + ", usingEmbedAEC=" + usingEmbedAEC);

        AudioRecord rec = null;

        try {
            // The constructor below gets the same rate, channel mask and encoding, so this minimum
            // applies to that recorder.
            final int minBufferSize = AudioRecord.getMinBufferSize(FRAME_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                L.w("AudioCapture", "AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource=" + i + ", sampleRate = " + FRAME_SAMPLE_RATE);
            } else {
                // bytes of 20 ms of 16-bit audio
                int audioSize = 2 * FRAME_SAMPLE_RATE / 1000 * CHANNELS * 20;

                // Worked left to right in integer math: 2*16000 = 32000, /1000 = 32, *1*20 = 640
                // bytes per frame.
                frameSize = audioSize;
                // The buffer is frame plus minimum when a frame exceeds the minimum, else twice
                // the minimum. A minimum of 1280 gives 2560; a minimum of 512 gives 640 + 512 =
                // 1152.
                int bufSize = audioSize > minBufferSize ? (audioSize + minBufferSize) : minBufferSize * 2;

                recorder = new AudioRecord(i, FRAME_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);

                // A recorder that fails to initialize is released at once and dropped, so only an
                // initialized recorder is kept.
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    L.w("AudioCapture", "AudioRecord.getAudioRecord: try audioSource (" + i + "),  sampleRate (" + FRAME_SAMPLE_RATE + ") failed. current state: " + recorder.getState());
                    recorder.release();
                    recorder = null;

                } else {
                    L.i("AudioCapture", "AudioCapture.getAudioRecord successful, sampleRate = " + FRAME_SAMPLE_RATE + ", audioSource = " + i + ", bufferSize = " + bufSize);
                    rec = recorder;
                }
            }
        } catch (Exception e) {
            L.w("AudioCapture", "AudioCapture.getAudioRecord failed, sampleRate = " + FRAME_SAMPLE_RATE + ", audioSource = " + i + ", error: " + e.getMessage());
        }

        // rec is set only on the success path. So this leaves recorder null after a bad buffer
        // size, a failed state check or an exception, even one thrown after the constructor had
        // assigned the field.
        recorder = rec;

        if (recorder != null) {
            if (usingEmbedAEC) {
                try {
                    // The canceler is tied to the recorder's session id; a failure here is logged
                    // and the recorder is kept without it.
                    initAEC(rec.getAudioSessionId());
                } catch (Exception e) {
                    L.i("AudioCapture", "init AEC fail: " + e.getMessage());
                }
            }
        } else {
            L.i("AudioCapture", "AudioCapture getAudioRecord failed");
        }
    }

    // set the default source key
    public final void setDefaultSessionId(int sourceKey) {
        L.i("setDefaultSessionId: source key from " + defaultSessionId + " to " + sourceKey);
        defaultSessionId = sourceKey;
    }

    // set the extra source key
    public final void setExtraSourceKey(int sourceId) {
        L.i("setExtraSourceKey: source key from " + extraSourceKey + " to " + sourceId);
        extraSourceKey = sourceId;
    }

    /**
     * Needs a successful initRecorder; otherwise it sends a broadcast through mContext and
     * returns, so mContext must be set before any call that may find no recorder.
     */
    public final void startCapture() {

        if (recorder == null) {
            Intent intent = new Intent("com.dragoon.android.broadcast.audio");
            mContext.sendBroadcast(intent);

            L.w("AudioCapture", "AudioCapture.startCapture failed: recorder is null");
            return;
        }

        L.i("AudioCapture", "AudioCapture.startCapture: sourceId: " + sourceId + ", state: " + recorder.getState() + ", sampleRate: " + recorder.getSampleRate() + ", audioSource: " + recorder.getAudioSource());

        // Only one caller can move the flag from false to true, so a second start while recording
        // returns without creating a second thread.
        if (!isRecording.compareAndSet(false, true)) {
            L.w("AudioCapture", "AudioCapture.startCapture: isRecording value is not expected");
            return;
        }

        // The thread's body is the Runnable built with this instance; stopCapture waits for this
        // thread by joining it.
        recordingThread = new Thread(new f1_2(this, 8), "Audio Recorder");

        recordingThread.start();
    }

    /**
     * Negative session ids and devices without echo cancellation are skipped with a warning. The
     * created canceler is kept in echoCanceler so stopCapture can disable and release it.
     */
    public final void initAEC(int sessionId) {

        if (sessionId < 0) {
            L.w("AudioCapture", "AudioCapture.initAEC: bad audioSession " + sessionId);
            return;
        }

        if (!AcousticEchoCanceler.isAvailable()) {
            L.w("AudioCapture", "AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
            return;
        }

        try {
            AcousticEchoCanceler recorded = AcousticEchoCanceler.create(sessionId);
            // Assigned before the null check, so a failed create leaves echoCanceler null and
            // stopCapture skips it.
            echoCanceler = recorded;

            if (recorded == null) {
                L.w("AudioCapture", "AudioCapture.initAEC: canceler create fail");
                return;
            }
        } catch (Exception e) {
            L.w("AudioCapture", "AudioCapture.initAEC: create aec exception, " + e.getMessage());
            return;
        }

        echoCanceler.setEnabled(true);

        L.i("AudioCapture", "AudioCapture.initAEC: canceler Enabled = " + echoCanceler.getEnabled());

        echoCanceler.getEnabled();
    }

    /**
     * Can be called with no recorder: it then only clears running and returns, leaving isRecording
     * untouched.
     */
    public final void stopCapture() {
        L.i("AudioCapture", "AudioCapture.stopCapture enter");

        running = false;

        if (recorder == null) {
            L.w("AudioCapture", "AudioCapture.stopCapture failed: recorder is null");
            return;
        }

        // Clearing the flag here lets a later startCapture pass its compare-and-set once the
        // recorder is rebuilt.
        isRecording.set(false);

        if (recordingThread != null) {
            try {
                // join blocks the caller until the recording thread has ended. An interrupt ends
                // the wait early, but the thread reference is still dropped in finally.
                recordingThread.join();
            } catch (InterruptedException e) {
                L.w("AudioCapture", "AudioCapture.stopCapture: recordingThread join failed, message is " + e.getMessage());
            } finally {
                recordingThread = null;
            }
        }

        try {
            if (echoCanceler != null) {
                L.i("AudioCapture", "AudioCapture.releaseAEC");
                echoCanceler.setEnabled(false);
                echoCanceler.release();
                echoCanceler = null;
            }
        } catch (Exception e) {
            L.i("AudioCapture", "release AEC fail: " + e.getMessage());
        }

        // The recorder is released only after the join has returned. It is nulled even if release
        // throws, which lets AudioHandler.ensureCapture rebuild it.
        if (this.recorder != null) {
            try {
                this.recorder.release();
            } catch (Exception e) {
                L.w("AudioCapture", "AudioCapture.startCapture: release recoder failed, message is " + e.getMessage());
            } finally {
                this.recorder = null;
            }
        }

        L.i("AudioCapture", "AudioCapture.stopCapture exit");
    }
}
