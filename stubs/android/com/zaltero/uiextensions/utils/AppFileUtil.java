/*
 * Stand-in for the PDF SDK's UI extension file helper (vendor SDK, not served here): the path of
 * the shared external storage.
 */
package com.zaltero.uiextensions.utils;

import android.os.Environment;

public class AppFileUtil {

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
