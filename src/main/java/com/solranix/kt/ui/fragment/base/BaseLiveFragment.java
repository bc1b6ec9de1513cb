/*
 * Abstract base for live video fragments. Subclasses supply callbacks for the witness privacy
 * state and for another module taking or releasing the camera. The base keeps the shared context,
 * the last screen status and the witness flag. checkCanStartFromBack acts as a gate: it returns
 * true only when starting from the background and drawing over other apps are both allowed.
 * Otherwise it shows a dialog that leads to the matching settings and returns false, so callers
 * should stop on false.
 */
package com.solranix.kt.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.bosphere.filelogger.FL;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.MsgScreenStatus;
import com.solranix.kt.ui.fragment.IVideoFragment;
import com.solranix.kt.utils.CheckStartForegroundUtils;
import com.solranix.kt.utils.JumpPermissionManagement;
import com.solranix.kt.utils.PermissionRequestUtil;

public abstract class BaseLiveFragment extends KtBaseFragment implements IVideoFragment {
    private final static String TAG = "BaseLiveFragmentTAG";
    protected boolean isWitness = false;

    abstract public void setWitnessPrivateStatus(boolean isPrivate);

    abstract public void onOtherModelUseCamera();

    abstract public void onOtherModelUseCameraFinish();

    protected Context mContext;
    public MsgScreenStatus lastScreenStatus = null;


    protected boolean checkCanStartFromBack(Activity activity) {
        // On the brands CheckStartForegroundUtils singles out, the dialog appears only when both
        // its check and PermissionRequestUtil.isAllowed fail. On other devices this block is
        // skipped.
        if (CheckStartForegroundUtils.isXiaoMi() || CheckStartForegroundUtils.isVivo()) {//未获取权限 false
            if (!CheckStartForegroundUtils.isBackgroundStartAllowed(activity)) {
                FL.e(TAG, "当前是否可以从后台启动：" + PermissionRequestUtil.isAllowed(activity), new Object[]{});
                if (!PermissionRequestUtil.isAllowed(activity)) {
                    new AlertDialog.Builder(activity).setMessage("请开启 “后台弹出界面” 权限\n\n若有 “悬浮窗” 权限，请一并开启").setPositiveButton("去开启", (dialog, which) -> {
                        JumpPermissionManagement.GoToSetting(activity);
                    }).setCancelable(true).show();
                    return false;
                }
            }
        }
        // The overlay permission exists only from API 23. On older devices this check is skipped
        // and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                new AlertDialog.Builder(activity).setMessage("请找到 “易审” ，并开启应用上层权限\n\n若有 “悬浮窗” 权限，请一并开启").setPositiveButton("去开启", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The result arrives later in onActivityResult with request code 1000. This
                    // method does not wait for it and has already returned false.
                    startActivityForResult(intent, 1000);
                }).setCancelable(true).show();
                return false;
            }
        }
        return true;
    }
}
