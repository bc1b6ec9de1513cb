/*
 * Application entry point that, on creation, stores itself as a static singleton, registers two
 * notification channels, listens for an in-app force-logout broadcast, and sets up the file
 * downloader so each connection is a NoEtagFileDownloadUrlConnection. A force-logout broadcast
 * handled in the main process raises a global quit flag and navigates to the login court-selection
 * route with the tip carried in the intent. destroy undoes the receiver, downloader task data and
 * channels set up at startup, and the class also hands out one shared download notification
 * helper.
 */
package com.solranix.kt;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.base.app.LibApplication;
import com.solranix.common.constants.UrlConstant;
import com.solranix.kt.bean.MsgForceOut;
import com.solranix.kt.utils.NoEtagFileDownloadUrlConnection;
import com.solranix.kt.utils.dw.DownloadNotificationItem;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;

import java.io.IOException;

public class KtApplication extends LibApplication {
    public static String ETMS_URL_CHANGE_ACTION = "com.solranix.internetkt.etms.url.change";
    private static KtApplication application;
    public static boolean needLoginOut = true;
    private final FileDownloadNotificationHelper<DownloadNotificationItem> notificationHelper = new FileDownloadNotificationHelper<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so getInstance returns this object for code run later in
        // onCreate or afterwards; before onCreate it returns null.
        application = this;
        initNotificationChannel();
        initBroadcast();
        // The connection creator overrides the default one and ignores its configuration, building
        // a NoEtagFileDownloadUrlConnection for every URL; commit applies the setup.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()) {
                    @Override
                    public FileDownloadConnection create(String url) throws IOException {
                        return new NoEtagFileDownloadUrlConnection(url);
                    }
                })
                .commit();
    }

    public static KtApplication getInstance() {
        return application;
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("forceLogout");
        // Registered as not exported, so only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void destroy() {
        // Must mirror initBroadcast, because unregistering a receiver that was never registered
        // throws.
        unregisterReceiver(mBroadcastReceiver);
        FileDownloader.getImpl().clearAllTaskData();
        deleteNotificationChannel();
    }

    public FileDownloadNotificationHelper<DownloadNotificationItem> getNotificationHelper() {
        return notificationHelper;
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            // The application object is created in every process of the app, so only the process
            // named after the package acts on the logout.
            if (!isMainProcess()) {
                return;
            }
            if ("forceLogout".equals(action)) {
                FL.e("logout", "收到FORCE_LOGOUT协议，FLAG_FORCE_QUIT置为true");
                UrlConstant.FLAG_FORCE_QUIT = true;
                // The intent must carry a MsgForceOut under the key bean; its tip text is passed
                // on to the login screen together with the forceLogout flag.
                MsgForceOut forceLogoutInfo = (MsgForceOut) intent.getSerializableExtra("bean");
                //通知客户端强制退出
                ARouter.getInstance().build("/kt/kt_login_select_court").withBoolean("forceLogout",true).withString("tip",forceLogoutInfo.getForceLogoutTip()).navigation(KtApplication.Application);
            }
        }
    };

    public boolean isMainProcess() {
        // If the current pid is not found among running processes, the name stays empty and this
        // returns false.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) processName = process.processName;
        }
        return processName;
    }

    private void initNotificationChannel(){
        // Channels exist only from API 26, so on older systems nothing is created; KT is created
        // with high importance and DW with low.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("KT",
                    "开庭",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel notificationChannel2 = new NotificationChannel("DW",
                    "下载",
                    NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannel2);
            }
        }
    }

    private void deleteNotificationChannel(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.deleteNotificationChannel("KT");
            notificationManager.deleteNotificationChannel("DW");
        }
    }
}
