package com.solranix.kt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.utils.CommonUtils;

/**
 * Registered by the screens for CONNECTIVITY_ACTION: tells the user when the network is lost.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = CommonUtils.isNetworkConnected();
        XxCrashHandler.log("NetWorkReceiver", "网络连接：" + connected);
        if (!connected) {
            ToastUtils.showShort("网络异常，请检查网络连接");
        }
    }
}
