/*
 * Drives a WebSocket client's life cycle from its listener callbacks: it tracks a connection
 * status, detects silent connections with a 45-second check on the main looper, and schedules
 * reconnect attempts. Every received text or binary frame or pong marks the link healthy; a check
 * that finds no traffic since the previous one either reconnects a closed client or closes a live
 * one, and the resulting onClose then drives the reconnect. reconnect() acts only from the
 * CONNECT_CLOSE or CONNECT_FAIL status, so callers set one of those first. Except in onOpen,
 * callbacks carrying a client id other than mClient's are ignored.
 */
package com.solranix.kt.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.bean.HeartBeatEvent;
import com.solranix.kt.websocket.model.CustomWebSocketClient;
import com.solranix.kt.websocket.model.HeartbeatThread;
import com.solranix.kt.websocket.model.WebSocketListener;
import com.solranix.kt.websocket.model.WsStatus;

import java.nio.ByteBuffer;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Description: 封装socket  manager
 */
public abstract class AbstractWrapperSocketManager implements WebSocketListener {

    private static final String TAG = "WebSocketManager";

    /**
     * Keeps a second heartbeat thread from being started while one is running; stopHeartThread()
     * clears it so a later onOpen starts a new thread.
     */
    private boolean isStartHearted = false;
    private HeartbeatThread mHeartThread;

    //检测服务器端是否在线----当长期没接受到socket消息，就去判断一次网络，网络不正常，则进入断开重连流程
    private static final int HEART_CHECK = 1;
    /**
     * Set true by any incoming traffic and cleared by each check, so a false value at check time
     * means 45 seconds passed with nothing received.
     */
    private volatile boolean isHeartHealth = true;   //消息是否准备好的
    // 每隔45秒check一下心跳是否正常
    private static final long RE_CONNECT_INTERVAL = 10 * 1000;//自动重连间隔
    /**
     * Counts attempts since the last traffic or normal close; it is only logged and never limits
     * retries.
     */
    private int reconnectCount = 0;//重连次数

    private WsStatus mStatus;


    CustomWebSocketClient mClient;

    /**
     * Runs both the HEART_CHECK messages and the delayed reconnect on the main thread, so each
     * removeCallbacksAndMessages(null) cancels pending checks and pending reconnects together.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HEART_CHECK:

                    // 第一次接受socket信息,时间到了，防止正常消息未及时更新，所以直接下一个周期
                    if (isHeartHealth) {
                        // Example: the link opens at 0s, and the check at 45s finds the flag true,
                        // clears it and schedules 90s; if nothing arrives by 90s, that check takes
                        // the branch below.
                        isHeartHealth = false;
                        mMainHandler.sendEmptyMessageDelayed(HEART_CHECK, 45 * 1000);
                        Log.w(TAG, String.format("\n\n%s\n\n", "WebSocketManager heart beat is normal"));
                        //如果两次心跳未接接受到服务器信息，就去判断服务器是否挂掉
                    } else {
                        // No new check is scheduled after this, so checking stays off until onOpen
                        // schedules it again.
                        mMainHandler.removeCallbacksAndMessages(null); //移除所有回调
                        ReadyState status = mClient.getReadyState();
                        // A closed client is reconnected directly; a live one is closed with 1010,
                        // and the onClose that follows (not code 1000) sets CONNECT_CLOSE and
                        // reconnects once the client is no longer open.
                        if (status.equals(ReadyState.CLOSED) || status.equals(ReadyState.CLOSING)) {
                            reconnect();//判断完服务器状态，然后尝试重连
                        } else {
                            Log.e(TAG, "webSocket心跳服务检测结果：状态-------》" + status);
                            //正常关闭WebSocket
                            mClient.close(1010, "连接假死，主动重置连接");//socket报错处理流程----3
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 开始心跳线程
     */
    private void startHeartThread() {
        if (isStartHearted) {
            return;
        }
        mHeartThread = new HeartbeatThread();
        mHeartThread.start();
        isStartHearted = true;
    }

    /**
     * 停止心跳线程
     */
    void stopHeartThread() {
        if (!isStartHearted) {
            return;
        }

        // The flag is cleared and the thread interrupted; startHeartThread() then creates a fresh
        // thread rather than reusing this one.
        if (mHeartThread != null) {
            isStartHearted = false;
            mHeartThread.interrupt();
        }
    }

