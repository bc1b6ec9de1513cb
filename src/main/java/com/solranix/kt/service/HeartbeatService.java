/*
 * Runs a foreground service that sends a heartbeat request on a Handler-driven loop and recovers
 * from failures by fetching a new symmetric key. Binding or rebinding posts the first heartbeat.
 * After that, each presenter callback schedules the next step, so only the callbacks keep the loop
 * alive. heartFailCount and keyFailCount are shared by the heartbeat path and the key path, and
 * both are cleared on a success or when the user is no longer logged in. The static destroyFlag
 * stops queued messages from doing anything once onDestroy has run.
 */
package com.solranix.kt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.R;
import com.solranix.kt.bean.EventTimeOutMessage;
import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqHeart;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.HearPresenter;
import com.solranix.kt.mvp.presenter.contract.HeartContract;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.websocket.WebSocketManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 心跳服务
 */
public class HeartbeatService extends Service implements HeartContract.CallBack {

    private static final String TAG = "HeartbeatService";
    /**心跳失败最大次数*/
    private static final int HEART_FAIL_MAX = 3;
    /**获取对称密匙失败次数*/
    private static final int KEY_FAIL_MAX = 3;

    public static final String GET_AES = "GET_AES";

    KtSharePreferenceUtil spUtil;

    private Thread mThread;

    /**
     * Counts consecutive heartbeat failures while logged in; a successful heartbeat or key
     * response sets it back to zero.
     */
    private int heartFailCount = 0;//心跳包发送失败次数
    /**
     * Counts consecutive key request failures; reaching KEY_FAIL_MAX posts the timeout event
     * instead of retrying.
     */
    private int keyFailCount = 0;//密匙请求失败次数

    /**配置心跳包发送间隔*/
    public static int TIME = 8000;

    /**是否已销毁标记*/
    public static boolean destroyFlag = false;

    HearPresenter hearPresenter = null;


