/*
 * Holds the shared audio-dump switch, plus one output stream and one rollover timestamp per dump
 * channel, which DumpWriteTask reads and updates. getDumpDir builds the fixed dump folder under
 * external storage.
 */
package app.audio;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class AudioDumpState {

    public Context context;
    public boolean dumpEnabled;

    public FileOutputStream micStream;
    public FileOutputStream leftStream;
    public FileOutputStream rightStream;
    public FileOutputStream spareStream;

    public long micTimeMillis;
    public long leftTimeMillis;
    public long rightTimeMillis;
    public long spareTimeMillis;

    public static File getDumpDir() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/demovendor/dump/audio/");
    }
}
