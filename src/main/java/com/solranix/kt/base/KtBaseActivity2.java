/*
 * Base activity with the same stored user info, connectivity receiver, loading dialog and
 * permission dialog handling as KtBaseActivity, but without the heartbeat service or EventBus. On
 * each touch-down it checks whether the focused view is an EditText and the touch lands outside
 * it, and if so hides the soft keyboard before normal dispatch.
 */
package com.solranix.kt.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solranix.common.dialog.LoadingDialog;
import com.solranix.common.utils.PerimissionsUtil;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.service.NetWorkReceiver;
import com.solranix.kt.utils.KtSharePreferenceUtil;

public class KtBaseActivity2 extends AppCompatActivity {
    /**
     * No prefix, unlike KtBaseActivity, so the tag is the bare runtime class name.
     */
    protected final String TAG = getClass().getName();
    protected Context ctx;
    protected KtSharePreferenceUtil spUtil;
    protected UserInfo userInfo;

    private NetWorkReceiver netWorkReceiver;
    AlertDialog permissionDialog;
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        spUtil = new KtSharePreferenceUtil(this);
        userInfo = spUtil.getUserInfo();
        // Cached for hideSoftInput; dispatchTouchEvent looks up its own manager.
        this.imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPermissionDialog();
        closeLoadingDialog();
        // The receiver is registered lazily in onResume, so it is only unregistered if a resume
        // happened.
        if (netWorkReceiver != null) unregisterReceiver(netWorkReceiver);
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

    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Unlike KtBaseActivity, a reused dialog is shown again even if it is already showing.
     */
    protected void showPermissionDialog() {
        if (permissionDialog == null)
            permissionDialog = PerimissionsUtil.showPermissionDialog(this);
        else permissionDialog.show();
    }

    protected void cancelPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing())
            permissionDialog.dismiss();
    }

    private InputMethodManager imm;

    /**
     * Uses the decor view's token, so the keyboard is hidden whichever view currently holds focus.
     */
    protected void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 点击屏幕之后关闭输入法或者软键盘
     *
     * @param ev 点击事件
     * @return 事件是否被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前活动页面的焦点
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read at touch-down, before the touch can move focus elsewhere. The event is
            // still passed to super, so the tapped view receives it after the keyboard is hidden.
            View v = this.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // For other actions this repeats the platform's own steps: the window dispatches first,
        // and onTouchEvent handles anything it leaves unconsumed.
        return onTouchEvent(ev);

    }

    /**
     * 判断点击位置是否在当前焦点输入框之外
     *
     * @param v     当前焦点
     * @param event 点击事件
     * @return 点击在输入框之外时为 true
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are strict and in window coordinates. For example, an EditText at left 100, top
        // 200, 300 wide and 50 high gives false for a touch at (250, 220) and true for (50, 220)
        // or (100, 220), since the edge counts as outside. A null or non-EditText view gives
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;

    }
}
