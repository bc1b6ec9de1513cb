/*
 * Static checks against ActivityManager: whether the app counts as backgrounded, whether a given
 * activity heads the top task, and whether a service class is running. Each reads the system state
 * at call time and keeps nothing.
 */
package com.solranix.kt.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BackUtil {
    /**
     * APP 是否处于后台
     */
    public static boolean isBackgroundRunning(Context context, String packageName ) {
        ActivityManager activityManager = ( ActivityManager ) context.getSystemService( Context.ACTIVITY_SERVICE );
        KeyguardManager keyguardManager = ( KeyguardManager ) context.getSystemService( Context.KEYGUARD_SERVICE );
        // Without an ActivityManager, the app is reported as not in the background.
        if (activityManager == null) {
            return false;
        }
        // 获取正在运行的进程
        List< ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name starts with packageName decides, so sub-processes named
            // with that prefix also match. It counts as backgrounded if its importance is neither
            // FOREGROUND nor VISIBLE, or if the screen is locked. No match returns false.
            if (process.processName.startsWith(packageName)) {
                boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLockScreen = keyguardManager.isKeyguardLocked();
                if (isBackground || isLockScreen) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isActivityRunning(Context context, String top) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the top task and compares its top activity's class name exactly with top.
        // Since API 21, this call returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        if (task != null && task.size() > 0 && top.equals(task.get(0).topActivity.getClassName())) {
            return true;
        }
        return false;
    }

    //判断某个服务是否正在运行的方法
    public static boolean isWorked(String classPath, Context mContext) {
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 30 running services and matches by full class name.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(classPath)) {
                return true;
            }
        }
        return false;
    }
}
