/*
 * Lets the user test the camera, microphone and speaker before a session. Each test opens the
 * /kt/kt_devices_test route, passing one constant both as the deviceTestType extra and as the
 * request code. When the test returns, onActivityResult uses that code to pick the button and
 * shows an ok or error icon based on the result code. Camera and microphone tests first need
 * permissions: a non-cancelable dialog explains why, then a PermissionUtils request runs. The
 * speaker test starts directly.
 */
package com.solranix.kt.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;

/**
 * 开庭前的测试
 */
@Route(path = "/kt/kt_devices_test_main")
public class BeforeCourtTestActivity extends KtBaseActivity2 implements View.OnClickListener {


    /**
     * Each value is both the deviceTestType extra and the request code, so the three must stay
     * distinct for onActivityResult to pick the right button.
     */
    public static final int TEST_CAMERA_RESULT_CODE = 0x21;
    public static final int TEST_MIC_RESULT_CODE = 0x22;
    public static final int TEST_SPEAKER_RESULT_CODE = 0x23;

    private Button btnTestCamera;
    private Button btnTestMic;
    private Button btnTestSpeaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_court_before);

        initView();
    }

    private void initView() {
        // 标题栏
        TextView headTile = findViewById(R.id.head_title);
        headTile.setVisibility(View.VISIBLE);
        headTile.setText(getString(R.string.title_court_test));
        // 返回按钮
        View backBtn = findViewById(R.id.head_left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        btnTestCamera = findViewById(R.id.btn_camera_test);
        btnTestMic = findViewById(R.id.btn_mic_test);
        btnTestSpeaker = findViewById(R.id.btn_speaker_test);

        btnTestCamera.setOnClickListener(this);
        btnTestMic.setOnClickListener(this);
        btnTestSpeaker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id decides which test runs, or closes the screen for the header back button.
        int id = v.getId();
        if (id == R.id.btn_camera_test) {    // 测试摄像头

            // With the permission already held, the test starts without any dialog.
            if (PermissionUtils.isGranted("CAMERA")) {
                startCameraTest();
            } else {

                // Cancel only closes the dialog; confirm starts the runtime permission request.
                new AlertDialog.Builder(BeforeCourtTestActivity.this)
                        .setMessage("摄像头测试需要您同意摄像头权限来做测试～")
                        .setNegativeButton("取消", (dialog1, which) -> {

                        })
                        .setPositiveButton("确定", (dialog12, which) -> {
                            PermissionUtils.permission("CAMERA")
                                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                                        // All granted starts the test. A permanent denial goes to
                                        // showPermissionDialog; an ordinary denial shows a toast
                                        // and nothing starts.
                                        if (isAllGranted) {
                                            startCameraTest();
                                        } else {// 一直拒绝
                                            if (deniedForever.size() > 0) {
                                                showPermissionDialog();
                                            } else {
                                                ToastUtils.showShort("摄像头测试需要授予相机权限！");
                                            }
                                        }
                                    }).request();
                        }).setCancelable(false).show();

            }


        } else if (id == R.id.btn_mic_test) {    // 测试 麦克风

            // Both microphone and storage must be granted; if either is missing, the same
            // dialog-then-request flow runs.
            if (PermissionUtils.isGranted("MICROPHONE", "STORAGE")) {
                startAudioTest();
            } else {

                new AlertDialog.Builder(BeforeCourtTestActivity.this)
                        .setMessage("麦克风测试需要您同意麦克风权限和存储权限来做测试～")
                        .setNegativeButton("取消", (dialog1, which) -> {

                        })
                        .setPositiveButton("确定", (dialog12, which) -> {
                            PermissionUtils.permission("MICROPHONE", "STORAGE")
                                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                                        if (isAllGranted) {
                                            startAudioTest();
                                        } else {// 一直拒绝
                                            if (deniedForever.size() > 0) {
                                                showPermissionDialog();
                                            } else {
                                                ToastUtils.showShort("麦克风测试需要授予麦克风和存储权限！");
                                            }
                                        }
                                    }).request();
                        })
                        .setCancelable(false).show();

            }
        } else if (id == R.id.btn_speaker_test) {  // 测试 扬声器

            // The speaker test needs no permission, so it opens the test route directly.
            ARouter.getInstance().build("/kt/kt_devices_test").withInt("deviceTestType", TEST_SPEAKER_RESULT_CODE).navigation(this, TEST_SPEAKER_RESULT_CODE);
        } else if (id == R.id.head_left_btn) {
            finish();
        }
    }

    private void startCameraTest() {
        ARouter.getInstance().build("/kt/kt_devices_test").withInt("deviceTestType", TEST_CAMERA_RESULT_CODE).navigation(this, TEST_CAMERA_RESULT_CODE);
    }

    private void startAudioTest() {
        ARouter.getInstance().build("/kt/kt_devices_test").withInt("deviceTestType", TEST_MIC_RESULT_CODE).navigation(this, TEST_MIC_RESULT_CODE);
    }

    /**
     * 跳转出去后再回来，判断设备是否可以正常使用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, a cancelled test included, marks the button with
        // the error icon.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TEST_CAMERA_RESULT_CODE: {
                changeBtnStatus(btnTestCamera, resultCode);
                break;
            }
            case TEST_MIC_RESULT_CODE: {
                changeBtnStatus(btnTestMic, resultCode);
                break;
            }
            case TEST_SPEAKER_RESULT_CODE: {
                changeBtnStatus(btnTestSpeaker, resultCode);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Updates whichever button is passed in as btnTestCamera, not only the camera one.
     */
    private void changeBtnStatus(Button btnTestCamera, int resultCode) {

        Drawable drawable;

        if (resultCode == Activity.RESULT_OK) {
            drawable = getDrawable(R.drawable.icon_devices_ok);
        } else {
            drawable = getDrawable(R.drawable.icon_devices_error);
        }

        // If the drawable cannot be loaded, the button is left unchanged.
        if (drawable == null) {
            return;
        }

        // Bounds must be set because setCompoundDrawables draws nothing without them; minimum
        // width and height give the drawable its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The icon goes on the left side of the button text, and the other sides are cleared.
        btnTestCamera.setCompoundDrawables(drawable, null, null, null);
    }
}
