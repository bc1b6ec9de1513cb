/*
 * Runs one-off plugin setup off the main thread. start() sends an intent carrying the init action;
 * the IntentService worker thread then calls onHandleIntent, which acts only on that action and
 * prepares the X5 web kernel through QbSdk. The view and core initialisation callbacks only log
 * when they fire. Repeated start() calls are queued and handled one at a time.
 */
package com.solranix.internetkt.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.solranix.common.utils.Logger;
import com.tencent.smtt.sdk.QbSdk;

public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "initPlugin";

    /**
     * Starts this service to perform action Init. If
     * the service is already performing a task this action will be queued.
     *
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    public InitializeService() {
        super("InitializeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action, or none, do nothing.
            if (ACTION_INIT.equals(action)) {
                initPlugin();
            }
        }
    }

    private void initPlugin() {
        initTencentX5Sdk();
    }

    private void initTencentX5Sdk() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                Logger.d("TAG", " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.d("TAG", " onCoreInitFinished ");
            }
        };
        // The application context is passed because it outlives this service, which stops once
        // onHandleIntent returns.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
