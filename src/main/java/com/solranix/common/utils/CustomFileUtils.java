/*
 * Reports whether a path names an existing file, also accepting content URIs on Android 10 and
 * later.
 */
package com.solranix.common.utils;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CustomFileUtils {

    public static boolean isFileToExists(File file) {
        return isFileToExists(file.getAbsolutePath());
    }

    public static boolean isFileToExists(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return FileUtils.isFileExists(FileUtils.getFileByPath(path));
        }

        // From Android 10 a failed plain file check is not final; the path is then tried as a Uri.
        if (FileUtils.isFileExists(FileUtils.getFileByPath(path))) {
            return true;
        }

        // Opening read-only through the app's ContentResolver and closing at once counts as
        // existing. A null descriptor or FileNotFoundException counts as missing, and other
        // exceptions propagate.
        try {
            Uri uri = Uri.parse(path);
            AssetFileDescriptor afdInput = Utils.getApp().getContentResolver().openAssetFileDescriptor(uri, "r");
            if (afdInput == null) {
                return false;
            } else {
                try {
                    afdInput.close();
                } catch (IOException ignored) {

                }
            }
        } catch (FileNotFoundException e) {
            return false;
        }
        return true;
    }
}
