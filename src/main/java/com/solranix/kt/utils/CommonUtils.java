package com.solranix.kt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solranix.common.base.app.LibApplication;

public class CommonUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) LibApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
