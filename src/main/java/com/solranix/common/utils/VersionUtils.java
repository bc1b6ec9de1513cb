/*
 * Reads the app's package name, version name and version code from the PackageManager, logging
 * each value under the class's canonical name as tag.
 */
package com.solranix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtils {
    private static final String TAG = VersionUtils.class.getCanonicalName();

    /**
     * 获取app包名
     */
    public static String getPackageName(Context context) {

        String apkName = context.getPackageName();
        Log.d(TAG, "getApkName=" + apkName);
        return apkName;
    }


    /**
     * 获取app版本名
     */
    public static String getVersionName(Context mContext) {

        // Returned unchanged if the package lookup throws NameNotFoundException.
        String versionName = "name not found";
        try {
            // Flags 0 request only the basic PackageInfo, looked up by this app's own package
            // name.
            versionName = mContext.getPackageManager().getPackageInfo(getPackageName(mContext), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getVersionName e =" + e);
            e.printStackTrace();
        }

        Log.d(TAG, "versionName =" + versionName);
        return versionName;
    }

    /**
     * 获取app版本号 用于判断更新
     */

    public static int getVersionCode(Context context) {
        // -1 is returned when the lookup fails, so it stays below any real version code.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(getPackageName(context),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "getVersionCode e =" + e);
        }
        Log.d(TAG, "versionCode =" + versionCode);
        return versionCode;
    }
}
