/*
 * Base activity that sets up shared per-screen state and ties each screen to a heartbeat service
 * and an event bus. onCreate adds the instance to a static list, loads the stored user info,
 * registers with EventBus and binds HeartbeatService. onDestroy undoes all four and also
 * unregisters the connectivity receiver that onResume registers once. Heartbeat events are
 * forwarded to the bound service. A timeout event shows a non-cancelable network dialog only in
 * the activity that is currently on top, so stacked activities do not each pop one. Helpers reuse
 * or replace permission and loading dialogs.
 */
package com.solranix.kt.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.dialog.LoadingDialog;
import com.solranix.common.utils.PerimissionsUtil;
import com.solranix.common.utils.XxCrashHandler;
import com.solranix.kt.KtApplication;
import com.solranix.kt.R;
import com.solranix.kt.bean.EventTimeOutMessage;
import com.solranix.kt.bean.HeartBeatEvent;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.service.HeartbeatService;
import com.solranix.kt.service.NetWorkReceiver;
import com.solranix.kt.utils.DateUtil;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KtBaseActivity extends AppCompatActivity {
    /**
     * Built from the runtime class, so each subclass logs under its own name with a "BASE" prefix.
     */
    protected final String TAG = "BASE" + getClass().getName();
    protected Context ctx;
    protected KtSharePreferenceUtil spUtil;
    protected UserInfo userInfo;

    /**
     * Static and shared by every instance: each activity adds itself in onCreate and removes
     * itself in onDestroy, so the list holds activities that have been created and not yet
     * destroyed.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<>();
    private NetWorkReceiver netWorkReceiver;
    private AlertDialog permissionDialog, dialog;
    /**
     * Only onStop writes this, and only to set it false when the whole app has left the
     * foreground.
     */
    private boolean isActive = true;
    LoadingDialog loadingDialog;

    /**
     * Guards unbindService in onDestroy.
     */
    private boolean isBind = false;
    protected HeartbeatService mHeartbeatService;

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e(TAG, getClass().getName() + "绑定服务成功");
            // The flag is also set in onCreate when binding is requested, so onDestroy unbinds
            // even if no connection was delivered.
            isBind = true;
            // onServiceConnected,在绑定成功之后被调用来传递 IBinder 形式的服务对象
            HeartbeatService.HeartBeatServiceBinder binder = (HeartbeatService.HeartBeatServiceBinder) iBinder;
            // Stays null until the connection is delivered, which is why the heartbeat handler
            // checks for null.
            mHeartbeatService = binder.getService();
        }

        // Only logs; mHeartbeatService and isBind are left as they are.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // onServiceDisconnected 回调方法的执行通常发生在加载服务的应用程序进程蹦溃或被杀死
            // unBindService的时候并不会发生onServiceDisconnected
            // 绑定服务端服务被杀的时候，该回调方法才会被触发
            Log.e(TAG, getClass().getName() + "解绑服务成功");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加到activity堆栈中
        activityStack.add(this);
        ctx = this;
        spUtil = new KtSharePreferenceUtil(this);
        userInfo = spUtil.getUserInfo();
        // EventBus rejects a register call on a class with no @Subscribe methods; the two onEvent
        // handlers below meet that for this class and every subclass.
        EventBus.getDefault().register(this);
        HeartbeatService.bindService(this, conn);
        // Set as soon as binding is requested, whether or not it succeeds.
        isBind = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initReceiver registers only while the field is null, so repeated resumes register the
        // receiver once per instance.
        initReceiver();
        getTopApp();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This checks process importance rather than this activity, so moving to another activity
        // of the same app keeps the process foreground and logs nothing.
        if (!isAppOnForeground()) {
            //前后台切换日志
            XxCrashHandler.log(TAG, DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss") + "   onStop: 应用切到后台");
            isActive = false;

        }
    }

    @Override
    protected void onDestroy() {
        FL.e(TAG, "onDestroy-------");
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        cancelPermissionDialog();
        closeLoadingDialog();
        // The receiver is unregistered only here, so it stays active while the activity is
        // stopped.
        if (netWorkReceiver != null) unregisterReceiver(netWorkReceiver);
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // call is caught and logged.
        if (isBind)
            try {
                unbindService(conn);
            } catch (Exception e) {
                FL.e(TAG, "解绑异常");
            }
        EventBus.getDefault().unregister(this);
        //从栈中移除
        activityStack.remove(this);
    }


    /**
     * 初始化网络监听
     */
    private void initReceiver() {
        if (netWorkReceiver == null) {
            netWorkReceiver = new NetWorkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkReceiver, intentFilter);
        }
    }

    /**
     * The dialog is built once, and its message is fixed on that first call. For example, a first
     * call with false followed by a call with true shows the non-video text again. Each call also
     * clears KtApplication.needLoginOut.
     */
    public void showDialog(boolean isVideoPage) {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (isVideoPage) {
                builder.setMessage(getResources().getString(R.string.network_disconnect_video_page));
            } else
                builder.setMessage(getResources().getString(R.string.network_disconnected));
            // Non-cancelable, so the user must pick a button. The negative button only dismisses;
            // the positive button routes to the court-selection login.
            builder.setCancelable(false).setNegativeButton(R.string.stay_here,
                    (dialogInterface, i) -> {
                        // 不需要退出登录
                    }).setPositiveButton(R.string.again_login, (dialogInterface, i) -> {
                        // 跳转到选择法院登录页
                        jumpHomeActivity();
                    });
            dialog = builder.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        FL.e("logout", "KtBaseActivity showDialog needLoginOut=false");
        KtApplication.needLoginOut = false;
    }

    /**
     * 跳转到选择法院登录页
     */
    private void jumpHomeActivity() {
        ARouter.getInstance().build("/kt/kt_login_select_court").navigation();
        // Unregistering here stops this activity from receiving further timeout or heartbeat
        // events after it navigates away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听超时
     *
     * @param eventTimeOutMessage 超时事件
     */
    @Subscribe
    public void onEvent(EventTimeOutMessage eventTimeOutMessage) {
        // Only the activity whose local class name matches the top activity shows the dialog. The
        // video-page text is chosen when the top activity's local class name is exactly "KtLive".
        if (eventTimeOutMessage.isTimeOut) {
            String runingActivityName = getRunningActivityName();
            if (getTopApp()) {
                showDialog("KtLive".equals(runingActivityName));
            }
        }
    }

    /**
     * 刷新心跳
     *
     * @param heartBeatEvent 心跳事件
     */
    @Subscribe
    public void onEvent(HeartBeatEvent heartBeatEvent) {
        // Heartbeats that arrive before the service connects are dropped.
        if (mHeartbeatService!=null)
        mHeartbeatService.sendHeart();
    }

    /**
     * getLocalClassName is the class name relative to the app package, so both sides are compared
     * in the same form.
     */
    private boolean getTopApp() {
        //得到栈顶的ActivityName
        String topActivityName = ActivityUtils.getTopActivity().getLocalClassName();
        return this.getLocalClassName().equals(topActivityName);
    }

    private String getRunningActivityName() {
        //得到栈顶的ActivityName
        String runingActivityName = ActivityUtils.getTopActivity().getLocalClassName();
        return runingActivityName;
    }


    /**
     * 判断程序是否在前台运行
     *
     * @return true 前台运行，false 后台运行
     */
    public boolean isAppOnForeground() {
        // Returns true only if a running process named after the package has
        // IMPORTANCE_FOREGROUND. A null process list counts as background.
        ActivityManager am =
                (ActivityManager) getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * The first call creates the dialog through PerimissionsUtil. Later calls reuse that instance
     * and show it only if it is hidden.
     */
    protected void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = PerimissionsUtil.showPermissionDialog(this);
        } else if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    protected void cancelPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Any existing loading dialog is cancelled and replaced, so only one exists at a time and it
     * carries the latest message.
     */
    protected void showLoadingDialog(String message) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.createDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Nulling the field after dismiss lets repeated calls, including the one from onDestroy, do
     * nothing.
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
