/*
 * Test launcher screen. On create it colours the status bar, requests runtime permissions, fills
 * the edit box with the last saved web address and registers a push alias. Button taps save the
 * typed address, open the main screen with the saved address, route into the court login flow, or
 * open the voice and QR scanning screens through ARouter paths. loadUrl is the state shared by
 * initView, the confirm button and the next button.
 */
package com.solranix.internetkt.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.utils.PerimissionsUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.StatusBarUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.ClearEditText;
import com.solranix.internetkt.R;
import com.solranix.kt.model.bean.BodySelectCourt;
import com.solranix.kt.utils.KtSharePreferenceUtil;

public class LaunchActivity extends AppCompatActivity {
    @BindView(R.id.et_clear)
    ClearEditText etClear;

    /**
     * All are requested together at startup; onRequestPermissionsResult checks each one after the
     * user answers.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };
    private String loadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        initPermission();
        initView();

        JPushInterface.setAlias(this, 1000, "shuozhou");
    }

    private void initView() {
        // Reads the value stored under web_url, and falls back to an empty string when none was
        // saved.
        loadUrl = SPUtil.get(this, "web_url", "").toString();

        if (!loadUrl.equals("")) {
            etClear.setText(loadUrl);
        }
    }

    private void initPermission() {
        PerimissionsUtil.startRequestPermission(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loops over the permissions passed to this callback, not the field. The first one still
        // denied shows the dialog once and ends the loop; an empty array shows nothing.
        for (String permission : permissions) {
            if (!PerimissionsUtil.isPermissionGranted(this, permission)) {
                // 没有获取权限
                PerimissionsUtil.showPermissionDialog(this);
                return;
            }
        }
    }

    @OnClick({R.id.confirm_btn, R.id.zxing_btn, R.id.yuyin_btn, R.id.rsa_btn, R.id.login_btn, R.id.kt_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Only this button updates loadUrl, so text that is typed but not confirmed is not
                // used by next_btn; surrounding spaces are trimmed before saving.
                loadUrl = etClear.getText().toString().trim();
                SPUtil.put(this, "web_url", loadUrl);
                break;
            case R.id.next_btn:
                // An empty address, meaning nothing was saved and nothing was confirmed, shows a
                // toast instead of navigating.
                if (loadUrl.equals("")) {
                    ToastUtil.showShort(LaunchActivity.this, getResources().getString(R.string.confirm_url));
                    return;
                }
                ARouter.getInstance()
                        .build("/activity/main")
                        .withString("loadUrl", loadUrl)
                        .navigation();
                break;
            case R.id.kt_btn:
                KtSharePreferenceUtil sp = new KtSharePreferenceUtil(this);
                BodySelectCourt.CourtInfo courtInfo = sp.getCourtInfo();
                // A missing court, a code of -1 or an empty name means no court has been chosen,
                // so the user picks one first; otherwise the court's face-login flag chooses
                // between face login and account login.
                if (courtInfo == null || courtInfo.getCourtCode() == -1 || StringUtils.isEmpty(courtInfo.getCourtName())) {
                    ARouter.getInstance().build("/kt/kt_login_select_court").navigation(LaunchActivity.this);
                } else {
                    if (courtInfo.isEnableFaceLogin()) {
                        ARouter.getInstance().build("/kt/kt_login_face").navigation(LaunchActivity.this);
                    } else {
                        ARouter.getInstance().build("/kt/kt_login_acount").navigation(LaunchActivity.this);
                    }
                }
                break;
            case R.id.yuyin_btn:
                ARouter.getInstance()
                        .build("/common/voice")
                        .navigation();
                break;
            case R.id.zxing_btn:
                ARouter.getInstance()
                        .build("/common/zxing")
                        .navigation();

                break;
        }
    }
}
