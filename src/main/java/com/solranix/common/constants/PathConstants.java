package com.solranix.common.constants;

import com.solranix.common.base.app.LibApplication;

import java.io.File;

/**
 * Folders of the app's own files.
 */
public class PathConstants {

    /** Temporary files, such as a PDF being shown, ending with a separator. */
    public static String getAppExternalCachePath() {
        File folder = LibApplication.getApplication().getExternalCacheDir();
        if (folder == null) {
            folder = LibApplication.getApplication().getCacheDir();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /** Files kept for the user, such as a downloaded trial note, ending with a separator. */
    public static String getSimpleFilesPath() {
        File folder = LibApplication.getApplication().getExternalFilesDir("files");
        if (folder == null) {
            folder = new File(LibApplication.getApplication().getFilesDir(), "files");
        }
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
