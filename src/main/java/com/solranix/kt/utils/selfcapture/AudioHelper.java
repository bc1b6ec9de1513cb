/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone and hands it, frame by frame, to a
 * listener on a background thread started by startRecorder. openChangeVoice, read once when that
 * thread starts, decides what a frame holds: either the raw read buffer or the output of a Sonic
 * stream that raises the pitch. The volatile runningState drives the loop and is set by pause,
 * resume and stop: PAUSE keeps reading but drops frames, and STOP ends the loop. stop also
 * releases the recorder and interrupts the thread, while sonicLock guards the Sonic instance that
 * changeVoice shares.
 */
package com.solranix.kt.utils.selfcapture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bosphere.filelogger.FL;

/**
 * 麦克风录音，可选通过 Sonic 变声后按帧回调
 */
public class AudioHelper {
    private static final String TAG = "AudioHelperTAG";
    private final Context mContext;
    private static final int SAMPLE_RATES = 44100;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO; // 单声道
    private static final int AUDIO_CHANNEL_NUM = 1;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; // 格式为PCM


    private AudioRecord audioRecord;  // 麦克风录音
    private Thread audioRecorderThread;
    private int sendBufferSize;
    /**
     * Volatile because the caller's thread writes it while the recording thread polls it on every
     * read.
     */
    private volatile int runningState; // 录音状态
    private static final int START = 0;
    private static final int PAUSE = 1;
    private static final int STOP = -1;
    /**
     * Read only once, when the recording thread starts, so changing it later does not switch
     * paths; changeVoice alters the running Sonic pitch instead.
     */
    private boolean openChangeVoice = true; // 是否开启变声
    private Sonic sonic;
    private final Object sonicLock = new Object();

    public AudioHelper(Context context) {
        this.mContext = context;
    }

