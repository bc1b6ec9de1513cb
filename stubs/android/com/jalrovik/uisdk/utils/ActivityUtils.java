/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the app's task in front or behind.
 */
package com.jalrovik.uisdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class ActivityUtils {

    public static boolean isAppForeground(Activity activity) {
        return activity != null && activity.hasWindowFocus();
    }

    public static void moveTaskToFront(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        manager.moveTaskToFront(activity.getTaskId(), 0);
    }
}
