/*
 * Static helpers for runtime permissions. They request a set of permissions under one fixed
 * request code, check a single permission, and show a blocking dialog explaining that storage
 * permission is missing. They also query one app-op through reflection and report whether it is
 * allowed.
 */
package com.solranix.kt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;

public class PermissionRequestUtil {
    /**
     * An activity's onRequestPermissionsResult should compare against this code to recognise
     * results from startRequestPermission.
     */
    private static final int REQUEST_PERMISSION_CODE = 321;

    public static void startRequestPermission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_CODE);
    }

    /**
     * 检查某项权限是否已经授权
     */
    public static boolean isPermissionGranted(Activity activity, String permission) {
        // Before API 23 permissions are granted at install time, so every check reports granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 提示用户请求权限
     */
    public static void showUserRequestPermission(final Activity context, String permissionsDesc) {
        // The dialog cannot be closed with back or an outside tap. The positive button's handler
        // is empty, so it only closes the dialog; the negative button also shows a toast.
        new AlertDialog.Builder(context)
                .setTitle("存储权限不可用")
                .setMessage(permissionsDesc)
                .setPositiveButton("立即开启", (dialog, which) -> {

                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    ToastUtils.showShort("用户取消授权");
                }).setCancelable(false)
                .show();
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow(int, int, String) by reflection for this app's UID and
     * package. Returns true only when the result equals MODE_ALLOWED. A null result, or any
     * exception from lookup or invocation, returns false, and the exception is logged.
     */
    public static boolean isAllowed(Context ctx) {
        boolean ret = false;
        AppOpsManager ops = (AppOpsManager)ctx.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Integer op = (Integer) ops.getClass().getMethod("checkOpNoThrow", new Class[] {int.class, int.class, String.class})
                    .invoke(ops, 10021, android.os.Process.myUid(), ctx.getPackageName());
            if (op != null) {
                ret = op.intValue() == AppOpsManager.MODE_ALLOWED ? true : false;
            }
        } catch (Exception e) {
            FL.e("isAppOnForegroundStart", "not support");
        }
        return ret;
    }
}