    /**
     * 重连操作
     */
    void reconnect() {
        // CONNECTING, set below, makes a repeated call during the wait fall through to the log,
        // until onClose or onError sets a closing status again and replaces the pending attempt.
        if (getStatus() == WsStatus.CONNECT_CLOSE || getStatus() == WsStatus.CONNECT_FAIL) {   //连接非正常断开或连接失败
            if (mClient != null && !mClient.isOpen()) {
                setStatus(WsStatus.CONNECTING);
                reconnectCount++;//重连加1
                String message = String.format(Locale.getDefault(), "\n%s准备开始第%d次重连\n", "WebSocketManager reconnectWebSocket", reconnectCount);
                Log.e(TAG, message);
                // 首先移除之前的可能重连请求，这个防止误差，比如在断网情况下，同时触发了onclose、onError情况
                mMainHandler.removeCallbacksAndMessages(null);
                // 无论当前网络是否正常，首先重置心跳状态
                isHeartHealth = true;
                // After 10 s it checks the network; while it is down, the status goes back to
                // CONNECT_CLOSE and this method recurses, retrying every 10 s until the network
                // returns.
                mMainHandler.postDelayed(() -> {   //重连间隔时间
                    if (!NetworkUtils.isConnected()) {
                        //若网络不正常，设置状态继续尝试重连
                        Log.e(TAG, String.format("\n%s\n", "WebSocketManager reconnectWebSocket network is bad!"));
                        setStatus(WsStatus.CONNECT_CLOSE);
                        reconnect();
                    } else {
                        //如果网络正常 执行重连方法
                        if (mClient != null) {
                            mClient.reconnect();
                        }
                    }
                }, RE_CONNECT_INTERVAL);
                return;
            }
        }
        // Reached when the status is neither closed nor failed, or when the client is missing or
        // still open; nothing is scheduled.
        XxCrashHandler.log(String.format("\n\n%s\n\n", "WebSocketManager 发生逻辑错误，不具备重连条件"));
    }

    @Override
    public void onOpen(long connectId, ServerHandshake serverHandshake) {
        XxCrashHandler.log(String.format("\n\n%s\n\n", "WebSocketManager onOpen   clientId:" + connectId));
        // A static flag on WebSocketManager, set true on every open and false on each close of the
        // current client.
        WebSocketManager.WEB_SOCKET_CONNECTED = true;
        EventBus.getDefault().post(new HeartBeatEvent());
        setStatus(WsStatus.CONNECT_OPEN);
        startHeartThread();
        // The first health check comes 45 s after opening and then repeats every 45 s from
        // handleMessage.
        mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(HEART_CHECK), 45 * 1000);
    }

    @Override
    public void onMessage(String message) {
        receiveMsgResetStatus();

        // Every message resets the heartbeat, but only these two exact strings move the status to
        // CONNECT_SUCCESS, and only while the client is open.
        switch (message) {
            case "msg content is error....":
            case "OK":
                LogUtils.w("WebSocket text message content: " + message);
                if (mClient.isOpen()) {
                    setStatus(WsStatus.CONNECT_SUCCESS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        receiveMsgResetStatus();
    }

    @Override
    public void onClose(long connectId, int code, String reason, boolean remote) {
        XxCrashHandler.log(String.format("\n\n%s\n\n", "WebSocketManager onClose serviceclientId : " + connectId + "    code" + code + "     remote=" + remote + "    reason=" + reason + "    \nmStatus=" + mStatus));
        // Close events from a client other than the current mClient are dropped, so a replaced
        // connection cannot change the current status.
        if (connectId != mClient.getClientId()) {
            return;
        }

        WebSocketManager.WEB_SOCKET_CONNECTED = false;
        // Code 1000 is treated as an intended close: the heartbeat stops, checks and reconnects
        // are cancelled, and no reconnect follows.
        if (code == 1000) {  //正常的关闭
            stopHeartThread();
            // 正常关闭时候，重连次数置为0
            reconnectCount = 0;
            //清除所有消息
            mMainHandler.removeCallbacksAndMessages(null);
            // 重置心跳状态
            isHeartHealth = true;
            // 断开统一管理，在这里更新
            setStatus(WsStatus.CONNECT_CLOSE);
        } else {
            // For other codes a still-open client is closed with 1001, which arrives as a later
            // onClose; once it is no longer open, the status is set and a reconnect is scheduled.
            if (mClient.isOpen()) {
                //正常关闭WebSocket
                mClient.close(1001, "客户端逻辑发生错误，主动重置连接");//socket报错处理流程----3
            } else {
                setStatus(WsStatus.CONNECT_CLOSE);
                reconnect();
            }
        }
    }

    @Override
    public void onError(long connectId, Exception ex) {
        XxCrashHandler.log("WebSocketManager onError: " + ex.toString());

        if (mClient == null) {
            return;
        }
        if (connectId != mClient.getClientId()) {
            return;
        }

        // An error on an open client is turned into a close with 1007, whose onClose then
        // reconnects; otherwise the status becomes CONNECT_FAIL and a reconnect is scheduled at
        // once.
        if (mClient.isOpen()) {
            //正常关闭WebSocket
            mClient.close(1007, ex.getMessage());//socket报错处理流程----3
        } else {
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }
    }

    @Override
    public void onWebSocketPong(long connectId, WebSocket conn, Framedata f) {
        // A pong from the current client counts as traffic and keeps the heartbeat check from
        // resetting the link.
        if (connectId == mClient.getClientId()) {
            receiveMsgResetStatus();
        }
    }

    //当接受到讯息的时候，心跳检测正常，同时重置重连的次数
    private void receiveMsgResetStatus() {
        isHeartHealth = true;
        reconnectCount = 0;
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    public void setStatus(WsStatus mStatus) {
        this.mStatus = mStatus;
    }
}
