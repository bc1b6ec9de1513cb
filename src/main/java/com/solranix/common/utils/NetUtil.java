/*
 * Reports connectivity state from the system ConnectivityManager, opens the wireless settings
 * screen, and builds signed request data. Both signing methods read a stored token and key from
 * SPUtil under "token" and "aesKey" and pass them with the JSON payload to the AESKeyUtils
 * singleton. The image variant differs only in its extra length argument.
 */
package com.solranix.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    /**
     * 检查网络是否连接
     *
     * @param context 上下文对象
     * @return 返回 true 网络可用， false 网络不可用
     */
    public static boolean isConnected(Context context) {

        // A null service or no active network falls through to false; true needs both
        // isConnected() and a CONNECTED state.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断系统当前网络是否是Wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();
        // Checks only the active network's type, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void openSetting(Activity context) {
        Intent wifiSettingsIntent = new Intent("/");

        // Names the settings screen by explicit component, so that activity is started directly;
        // its result returns to onActivityResult with request code 0.
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        wifiSettingsIntent.setComponent(cm);
        wifiSettingsIntent.setAction("android.intent.action.VIEW");
        context.startActivityForResult(wifiSettingsIntent, 0);

    }

    /**
     * token和aes加解密，返回加密字符串
     */
    public static String getSigData(Context context, String jsonDatas) {
        // Missing values default to empty strings, which are passed on to encodeAESKey unchanged.
        String token = (String) SPUtil.get(context, "token", "");
        String opLogSeq = (String) SPUtil.get(context, "aesKey", "");
        return AESKeyUtils.getInstance().encodeAESKey(token, jsonDatas, opLogSeq);
    }

    /**
     * token和aes加解密，返回加密字符串
     */
    public static String getImageSigData(Context context, String jsonDatas, long length) {
        // Same lookups as getSigData, with the same empty-string defaults.
        String token = (String) SPUtil.get(context, "token", "");
        String opLogSeq = (String) SPUtil.get(context, "aesKey", "");
        return AESKeyUtils.getInstance().encodeAESKey(token, jsonDatas, opLogSeq, length);
    }
}
