/*
 * Base fragment that supplies stored user info and a single loading dialog, including a variant
 * the user cannot dismiss that times out after 20 seconds. The timeout runs on a main-looper
 * handler. Every show or close first clears that handler's pending callbacks, so a timeout from an
 * earlier dialog cannot fire against a newer one. onDestroy closes both dialogs, which also drops
 * any pending timeout.
 */
package com.solranix.kt.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solranix.common.dialog.LoadingDialog;
import com.solranix.common.utils.PerimissionsUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.utils.KtSharePreferenceUtil;

public class KtBaseFragment extends Fragment {
    protected KtSharePreferenceUtil spUtil;
    protected UserInfo userInfo;
    private LoadingDialog loadingDialog;
    private Handler dialogHandler;
    protected AlertDialog permissionDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtil = new KtSharePreferenceUtil(getContext());
        userInfo = spUtil.getUserInfo();
        // The dialog created here is replaced by every showLoadingDialog call.
        loadingDialog = LoadingDialog.createDialog(getContext());
        // The main looper makes the timeout callback run on the UI thread, where dismissing
        // dialogs and showing toasts is allowed.
        dialogHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPermissionDialog();
        closeLoadingDialog();
    }


    protected void showLoadingDialog(String message) {
        // Drops any pending timeout from showLoadingDialogCantCancel so it cannot act on this
        // dialog.
        dialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.createDialog(getActivity());
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 超过时间无法取消的
     *
     * @param message 提示信息
     * @param onDialogTimeOutListener 超时回调
     */
    protected void showLoadingDialogCantCancel(String message, OnDialogTimeOutListener onDialogTimeOutListener) {
        dialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.createDialog(getActivity());
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        if (dialogHandler != null) {
            // After 20000 ms, if the dialog is still showing, the listener runs first, then the
            // dialog is dismissed and an error toast shown. A closeLoadingDialog call before then
            // removes this callback.
            dialogHandler.postDelayed(() -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    onDialogTimeOutListener.onTimeOut();
                    loadingDialog.dismiss();
                    ToastUtil.showShort(requireActivity(), "网络错误，请稍后再试～");
                }
            }, 20000);
        }


    }

    /**
     * Callbacks are removed before the dismiss, so a timeout can never follow an explicit close.
     */
    protected void closeLoadingDialog() {
        dialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = PerimissionsUtil.showPermissionDialog(getActivity());
        } else permissionDialog.show();
    }

    /**
     * Returns true only when a visible dialog was actually dismissed.
     */
    protected boolean cancelPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Invoked on the main thread only when a non-cancelable loading dialog is still showing at the
     * 20-second timeout.
     */
    public interface OnDialogTimeOutListener {
        void onTimeOut();
    }
}
