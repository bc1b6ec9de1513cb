package com.solranix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a file to another installed app. startActivity throws ActivityNotFoundException when no
 * app takes the type; callers catch it.
 */
public class AppIntentUtil {

    public static void openFile4OtherApp(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
