/*
 * Holds the state of a content audio capture: atomic flags for recording, pausing, muting,
 * enabling and activity, the AudioRecord and its thread, and the ids that name its source. Each
 * setter logs the old and new value before storing it.
 */
package app.audio;

import android.log.L;
import android.media.AudioRecord;
import android.os.Handler;

import androidx.appcompat.widget.f1_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContentAudioCapture {
    static final String TAG = "ContentAudioCapture";
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public AudioRecord audioRecord;
    public long startTime = 0;
    /**
     * The session id and the extra source key both start at -1.
     */
    public int defaultSessionId = -1;
    public volatile String sourceId;
    public int extraSourceKey = -1;
    public Thread captureThread;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be constructed on a thread with a looper.
     */
    public final Handler handler = new Handler();
    public final AtomicBoolean muted = new AtomicBoolean(false);
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final f1_2 delayedTask = new f1_2(this, 9);

    public ContentAudioCapture() {
    }

    public final void setDefaultSessionId(int key) {
        L.i(TAG, "setDefaultSessionId: source key from " + this.defaultSessionId + " to " + key);
        this.defaultSessionId = key;
    }

    public final void setSourceId(String sourceId) {
        L.i(TAG, "setSourceId: source id from " + this.sourceId + " to " + sourceId);
        this.sourceId = sourceId;
    }

    public final void setExtraSourceKey(int key) {
        L.i(TAG, "setExtraSourceKey: source key from " + this.extraSourceKey + " to " + key);
        this.extraSourceKey = key;
    }
}
