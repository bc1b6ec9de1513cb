/*
 * Receives JPush broadcasts and logs each one with a readable dump of its extras. It acts only on
 * custom messages, which are handed to PushMessageUtils when the user is logged in. Registration,
 * notification, rich push and connection actions are only logged, and unknown actions go to a
 * catch-all log line.
 */
package com.solranix.kt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.utils.PushMessageUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // printBundle runs before the action is checked, so the extras are dumped even for
        // unhandled actions.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            /**
             * 处理自定义消息
             */
            try {
            //首先判断是否登录
            if (new KtSharePreferenceUtil(context).isLogin())
                PushMessageUtils.handlePushMessage2Broadcast(37, bundle.getString("cn.jpush.android.MESSAGE"));
        } catch (JSONException e) {
                // A JSONException from handling the message is caught here, and both the raw
                // message and the error are logged, so a bad payload does not crash the receiver.
                // A message that arrives while logged out is dropped without a log.
                XxCrashHandler.log(TAG, "发生异常：异常消息内容: " + bundle.getString("cn.jpush.android.MESSAGE"));
                XxCrashHandler.log(TAG, "发生异常：[JSONException]=" + e.toString());
        }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key is read with its known type, because getString on an int or boolean extra
        // returns null.
        StringBuilder  sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    if (StringUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Log.i(TAG, "This message has no Extra data");
                        // continue moves on to the next key of the loop rather than leaving only
                        // the switch, so an empty EXTRA adds nothing to the output.
                        continue;
                    }

                    try {
                        // EXTRA holds a JSON object, and each field becomes its own line; for
                        // example {"a":1} gives "key:cn.jpush.android.EXTRA, value: [a - 1]".
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it =  json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(myKey).append(" - ")
                                    .append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and skipped; lines already appended for this
                        // key stay in the output.
                        Log.e(TAG, "Get message extra JSON error!");
                    }

                    break;
                default:
                    // Any other key is read as a string.
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
