/*
 * Keeps one WebSocket connection per process to a server address built from stored preferences,
 * reconnects after drops, and turns encrypted binary pushes into broadcasts. initWebSocketManager
 * builds the URI, registers this object as listener and connects. Client callbacks then drive the
 * state: onOpen starts a heartbeat thread and a 45-second main-thread check, while onClose,
 * onError and failed checks call reconnect. reconnect acts only while isStart is true and the
 * client is not open, scheduling one client reconnect 10 seconds later on the main handler.
 * destroyWs clears isStart and the handler queue before closing, so the resulting close is not
 * retried.
 */
package com.solranix.kt.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.bean.HeartBeatEvent;
import com.solranix.kt.utils.HttpProtocolDecoder;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.utils.PushMessageUtils;
import com.solranix.kt.utils.RSASecurityUtils;
import com.solranix.kt.websocket.model.CustomWebSocketClient;
import com.solranix.kt.websocket.model.HeartbeatThread;
import com.solranix.kt.websocket.model.WebSocketListener;
import com.solranix.kt.websocket.model.WsStatus;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketManager implements WebSocketListener {

    private static final String TAG = "WebSocketManager";

    /**
     * Set by initWebSocketManager; the handler, reconnect and callbacks dereference it, so that
     * method must run first.
     */
    CustomWebSocketClient mClient;
    private static WebSocketManager INSTANCE;
    // websocket的连接状态
    private WsStatus mStatus;
    /**
     * 开始心跳检测
     */
    private boolean isStartHearted = false;
    /**
     * 心跳线程
     */
    private HeartbeatThread mHeartThread;

    /**
     * Delay, in milliseconds, before each scheduled reconnect.
     */
    private static final long RE_CONNECT_INTERVAL = 10 * 1000;

    /**
     * Counts scheduled reconnects for logging only; any text or binary message, or a pong from the
     * current client, resets it to 0.
     */
    private int reconnectCount = 0;

    /**
     * Read once in the constructor, so a key stored later is not seen by this instance.
     */
    private final PrivateKey rsaKey;

    private final KtSharePreferenceUtil spUtils;
    //是否连接成功
    public static boolean WEB_SOCKET_CONNECTED = false;


    private WebSocketManager() {
        LogUtils.getConfig().setGlobalTag(TAG);
        spUtils = new KtSharePreferenceUtil(Utils.getApp());
        rsaKey = RSASecurityUtils.getInstance().getPriKey(spUtils.getRsaKey());
    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static WebSocketManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebSocketManager();
        }
        return INSTANCE;
    }

    //WebSocket执行的开始
    public void initWebSocketManager() {

        String headIp = spUtils.getEtmsIp().trim();
        String userId = spUtils.getIdCarNum();

        if (TextUtils.isEmpty(headIp)) {
            throw new RuntimeException("ip can not is null!");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new RuntimeException("id number can not is null!");
        }

        URI uri = URI.create("ws://" + headIp + ":19818/etms/websocket/" + userId);
        XxCrashHandler.log(TAG, "WebSocketManager 连接地址 =   " + uri.toString());
        mClient = CustomWebSocketClient.getInstance(uri);
        // The listener is set before connect so the open callback reaches this object.
        mClient.setWebSocketListener(this);
        //先关闭心跳线程
        stopHeartThread();
        // 开启连接
        connect();
    }

    //是否需要连接, 决定是否需要重连
    protected boolean isStart = false;

    /**
     * 连接websocket服务器
     */
    private void connect() {
        // Enabling isStart first lets failures during this attempt schedule a reconnect; an open
        // client is left alone, and exceptions are only logged.
        isStart = true;
        try {
            ReadyState readyState = mClient.getReadyState();
            //如果当前是等待连接的状态,就开启连接
            if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
                // 设置连接中的状态借给开始连接
                setStatus(WsStatus.CONNECTING);
                // A fresh client connects directly, while a closed or closing one goes through
                // reconnect and its 10-second delay.
                mClient.connect();
            } else if (readyState.equals(ReadyState.CLOSED) || readyState.equals(ReadyState.CLOSING)) {
                //如果客户端是已经关闭以及正在关闭,那么就取消所有任务,再次连接
                mMainHandler.removeCallbacksAndMessages(null);
                // 去重连WebSocket客户端
                reconnect();
            }
        } catch (Exception e) {
            //连接异常
            XxCrashHandler.log(TAG, String.format("\n\n%s\n%s\n\n", "WebSocketManager openConnect ---初始化WebSocket客户端---", "error=" + e.getMessage()));
        }
    }

    /**
     * 断开连接
     */
    public void destroyWs() {
        // Cleared before close so the onClose this triggers finds isStart false and does not
        // reconnect.
        isStart = false;

        XxCrashHandler.log(TAG, String.format("\n\n%s\n\n", "WebSocketManager closeConnect()"));
        // 设置状态
        setStatus(WsStatus.CONNECT_CLOSE);
        //关闭心跳
        stopHeartThread();

        // Drops pending heartbeat checks and reconnect runnables on the main handler.
        mMainHandler.removeCallbacksAndMessages(null);
        if (null != mClient) {
            // 1000: 正常关闭
            mClient.close(1000, "Normal");
        } else {
            XxCrashHandler.log(TAG, String.format("\n%s\n", "WebSocketManager mClient is null,you can not closeConnect()"));
        }
    }

    public void sendPing() {
        if (mClient != null && mClient.isOpen()) {
            Log.w(TAG, String.format("\n\n%s\n\n", "socket发送Ping数据测试"));
            // Sends an ordinary text message, not a protocol ping frame, and only while the client
            // is open.
            mClient.send("ping message test");
        }
    }

    /**
     * 开启心跳线程
     */
    private void startHeartThread() {
        // The flag prevents a second heartbeat thread while one is marked running; stopHeartThread
        // clears it.
        if (isStartHearted) {
            return;
        }
        mHeartThread = new HeartbeatThread();
        mHeartThread.start();
        isStartHearted = true;
    }

    void stopHeartThread() {
        try {
            // interrupt only signals the thread; the field keeps the old thread, and any exception
            // is swallowed.
            if (mHeartThread != null) {
                isStartHearted = false;
                //打断心跳线程的
                mHeartThread.interrupt();
            }
        } catch (Exception e) {
        }
    }

    private static final int HEART_CHECK = 1;

    /**
     * Bound to the main looper, so heartbeat checks and delayed reconnects run on the main thread.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HEART_CHECK:
                    // While open, the check reschedules itself every 45 seconds (1 is
                    // HEART_CHECK); otherwise reconnect clears the queue, ending the chain until
                    // the next onOpen.
                    if (mClient.isOpen()) {
                        XxCrashHandler.log(TAG, "检测，ws ok");
                        //继续心跳
                        mMainHandler.sendEmptyMessageDelayed(1, 45 * 1000);
                    } else {
                        XxCrashHandler.log(TAG, "检测，ws  断开链接了");
                        //ws 断开链接了
                        reconnect();
                    }
                    break;
            }
        }
    };

    /**
     * 重新连接服务器
     */
    void reconnect() {
        //如果是之前手动关闭的,那么不需要进行重连
        if (isStart == false) {
            return;
        }

        // An already open client is only logged.
        if (!mClient.isOpen()) {
            // 设置连接中
            setStatus(WsStatus.CONNECTING);
            reconnectCount++;
            Log.e(TAG, String.format(Locale.getDefault(), "\n%s准备开始第%d次重连\n", "WebSocketManager reconnectWebSocket", reconnectCount));
            // Clearing the queue keeps a single pending attempt: if onError and onClose both fire,
            // the count rises by two, but only one reconnect runs, 10 seconds after the later
            // call.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler.postDelayed(() -> {
                if (mClient != null) {
                    // Runs on the main thread after the delay; the outcome arrives again through
                    // onOpen, onClose or onError.
                    mClient.reconnect();
                }
            }, RE_CONNECT_INTERVAL);
        } else {
            XxCrashHandler.log(TAG, String.format("\n\n%s\n\n", "WebSocketManager 发生逻辑错误，不具备重连条件"));
        }
    }

    private void receiveMsgResetStatus() {
        reconnectCount = 0;
    }


    /**
     * 获取当前websocket的链接状态
     */
    public WsStatus getStatus() {
        return mStatus;
    }

    public void setStatus(WsStatus status) {
        mStatus = status;
    }


    @Override
    public void onWebSocketPong(long connectionId, WebSocket conn, Framedata f) {
        // Only pongs from the current client id reset the counter.
        if (connectionId == mClient.getClientId()) {
            receiveMsgResetStatus();
        }
    }


    /**
     * websocket连接成功回调
     */
    @Override
    public void onOpen(long connectionId, ServerHandshake handshakedata) {
        XxCrashHandler.log(TAG, String.format("\n\n%s\n\n", "WebSocketManager onOpen   clientId:" + connectionId));
        WEB_SOCKET_CONNECTED = true;
        EventBus.getDefault().post(new HeartBeatEvent());
        //受到链接成功消息
        setStatus(WsStatus.CONNECT_OPEN);
        // 开启心跳检测
        startHeartThread();
        // The first check comes 45 seconds after opening.
        mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(HEART_CHECK), 45 * 1000);
    }

    @Override
    public void onMessage(String message) {
        // Any text message resets the counter; only the two strings below, and only while the
        // client is open, mark the status CONNECT_SUCCESS.
        receiveMsgResetStatus();
        //接受到返回的文本消息
        switch (message) {
            case "msg content is error....":
            case "OK":
                LogUtils.w("WebSocket text message content: " + message);
                //更新链接状态
                if (mClient.isOpen()) {
                    setStatus(WsStatus.CONNECT_SUCCESS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClose(long connectionId, int code, String reason, boolean remote) {
        WEB_SOCKET_CONNECTED = false;
        XxCrashHandler.log(TAG, String.format("\n\n%s\n\n", "WebSocketManager onClose serviceclientId : " + connectionId +
                "    code" + code +
                "     remote=" + remote +
                "    reason=" + reason + "    \nmStatus=" + mStatus));
        // Closes reported for another client id are logged but not retried.
        if (connectionId == mClient.getClientId()) {
            reconnect();
        }
    }

    @Override
    public void onError(long connectionId, Exception ex) {
        // Unlike onClose, no client id check is made before reconnecting.
        XxCrashHandler.log(TAG, "onError");
        //发生错误,准备开始重连
        reconnect();
    }

    @Override
    public void onMessage(ByteBuffer message) {
        // array() returns the buffer's whole backing array and fails for buffers without an
        // accessible one.
        receiveMsgResetStatus();
        //接收二进制的推送消息
        byte[] rawData = message.array();

        try {
            // The AES key is read from preferences on every message and turned into bytes with the
            // platform default charset.
            byte[] aesKey = spUtils.getAesKey().getBytes();

            String decodeData = HttpProtocolDecoder.getInstance().decode(rawData, rsaKey, aesKey, StandardCharsets.UTF_8);

            // Decoded text is forwarded with the fixed code 38.
            PushMessageUtils.handlePushMessage2Broadcast(38, decodeData);

        } catch (Exception e) {
            // A failed decode is logged and the message is dropped.
            XxCrashHandler.log(TAG, "webSocket 推送消息解码错误： " + e.toString());
        }
    }

}