    public void startRecorder(OnAudioFrameListener listener) {
        // Set before the thread starts, so the loop condition already holds on its first check.
        runningState = START;
        // Buffer and frame sizes are the device minimum. For example, 3584 bytes would be 1792
        // samples, about 41 ms of audio at 44100 Hz.
        sendBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATES, AUDIO_CHANNEL, AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATES, AUDIO_CHANNEL, AUDIO_FORMAT, sendBufferSize);
        audioRecord.startRecording();
        startThreader(listener);
    }

    private void startThreader(OnAudioFrameListener listener) {
        audioRecorderThread = new Thread(() -> {
            byte[] buffer = new byte[sendBufferSize];
            if (!openChangeVoice) {
                while (runningState == START || runningState == PAUSE) {
                    int readSize = audioRecord.read(buffer, 0, sendBufferSize);
                    // Negative results are AudioRecord error codes. -1 and -6 stop recording and
                    // finish the host, which requires mContext to be an Activity. -2 and -3 are
                    // only logged, and the loop reads again.
                    switch (readSize) {
                        case -1:
                            FL.e(TAG, "ERROR", new Object[0]);
                            // Runs on the recording thread itself: it releases the recorder and
                            // sets STOP, so the loop ends after this pass.
                            stop();
                            ((Activity) mContext).finish();
                            break;
                        case -2:
                            FL.e(TAG, "初始化参数错误", new Object[0]);
                            break;
                        case -3:
                            FL.e(TAG, "audioRecord 未初始化", new Object[0]);
                            break;
                        case -6:
                            FL.e(TAG, "ERROR_DEAD_OBJECT 需要处理停止read", new Object[0]);
                            stop();
                            ((Activity) mContext).finish();
                            break;
                        default:
                            // Any non-negative count, including 0, produces a frame, and a frame
                            // is dropped while paused.
                            if (readSize >= 0) {
                                AudioFrame audioFrame = new AudioFrame();
                                audioFrame.channel = 1;
                                audioFrame.sampleRate = 44100;
                                // The frame shares this one buffer, which the next read
                                // overwrites, so a listener that keeps the data must copy it
                                // first.
                                audioFrame.data = buffer;
                                audioFrame.timestamp = System.currentTimeMillis();
                                if (runningState != PAUSE) {
                                    listener.onFrame(audioFrame);
                                }
                            }
                            break;
                    }
                }
            } else {
                runSonic(audioRecord, sendBufferSize, listener);
            }
        });
        audioRecorderThread.start();
    }

    private void runSonic(AudioRecord audioRecord, int sendBufferSize, OnAudioFrameListener listener) {
        int numReadBytes;
        try {
            synchronized (sonicLock) {
                // Created under the lock because changeVoice may read the field from another
                // thread. It uses one channel at the same rate as the recording.
                sonic = new Sonic(SAMPLE_RATES, 1);
            }
            byte[] inBuffer = new byte[sendBufferSize];
            byte[] outBuffer = new byte[sendBufferSize];
            sonic.setSpeed(1f); // 速度大小
            // A pitch factor of 1.8, with speed, rate and volume at 1, raises the voice while
            // keeping its timing; changeVoice(false) sets the pitch back to 1.
            sonic.setPitch(1.8f); // 音调大小
            sonic.setRate(1f); // 速率
            sonic.setVolume(1f); // 音量大小

            sonic.setChordPitch(false);
            sonic.setQuality(0);
            while (true) {
                // 从 AudioRecord 读取录音数据到buffer
                numReadBytes = audioRecord.read(inBuffer, 0, sendBufferSize);

                // 将原始音频数据写到 Sonic 的输入流中
                synchronized (sonicLock) {
                    // A read of 0 or an error code flushes Sonic, so its remaining samples are
                    // drained below before the loop exits.
                    if (numReadBytes <= 0) {
                        // 如果没有读到数据了，将缓冲区中所有的数据都加工处理
                        sonic.flushStream();
                    } else {
                        // 否则，写到 Sonic 里
                        sonic.writeBytesToStream(inBuffer, numReadBytes);
                    }
                }

                // 从 Sonic 里读取处理后的数据并回调
                while (true) {
                    // Drains Sonic fully, in chunks of at most sendBufferSize bytes, before the
                    // next microphone read, so output does not pile up between passes.
                    int sizeRead;
                    synchronized (sonicLock) {
                        sizeRead = sonic.readBytesFromStream(outBuffer, sendBufferSize);
                    }
                    if (sizeRead > 0) {
                        // Each frame gets its own copy here, because outBuffer is refilled on the
                        // next pass.
                        byte[] toSend = new byte[sizeRead];
                        System.arraycopy(outBuffer, 0, toSend, 0, sizeRead);

                        AudioFrame audioFrame = new AudioFrame();
                        audioFrame.channel = 1;
                        audioFrame.sampleRate = 44100;
                        audioFrame.data = toSend;
                        audioFrame.timestamp = System.currentTimeMillis();
                        if (runningState != PAUSE) {
                            listener.onFrame(audioFrame);
                        }

                    } else {
                        break;
                    }
                }

                // 如果已经读完原始数据，那么退出
                if (numReadBytes <= 0) {
                    break;
                }

                // Checked only after draining, so samples read in this pass are still delivered
                // before the loop stops.
                if (!(runningState == START || runningState == PAUSE)) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception ends the thread after logging; no further frames are delivered and the
            // recorder is not released here.
            FL.e(TAG, "变声过程中有异常，直接跳过", new Object[0]);
        }
    }

    /**
     * The pitch change reaches only the current Sonic instance; the flag itself is consulted only
     * when the next recording thread starts.
     */
    public void changeVoice(boolean open) {
        try {
            this.openChangeVoice = open;
            synchronized (sonicLock) {
                if (sonic != null) {
                    sonic.setPitch(open ? 1.8f : 1f);
                    sonic.flushStream();
                }
            }
        } catch (Exception e) {
            FL.e(TAG, "变声过程中有异常，直接跳过", new Object[0]);
        }
    }

    public void pause() {
        // Reading continues while paused; only delivery to the listener is skipped.
        runningState = PAUSE;
    }

    public void resume() {
        runningState = START;
    }

    /**
     * Also called from the recording thread on fatal read errors. The thread is interrupted but
     * not awaited, so stop returns without waiting for the loop to end.
     */
    public void stop() {
        runningState = STOP;
        FL.e(TAG, "麦克风录音停止", new Object[0]);
        if (audioRecord != null) {
            audioRecord.release();
        }

        if (audioRecorderThread != null) {
            audioRecorderThread.interrupt();
        }
    }

    public interface OnAudioFrameListener {
        void onFrame(AudioFrame frame);
    }

    public static class AudioFrame {
        /**
         * These defaults describe an empty frame; both producers in this class overwrite every
         * field.
         */
        public byte[] data = new byte[0];
        public int sampleRate = 0;
        public int channel = 0;
        public long timestamp = 0;
    }

}
