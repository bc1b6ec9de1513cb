/*
 * Stand-in for the Sonic speech library (sonic's own Java port, not served by any registry here)
 * that the witness's voice changer runs its microphone audio through. It keeps the settings the
 * app makes and passes the 16-bit PCM on at the set volume; it changes no pitch or speed.
 */
package com.solranix.kt.utils.selfcapture;

import java.io.ByteArrayOutputStream;

public class Sonic {
    private final ByteArrayOutputStream queue = new ByteArrayOutputStream();
    private float volume = 1f;
    private float speed = 1f;
    private float pitch = 1f;
    private float rate = 1f;
    private boolean chordPitch;
    private int quality;

    public Sonic(int sampleRate, int numChannels) {
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setChordPitch(boolean chordPitch) {
        this.chordPitch = chordPitch;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void writeBytesToStream(byte[] in, int length) {
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((in[i] & 0xff) | (in[i + 1] << 8));
            sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample * volume)));
            queue.write(sample & 0xff);
            queue.write((sample >> 8) & 0xff);
        }
    }

    public int readBytesFromStream(byte[] out, int length) {
        byte[] available = queue.toByteArray();
        int count = Math.min(length, available.length);
        System.arraycopy(available, 0, out, 0, count);
        queue.reset();
        queue.write(available, count, available.length - count);
        return count;
    }

    public void flushStream() {
    }
}
