/*
 * Writes one chunk of dump data to a per-channel file, chosen by type. With dumping on, each chunk
 * is appended to the channel's open stream. Once more than 120 s have passed since the channel's
 * stored timestamp, the chunk is appended, the stream is closed and the timestamp is reset; the
 * next chunk then opens a new file named by date and time to the second. Audio channels keep their
 * stream and timestamp in the shared AudioDumpState, the video channel in the shared VideoDumper.
 * Every IOException is caught and ignored, so none reaches the caller.
 */
package app.audio;

import android.log.L;

import app.camera.DumpHolder;
import app.camera.VideoDumper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DumpWriteTask implements Runnable {

    /**
     * The array is kept as passed, not copied, so its contents at run time are what gets written.
     */
    public final byte[] data;
    public final int type; // 0: mic, 1: left, 2: right, other: video

    public DumpWriteTask(byte[] data, int type) {
        this.type = type;
        this.data = data;
    }

    /**
     * Does nothing for a channel whose switch is off: dumpEnabled for audio, dumper.dumping for
     * video.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AudioDumpState state = ValueState.state;
                if (state.dumpEnabled) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeMillis = state.micTimeMillis;
                    byte[] data = this.data;
                    // Example: with the timestamp at T, chunks up to T + 120000 ms are appended,
                    // and the first later chunk is appended and then closes the file. The
                    // timestamp starts at 0, so the very first chunk only sets it and is not
                    // written, since no stream is open yet.
                    if (currentTimeMillis > timeMillis + 120 * 1000) {
                        // The timestamp moves only here, not when a file opens. Each file
                        // therefore closes at the end of the current 120 s window, however late in
                        // that window it began.
                        state.micTimeMillis = System.currentTimeMillis();
                        if (state.micStream != null) {
                            try {
                                state.micStream.write(data);
                                state.micStream.flush();
                                state.micStream.close();
                                // Nulling the stream sends the next chunk into the file-creation
                                // branch.
                                state.micStream = null;
                            } catch (IOException ignored) {}
                        }
                    } else if (state.micStream != null) {
                        try {
                            state.micStream.write(data);
                            state.micStream.flush();
                        } catch (IOException ignored) {}
                    } else {
                        // An existing file with the same name is deleted and replaced.
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
                        try {
                            File file = new File(AudioDumpState.getDumpDir(), dateStr + "_mic.pcm");
                            if (file.exists()) {
                                file.delete();
                            }
                            // The createNewFile result is only logged; the FileOutputStream below
                            // creates or truncates the file either way.
                            boolean created = file.createNewFile();
                            L.i("createNewFile : " + file.getPath() + ", result : " + created);
                            // If opening throws, micStream stays null, so the next chunk tries to
                            // create the file again.
                            state.micStream = new FileOutputStream(file);
                            state.micStream.write(data);
                            state.micStream.flush();
                        } catch (IOException ignored) {}
                    }
                }
                return;
            }
            // Same rollover as the microphone case, using leftStream, leftTimeMillis and a
            // "_left.pcm" file.
            case 1: {
                AudioDumpState state = ValueState.state;
                if (state.dumpEnabled) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeMillis = state.leftTimeMillis;
                    byte[] data = this.data;
                    if (currentTimeMillis > timeMillis + 120 * 1000) {
                        state.leftTimeMillis = System.currentTimeMillis();
                        if (state.leftStream != null) {
                            try {
                                state.leftStream.write(data);
                                state.leftStream.flush();
                                state.leftStream.close();
                                state.leftStream = null;
                            } catch (IOException ignored) {}
                        }
                    } else if (state.leftStream != null) {
                        try {
                            state.leftStream.write(data);
                            state.leftStream.flush();
                        } catch (IOException ignored) {}
                    } else {
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
                        try {
                            File file = new File(AudioDumpState.getDumpDir(), dateStr + "_left.pcm");
                            if (file.exists()) {
                                file.delete();
                            }
                            boolean created = file.createNewFile();
                            L.i("createNewFile : " + file.getPath() + ", result : " + created);
                            state.leftStream = new FileOutputStream(file);
                            state.leftStream.write(data);
                            state.leftStream.flush();
                        } catch (IOException ignored) {}
                    }
                }
                return;
            }
            // Same again, with rightStream, rightTimeMillis and "_right.pcm".
            case 2: {
                AudioDumpState state = ValueState.state;
                if (state.dumpEnabled) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeMillis = state.rightTimeMillis;
                    byte[] data = this.data;
                    if (currentTimeMillis > timeMillis + 120 * 1000) {
                        state.rightTimeMillis = System.currentTimeMillis();
                        if (state.rightStream != null) {
                            try {
                                state.rightStream.write(data);
                                state.rightStream.flush();
                                state.rightStream.close();
                                state.rightStream = null;
                            } catch (IOException ignored) {}
                        }
                    } else if (state.rightStream != null) {
                        try {
                            state.rightStream.write(data);
                            state.rightStream.flush();
                        } catch (IOException ignored) {}
                    } else {
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
                        try {
                            File file = new File(AudioDumpState.getDumpDir(), dateStr + "_right.pcm");
                            if (file.exists()) {
                                file.delete();
                            }
                            boolean created = file.createNewFile();
                            L.i("createNewFile : " + file.getPath() + ", result : " + created);
                            state.rightStream = new FileOutputStream(file);
                            state.rightStream.write(data);
                            state.rightStream.flush();
                        } catch (IOException ignored) {}
                    }
                }
                return;
            }
            default: {
                // Video uses the shared VideoDumper: dumping is its switch, output is its stream,
                // and bytesWritten is compared with and set from the clock like the audio
                // timestamps. Files end in "_video.yuv" in the video dump folder.
                VideoDumper dumper = DumpHolder.dumper;
                if (dumper.dumping) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeMillis = dumper.bytesWritten;
                    byte[] data = this.data;
                    if (currentTimeMillis > timeMillis + 120 * 1000) {
                        dumper.bytesWritten = System.currentTimeMillis();
                        if (dumper.output != null) {
                            try {
                                dumper.output.write(data);
                                dumper.output.flush();
                                dumper.output.close();
                                dumper.output = null;
                            } catch (IOException ignored) {}
                        }
                    } else if (dumper.output != null) {
                        try {
                            dumper.output.write(data);
                            dumper.output.flush();
                        } catch (IOException ignored) {}
                    } else {
                        String dateStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
                        try {
                            File file = new File(VideoDumper.getDumpDir(), dateStr + "_video.yuv");
                            if (file.exists()) {
                                file.delete();
                            }
                            boolean created = file.createNewFile();
                            // Logged through the dumper's own logger rather than the class-level
                            // log that the audio cases use.
                            dumper.logger.info("createNewFile : " + file.getPath() + ", result : " + created);
                            dumper.output = new FileOutputStream(file);
                            dumper.output.write(data);
                            dumper.output.flush();
                        } catch (IOException ignored) {}
                    }
                }
                return;
            }
        }
    }
}
