/*
 * Every 15 seconds until interrupted, asks the shared WebSocketManager to send a ping, and skips
 * the ping when no network connection is reported.
 */
package com.solranix.kt.websocket.model;

import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.solranix.kt.websocket.WebSocketManager;

public class HeartbeatThread extends Thread {

    private static final long HEART_TIMER = 15000;

    @Override
    public void run() {
        super.run();
        Log.e("WebSocketManager", "webSocket 心跳检测线程启动！！！！！");
        while (!interrupted()) {
            try {
                // SystemClock.sleep does not end early on interrupt, so stopping the thread can
                // take up to one full interval.
                SystemClock.sleep(HEART_TIMER);
                if (NetworkUtils.isConnected()) {
                    WebSocketManager.getInstance().sendPing();
                }
            } catch (Exception e) {
                LogUtils.e(String.format("\n\n%s\n\n", "Web Socket Heart e=" + e.getMessage()));
            }
        }
    }
}
