package com.solranix.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class PerimissionsUtil {

    /**
     * Tells that a permission the app needs is denied and offers the app's settings page.
     */
    public static AlertDialog showPermissionDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("有程序所需必要权限被拒绝，请前往设置页面开启！")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
