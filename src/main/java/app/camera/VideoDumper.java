/*
 * Holds mutable dumping state, namely a context, an on/off flag, an open output stream and a
 * running byte count, and locates the directory where video dumps go.
 */
package app.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Logger;

public final class VideoDumper {
    public Context context;
    public boolean dumping;
    public final Logger logger = Logger.getLogger("VideoDump");
    public FileOutputStream output;
    public long bytesWritten;

    /**
     * Builds a new File each call from the external storage root, with a trailing slash.
     */
    public static File getDumpDir() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/examplevendor/dump/video/");
    }
}
