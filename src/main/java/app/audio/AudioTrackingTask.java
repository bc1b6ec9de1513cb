/*
 * Runs the playback loop on the tracking thread for an AudioPlayer: each pass fetches one buffer
 * from the people source, mixes in the content and extra sources, hands the result with a
 * timestamp to any loopback sinks, optionally dumps it to a file, and writes it to the AudioTrack.
 * The player's fields are read on every pass, so ids and flags set from other threads take effect
 * on the next buffer. The loop runs until player.running is cleared; it then stops the track, and
 * AudioPlayer.stopPlay releases it after joining this thread. The player's track, running flag and
 * trackingThread field must be set before the thread starts.
 */
package app.audio;

import android.log.L;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public final class AudioTrackingTask implements Runnable {
    private static final String TAG = "AudioPlay";

    public final AudioPlayer player;

    public AudioTrackingTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        int length;
        // -19 is Android's urgent-audio thread priority, so the loop is favoured when keeping the
        // track fed.
        android.os.Process.setThreadPriority(-19);
        L.i(TAG, "startPlay: tracking thread enter, id: " + player.trackingThread.getId());
        try {
            // If play fails the task returns at once, without entering the loop or calling stop.
            player.audioTrack.play();
        } catch (Exception e) {
            L.w(TAG, "startPlay: audioTracker play failed, message is " + e.getMessage());
            return;
        }
        // one buffer holds 40 ms of audio
        int srcLen = player.audioTrack.getSampleRate() * 40 / 1000;
        byte[] contentBuffer;
        byte[] audioBuffer = new byte[srcLen];
        byte[] srcBuffer = new byte[srcLen];
        contentBuffer = new byte[srcLen];
        // never filled, so it stays silent
        byte[] specialBuffer = new byte[srcLen];
        // Counts bytes the track has accepted; set against the play head, it tells how much
        // written audio is still waiting to be played.
        long totalCount = 0;
        while (player.running.get()) {
            // The people source fills audioBuffer, the base of the mix; with no id or a failed
            // read it is zeroed so the previous pass's data isn't played again, and the 5 ms sleep
            // after a failure keeps the loop from spinning.
            if (player.peopleSourceId != null) {
                if (NativeDataSourceManager.getAudioData(player.peopleSourceId, 0,
                        audioBuffer, srcLen, player.audioTrack.getSampleRate())) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new DumpWriteTask(audioBuffer, 1));
                } else {
                    L.w(TAG, "DataSourceManager.getAudioData failed, sourceId: " + player.peopleSourceId);
                    SystemClock.sleep(5);
                    Arrays.fill(audioBuffer, (byte) 0);
                }
            } else {
                Arrays.fill(audioBuffer, (byte) 0);
            }
            // Content lands in srcBuffer and is mixed into audioBuffer only when the read
            // succeeds; a failed read adds nothing.
            if (player.contentSourceId != null) {
                if (NativeDataSourceManager.getAudioData(player.contentSourceId, 2,
                        srcBuffer, srcLen, player.audioTrack.getSampleRate())) {
                    NativeDataSourceManager.mixAudioBuffer(audioBuffer, srcBuffer, srcLen);
                }
            }
            // The extra source is read only when its key is above 2; its data goes to a dump task
            // and is mixed in the same way as content.
            if (player.extraSourceId != null && player.extraSourceKey > 2) {
                if (NativeDataSourceManager.getAudioData(player.extraSourceId, player.extraSourceKey,
                        contentBuffer, srcLen, player.audioTrack.getSampleRate())) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new DumpWriteTask(contentBuffer, 2));
                    NativeDataSourceManager.mixAudioBuffer(audioBuffer, contentBuffer, srcLen);
                }
            }
            // loopback timestamps are in 100 ns units, shifted by the data not played yet
            if (player.loopbackSourceId != null) {
                // remainData is the bytes written but not yet played, counting each play-head
                // frame as 2 bytes; if it is negative, totalCount is raised to match and
                // remainData becomes 0. Example: at 16000 Hz, 3200 pending bytes give
                // 3200*10000000/32000 = 1000000 units, so the timestamp is 100 ms past now.
                long remainData = totalCount - player.audioTrack.getPlaybackHeadPosition() * 2;
                if (remainData < 0) {
                    L.w(TAG, "AudioPlay something wrong, sourceId: " + player.peopleSourceId
                            + ", totalCount = " + totalCount + ", remainData = " + remainData);
                    totalCount -= remainData;
                    remainData = 0;
                }
                // While playing is set, the sinks get the silent buffer, which is the same data
                // written to the track below.
                NativeDataSourceManager.putLoopbackData(player.loopbackSourceId,
                        player.playing ? specialBuffer : audioBuffer, srcLen,
                        player.audioTrack.getSampleRate(),
                        (System.nanoTime() / 100L)
                                + ((remainData * 10000000L) / ((long) (player.audioTrack.getSampleRate() * 2))));
            }
            if (player.contentLoopbackId != null) {
                // Each sink recomputes remainData from the play head at its own moment, so the
                // sinks can get slightly different delays.
                long remainData = totalCount - player.audioTrack.getPlaybackHeadPosition() * 2;
                if (remainData < 0) {
                    L.e(TAG, "AudioPlay something wrong, sourceId: " + player.peopleSourceId
                            + ", totalCount = " + totalCount + ", remainData = " + remainData);
                    totalCount -= remainData;
                    remainData = 0;
                }
                NativeDataSourceManager.putLoopbackData(player.contentLoopbackId,
                        player.playing ? specialBuffer : audioBuffer, srcLen,
                        player.audioTrack.getSampleRate(),
                        (System.nanoTime() / 100L)
                                + ((remainData * 10000000L) / ((long) (player.audioTrack.getSampleRate() * 2))));
            }
            if (player.extraLoopbackId != null) {
                long remainData = totalCount - player.audioTrack.getPlaybackHeadPosition() * 2;
                if (remainData < 0) {
                    L.e(TAG, "AudioPlay something wrong, sourceId: " + player.extraSourceId
                            + ", totalCount = " + totalCount + ", remainData = " + remainData);
                    totalCount -= remainData;
                    remainData = 0;
                }
                NativeDataSourceManager.putLoopbackData(player.extraLoopbackId,
                        player.playing ? specialBuffer : audioBuffer, srcLen,
                        player.audioTrack.getSampleRate(),
                        (System.nanoTime() / 100L)
                                + ((remainData * 10000000L) / ((long) (player.audioTrack.getSampleRate() * 2))));
            }
            // With dumping enabled, the final mix is appended to a PCM file that is rolled every
            // 120000 ms: when that time has passed, the buffer is written and the stream is closed
            // and nulled, and a later pass opens a new file named by the current time.
            // IOExceptions are swallowed so playback never stops for a dump.
            DumpState state = AudioDumpRegistry.state;
            if (state.dumpEnabled) {
                if (System.currentTimeMillis() > state.spareTimeMillis + 120000) {
                    state.spareTimeMillis = System.currentTimeMillis();
                    if (state.spareStream != null) {
                        try {
                            state.spareStream.write(audioBuffer);
                            state.spareStream.flush();
                            state.spareStream.close();
                            state.spareStream = null;
                        } catch (IOException e) {
                            // dumping is best effort
                        }
                    }
                } else {
                    if (state.spareStream != null) {
                        try {
                            state.spareStream.write(audioBuffer);
                            state.spareStream.flush();
                        } catch (IOException e) {
                            // dumping is best effort
                        }
                    } else {
                        File spareM4aFile = null;
                        try {
                            String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis())) + "_mix.pcm";
                            spareM4aFile = new File(DumpState.getDumpDir(), fileName);
                            // Names only go down to the second, so an existing file with the same
                            // name is deleted before the new one is created.
                            if (spareM4aFile.exists()) {
                                spareM4aFile.delete();
                            }
                            boolean result = spareM4aFile.createNewFile();
                            L.i("createNewFile : " + spareM4aFile.getPath() + ", result : " + result);
                            state.spareStream = new FileOutputStream(spareM4aFile);
                            state.spareStream.write(audioBuffer);
                            state.spareStream.flush();
                        } catch (IOException e) {
                            // dumping is best effort
                        }
                    }
                }
            }
            // When playing is set, silence goes to the track instead of the mix.
            if (player.playing) {
                length = player.audioTrack.write(specialBuffer, 0, srcLen);
            } else {
                length = player.audioTrack.write(audioBuffer, 0, srcLen);
            }
            // A short or failed write is logged and the loop pauses 5 ms; only non-negative
            // results count toward totalCount, because a negative result from AudioTrack.write is
            // an error code, not a byte count.
            if (length != srcLen) {
                L.i(TAG, "startPlay: Tracker Thread error with result=" + length);
                SystemClock.sleep(5);
            }
            if (length >= 0) {
                totalCount += (long) length;
            }
        }
        try {
            // The track is stopped here on the loop's own thread, before stopPlay's join returns
            // and the track is released.
            player.audioTrack.stop();
        } catch (Exception e) {
            L.w(TAG, "startPlay: audioTracker stop failed, message is " + e.getMessage());
        }
        L.i(TAG, "startPlay: audio tracking thread exit");
    }
}