    /**心跳标记*/
    public static int heartbeatFlag = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        spUtil = new KtSharePreferenceUtil(this);
        // The presenter reports its results through the HeartContract.CallBack methods below, and
        // those methods drive the loop.
        hearPresenter = new HearPresenter(getApplicationContext(), this);
        WebSocketManager.getInstance().initWebSocketManager();
        // The flag must be cleared here because it is static and stays true after an earlier
        // instance's onDestroy, which would make the handler ignore every message.
        destroyFlag = false;
        // The handler must exist before onBind or onRebind posts to it.
        intMsg();
    }


    public class HeartBeatServiceBinder extends Binder{
        public HeartbeatService getService(){
            // Hands bound clients this exact instance, so they can call its public methods
            // directly.
            return HeartbeatService.this;
        }
    }

    public HeartBeatServiceBinder mBinder = new HeartBeatServiceBinder();

    @Override
    public void onDestroy() {
        super.onDestroy();
        FL.e(TAG, "onDestroy");
        XxCrashHandler.log(TAG,"心跳服务给关闭了！");
        stopForeground(true);
        destroyFlag = true;
        if(handler != null){
            // Together with destroyFlag, this drops any delayed heartbeat or key retry still
            // waiting in the queue.
            handler.removeCallbacksAndMessages(null);
        }
        WebSocketManager.getInstance().destroyWs();
    }

    @Override
    public IBinder onBind(Intent intent) {
        FL.e(TAG, "onBind");
        if(spUtil == null){
            spUtil = new KtSharePreferenceUtil(this);
        }
        if(hearPresenter == null){
            hearPresenter = new HearPresenter(getApplicationContext(), this);
        }
        // Starts the loop at once; every later heartbeat is scheduled by the callbacks.
        Message msgi = new Message();
        msgi.what = MSG_HEART;
        handler.sendMessage(msgi);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "KT");
        builder.setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.heart_service_notify_text))
                .setContentIntent(null)
                .setColor(ContextCompat.getColor(HeartbeatService.this, R.color.blue))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentInfo(getString(R.string.haeat_service_notify_info))
                .setWhen(System.currentTimeMillis());
        // Going to the foreground while bound lowers the chance that the system kills the process
        // and stops the heartbeat; the notification is posted under id 1099.
        startForeground(1099, builder.build());

        return mBinder;
    }

    /**
     * Handler message codes: MSG_HEART runs sendHeart and MSG_AES runs requestAes.
     */
    private final int MSG_HEART = 0x000001;
    private final int MSG_AES = 0x000002;
    private Handler handler = null;
    void intMsg(){
        // The no-argument Handler uses the looper of the thread that calls intMsg, the main thread
        // in onCreate, so messages run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if(destroyFlag){
                    return;
                }
                switch (message.what){
                    case MSG_HEART:
                        // Emptying the queue before each step keeps at most one pending message,
                        // so a bind, a rebind and a delayed retry cannot run parallel loops.
                        handler.removeCallbacksAndMessages(null);
                        sendHeart();
                        break;
                    case MSG_AES:
                        handler.removeCallbacksAndMessages(null);
                        requestAes();
                        break;
                }

            }
        };

    }
    /**发送心跳包*/
    public void sendHeart(){
        // The stored user is read again on every beat, so a changed login is used by the next
        // request.
        UserInfo userInfo = spUtil.getUserInfo();
        ReqHeart reqHeart = new ReqHeart();
        reqHeart.idCardNumber = userInfo.idCardNumber;
        reqHeart.cellNumber = userInfo.cellNumber;
        reqHeart.courtCode = spUtil.getCourtCode();
        reqHeart.heartbeatFlag = heartbeatFlag;
        reqHeart.commandType = "jpcHeartbeat";
        // pushProtocolType is only set while the WebSocket is connected; otherwise it keeps its
        // default.
        if(WebSocketManager.WEB_SOCKET_CONNECTED){
            reqHeart.pushProtocolType = "WebSocket";
        }
        XxCrashHandler.log(TAG,"心跳参数："+JSON.toJSONString(reqHeart));
        // The result arrives later in sendHeatSuccess or sendHeatFail.
        hearPresenter.sendHeat(reqHeart);
    }


    /**
     * 请求对称密匙
     */
    private void requestAes() {
        ReqAesKey reqAesKey = new ReqAesKey();
        reqAesKey.cellNumber = spUtil.getCellNumber();
        reqAesKey.idCardNumber = spUtil.getIdCarNum();
        // Concatenating with an empty string turns the court code into a String whatever its type.
        reqAesKey.courtCode = "" + spUtil.getCourtInfo().getCourtCode();
        reqAesKey.timestamp = System.currentTimeMillis();
        // The result arrives later in aesSuccess or aesFail.
        hearPresenter.getAesKey(reqAesKey);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes every orientation change on to other components as a broadcast with the new
        // orientation value.
        Intent intent = new Intent();
        intent.setAction("com.solranix.action.SCREEN_CHANGED");
        intent.putExtra("orientation", newConfig.orientation);
        sendBroadcast(intent);
    }

    public static void bindService(Context context, ServiceConnection connection){
        Intent intent = new Intent(context, HeartbeatService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so onCreate runs before
        // onBind.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void stopService(Context context){
        Intent intent = new Intent(context, HeartbeatService.class);
        // A service that still has bound clients keeps running until they unbind.
        context.getApplicationContext().stopService(intent);
        Log.e("HeartbeatService","执行了停止心跳服务方法");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        FL.e(TAG, "onRebind");
        Message msgi = new Message();
        msgi.what = MSG_HEART;
        // Restarts the heartbeat loop when clients bind again.
        handler.sendMessage(msgi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("HeartbeatService","执行了onStartCommand方法");
        // If the system kills the started service, it is recreated and the last intent is
        // delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void sendHeatSuccess(String msg) {
        if(heartFailCount != 0 || keyFailCount != 0){
            heartFailCount = 0;
            keyFailCount = 0;
        }
        // After logout nothing is scheduled, so the loop stays idle until the next bind or rebind.
        if (spUtil.isLogin()) {
            Message msgi = new Message();
            msgi.what = MSG_HEART;
            // Example: with TIME at 8000, the next heartbeat goes out 8 seconds after this
            // success.
            handler.sendMessageDelayed(msgi,TIME);
        }

    }

    @Override
    public void sendHeatFail(String msg) {
        if (!spUtil.isLogin()) {
            keyFailCount = 0;
            heartFailCount = 0;
        } else {
            heartFailCount +=1;
            FL.e(TAG,msg+",发送心跳包失败次数"+"------- " +heartFailCount);
            // Example: the first and second failures each retry after TIME, and the third drops
            // the stored key and requests a new one instead. The counter is not cleared here, so
            // it stays at 3 until a key or heartbeat success.
            if (heartFailCount >= HEART_FAIL_MAX){
                spUtil.setAesKey(null);
                requestAes();
            }else {
                Message msgi = new Message();
                msgi.what = MSG_HEART;
                handler.sendMessageDelayed(msgi,TIME);
            }
        }

    }

    @Override
    public void aesSuccess(ReqType type, Object data) {
        if(type == ReqType.REQ_AES){
            ResAesKey resAesKey = (ResAesKey) data;
            // The key is stored before the heartbeat that follows.
            spUtil.setAesKey(resAesKey.key);
            XxCrashHandler.log(TAG, "心跳服务失败后请求对称秘钥成功");

            keyFailCount = 0;
            heartFailCount = 0;
            Message msgi = new Message();
            msgi.what = MSG_HEART;
            // Sent with no delay, so the heartbeat resumes as soon as the key arrives.
            handler.sendMessage(msgi);
        }
    }

    @Override
    public void aesFail(ReqType type, ResBase data) {
        if (!spUtil.isLogin()) {
            keyFailCount = 0;
            heartFailCount = 0;
        } else {
            keyFailCount+=1;
            XxCrashHandler.log(TAG, "秘钥请求失败次数："+keyFailCount);
            if (data != null) {
                XxCrashHandler.log(TAG, "第"+keyFailCount+" 次请求请求失败原因: return code:" +data.returnCode+ "  失败次数: "+keyFailCount+"   内容："+data.returnDescription+", islogin:" +spUtil.isLogin());
                // A return code of -2 or this disconnect message ends recovery at once with the
                // timeout event, whatever the count.
                if(data.returnCode == -2 || "网络已断开过连接,请重新登录!".equals(data.returnDescription)){
                    sendEventPost();
                    return;
                }
            }
            // Below KEY_FAIL_MAX, the key request is queued again after TIME.
            if (keyFailCount>= KEY_FAIL_MAX){
                // Example: the third consecutive failure posts the timeout event and schedules
                // nothing, so the loop stops here.
                sendEventPost();
            }else {
                Message msgi = new Message();
                msgi.what = MSG_AES;
                handler.sendMessageDelayed(msgi,TIME);
            }

        }

    }


    /**
     * 发送超时事件
     */
    private void sendEventPost() {
        EventTimeOutMessage message = new EventTimeOutMessage();
        message.isTimeOut = true;
        // Goes to subscribers of EventTimeOutMessage on the default EventBus; the service itself
        // schedules nothing more.
        EventBus.getDefault().post(message);
    }
}
