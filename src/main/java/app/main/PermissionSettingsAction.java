package app.main;

import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;

import com.solranix.internetkt.MainActivity;

import callback.EventCallback;

import common.AppHelper;

import logging.Logger2;

public final class PermissionSettingsAction implements n9.a_2 {
    public final int mode;
    public final MainActivity activity;

    public PermissionSettingsAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        // Every branch returns, so no case falls through into the next.
        MainActivity mainActivity = this.activity;
        d9.d_2 unit = d9.d_2.a;
        // Mode 0 opens a permission screen, 1 and any unknown mode report code 2, 2 asks for
        // overlay permission.
        switch (mode) {
            case 0:
                MediaProjectionManager projectionManager = MainActivity.projectionManager;
                String str = Build.MANUFACTURER;
                // Each vendor has its own permission screen; 268435456 is FLAG_ACTIVITY_NEW_TASK
                switch (str) {
                    case "Xiaomi":
                        // If the vendor screen is absent or refuses to start, the exception lands
                        // here and the app settings page opens instead.
                        try {
                            Intent intent1 = new Intent("miui.intent.action.APP_PERM_EDITOR");

                            intent1.putExtra("extra_pkgname", mainActivity.getPackageName());
                            intent1.setComponent(
                                    new ComponentName(
                                            "com.miui.securitycenter",
                                            "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                            mainActivity.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "HUAWEI":
                        try {
                            Intent intent2 = new Intent();
                            intent2.setFlags(268435456);
                            intent2.putExtra("packageName", mainActivity.getApplicationInfo().packageName);
                            intent2.setComponent(
                                    new ComponentName(
                                            "com.huawei.systemmanager",
                                            "com.huawei.permissionmanager.ui.MainActivity"));
                            mainActivity.startActivity(intent2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "Sony":
                        try {
                            Intent intent3 = new Intent();
                            intent3.setFlags(268435456);
                            intent3.putExtra("packageName", mainActivity.getPackageName());
                            intent3.setComponent(
                                    new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                            mainActivity.startActivity(intent3);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "Meizu":
                        try {
                            Intent intent4 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                            intent4.addCategory("android.intent.category.DEFAULT");
                            intent4.putExtra("packageName", mainActivity.getPackageName());
                            mainActivity.startActivity(intent4);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "OPPO":
                        try {
                            Intent intent5 = new Intent();
                            intent5.setFlags(268435456);
                            intent5.putExtra("packageName", mainActivity.getPackageName());
                            intent5.setComponent(
                                    new ComponentName(
                                            "com.coloros.securitypermission",
                                            "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
                            mainActivity.startActivity(intent5);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "LG":
                        try {
                            Intent intent6 = new Intent("android.intent.action.MAIN");

                            intent6.setFlags(268435456);
                            intent6.putExtra("packageName", mainActivity.getPackageName());
                            intent6.setComponent(
                                    new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.Settings$AccessLockSummaryActivity"));
                            mainActivity.startActivity(intent6);
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    case "vivo":
                        try {
                            String MODEL = Build.MODEL;
                            // These models take the tabbed permission screen; "Y85A" is excluded
                            // even though it contains "Y85".
                            if ((MODEL.contains("Y85") && !MODEL.contains("Y85A"))
                                    || MODEL.contains("vivo Y53L")
                                    || MODEL.contains("vivo Y67A")) {
                                Intent intent7 = new Intent();
                                intent7.setClassName(
                                        "com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.PurviewTabActivity");
                                intent7.putExtra("packagename", mainActivity.getPackageName());
                                intent7.putExtra("tabId", "1");
                                mainActivity.startActivity(intent7);
                            } else {
                                Intent intent8 = new Intent();
                                intent8.setClassName(
                                        "com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                                intent8.setAction("secure.intent.action.softPermissionDetail");
                                intent8.putExtra("packagename", mainActivity.getPackageName());
                                mainActivity.startActivity(intent8);
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                            AppHelper.openAppSettings(mainActivity);
                        }
                        return unit;
                    // This branch has no try, so a failure to start the details screen propagates
                    // to the caller.
                    default:
                        Intent intent9 = new Intent();
                        intent9.addFlags(268435456);
                        intent9.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent9.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                        mainActivity.startActivity(intent9);
                        Logger2.log("goToSetting", "\u76ee\u524d\u6682\u4e0d\u652f\u6301\u6b64\u7cfb\u7edf");
                        return unit;
                }
            case 1:
                // Unlike the default case, this clears dialogShowing before sending code 2.
                mainActivity.dialogShowing = false;
                EventCallback eventCallback = mainActivity.fallbackCallback;
                if (eventCallback != null) {
                    eventCallback.send(2);
                }
                return unit;
            case 2:
                MediaProjectionManager manager = MainActivity.projectionManager;
                Intent intent10 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                // Request code 1000 lets the result handler tell the overlay grant apart from
                // screen capture, which uses 1.
                mainActivity.startActivityForResult(intent10, 1000);
                return unit;
            default:
                // dialogShowing is left as it was here, unlike case 1.
                EventCallback eventCallback2 = mainActivity.fallbackCallback;
                if (eventCallback2 != null) {
                    eventCallback2.send(2);
                }
                return unit;
        }
    }
}
