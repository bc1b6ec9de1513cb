/*
 * Holds the shared playback state that AudioTrackingTask reads on its own thread: the source and
 * loopback ids, the extra source key, the playing flag, the AudioTrack and the running flag that
 * keeps the tracking loop alive. Each setter logs the old and new value and then stores it, and
 * the volatile fields let the loop see a change on its next pass without locking. stopPlay is the
 * shutdown path: it clears the loop flag, waits for the thread to end and only then releases the
 * track.
 */
package app.audio;

import android.log.L;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioPlayer {
    private static final String TAG = "AudioPlay";

    public volatile String peopleSourceId;
    public volatile String loopbackSourceId;
    public volatile String contentSourceId;
    public volatile String extraSourceId;
    public volatile int extraSourceKey;
    public volatile String contentLoopbackId;
    public volatile String extraLoopbackId;
    /**
     * When true, the tracking loop writes silence to the track and to every loopback sink instead
     * of the mixed audio; stopPlay clears it.
     */
    public volatile boolean playing;
    public AudioTrack audioTrack;
    public AtomicBoolean running;
    public Thread trackingThread;

    public AudioPlayer() {
    }

    public final void setPeopleSourceId(String sourceId) {
        L.i(TAG, "setPeopleSourceId: source id from " + this.peopleSourceId + " to " + sourceId);
        this.peopleSourceId = sourceId;
    }

    public final void setLoopbackSourceId(String sourceId) {
        L.i(TAG, "setLoopbackSourceId: source id from " + this.loopbackSourceId + " to " + sourceId);
        this.loopbackSourceId = sourceId;
    }

    public final void setContentSourceId(String sourceId) {
        L.i(TAG, "setContentSourceId: source id from " + this.contentSourceId + " to " + sourceId);
        this.contentSourceId = sourceId;
    }

    public final void setExtraSourceId(String sourceId) {
        L.i(TAG, "setExtraSourceId: source id from " + this.extraSourceId + " to " + sourceId);
        this.extraSourceId = sourceId;
    }

    public final void setExtraSourceKey(int sourceKey) {
        L.i(TAG, "setExtraSourceKey: source key from " + this.extraSourceKey + " to " + sourceKey);
        this.extraSourceKey = sourceKey;
    }

    public final void setContentLoopbackId(String loopbackId) {
        L.i(TAG, "setContentLoopbackId: source id from " + this.contentLoopbackId + " to " + loopbackId);
        this.contentLoopbackId = loopbackId;
    }

    public final void setExtraLoopbackId(String loopbackId) {
        L.i(TAG, "setExtraLoopbackId: source id from " + this.extraLoopbackId + " to " + loopbackId);
        this.extraLoopbackId = loopbackId;
    }

    public final void stopPlay() {
        L.i(TAG, "stopPlay: stop play");
        this.playing = false;
        // With no track there is nothing to stop, so the running flag and the thread are left
        // untouched.
        if (this.audioTrack == null) {
            L.i(TAG, "stopPlay: stop play failed, audioTracker is null");
            return;
        }
        // Clearing running ends the loop in AudioTrackingTask, which then stops the track itself;
        // joining before release keeps the loop from touching a released track.
        this.running.set(false);
        if (this.trackingThread != null) {
            try {
                this.trackingThread.join();
            } catch (InterruptedException e) {
                L.w(TAG, "stopPlay: audioTrackingThread join failed, message is " + e.getMessage());
                while (this.trackingThread.isAlive()) {
                    try {
                        this.trackingThread.join();
                    } catch (InterruptedException ignored) {
                    }
                }
                Thread.currentThread().interrupt();
            } finally {
                this.trackingThread = null;
            }
        }
        if (this.audioTrack != null) {
            try {
                this.audioTrack.release();
            } catch (Exception e) {
                L.w(TAG, "startPlay: audioTracker release failed, message is " + e.getMessage());
            } finally {
                // Nulling the track makes a repeated stopPlay return at the first check.
                this.audioTrack = null;
            }
        }
    }
}
