package com.solranix.kt.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Xiaomi and vivo ask the user before an app may open screens from the background.
 */
public class CheckStartForegroundUtils {
    // MIUI's app-op "start activities from the background".
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isXiaoMi() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("xiaomi");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("vivo");
    }

    public static boolean isBackgroundStartAllowed(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
