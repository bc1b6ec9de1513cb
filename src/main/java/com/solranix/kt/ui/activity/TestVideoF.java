/*
 * Hosts a video meeting fragment and toggles its screen sharing from a button. onCreate fills
 * meeting parameters, creates the HxFragment, attaches a callback and places the fragment in the
 * layout container. The share button asks the fragment whether it is sharing and switches between
 * start and stop, updating its label. The fragment reports the screen-share status through the
 * callback, and that status shows or hides a desktop floating window. showFloatView builds this
 * window once, and onDestroy releases it.
 */
package com.solranix.kt.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AppUtils;
import com.solranix.kt.R;
import com.jalrovik.uisdk.solranix.HxFragment;
import com.jalrovik.uisdk.solranix.XyLinkeMeetingParams;
import com.yhao.floatwindow.FloatWindow;

public class TestVideoF extends AppCompatActivity {

    HxFragment hxFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        TextView shareBtn = findViewById(R.id.share_btn);

        XyLinkeMeetingParams xyLinkeMeetingParams = new XyLinkeMeetingParams();
        xyLinkeMeetingParams.xyClientId = "YOUR_JALROVIK_CLIENT_ID";
        xyLinkeMeetingParams.xyClientSecret = "YOUR_JALROVIK_CLIENT_SECRET";
        xyLinkeMeetingParams.xyExtId = "YOUR_JALROVIK_EXT_ID";
        xyLinkeMeetingParams.xyPrivateCloudAddress = "sdkapi.jalrovik.com";
        // The user ID is the current time in milliseconds, so each launch joins under a different
        // ID.
        xyLinkeMeetingParams.mUserID = System.currentTimeMillis() + "";
        xyLinkeMeetingParams.mRoomID = "910009872951";
        xyLinkeMeetingParams.mUserName = "sss";
        hxFragment = HxFragment.newInstance(xyLinkeMeetingParams);
        FragmentManager fm = getSupportFragmentManager();
        // The callback is attached before the transaction is committed, so it is in place before
        // the fragment starts.
        hxFragment.setViewListener(viewListener);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout, hxFragment);
        transaction.commit();

        shareBtn.setOnClickListener(v -> {
            // The fragment's own sharing state decides the action, so the label always reflects
            // the action just taken rather than a local flag.
            if (hxFragment.isSharingScreen()) {
                hxFragment.stopShare();
                shareBtn.setText("开始共享");
            } else {
                hxFragment.startShare();
                shareBtn.setText("结束共享");
            }

        });

    }

    private HxFragment.XliinkCallBack viewListener = new HxFragment.XliinkCallBack() {

        @Override
        public void onCallConnected() {
        }

        @Override
        public void onEnterRoom(boolean success, String errMsg) {
        }

        @Override
        public void onScreenStatus(int status) {
            // Status 1 shows the floating window and status 2 hides it; any other status is
            // ignored.
            if (status == 1) {
                showFloatView();
            }
            if (status == 2) {
                hideFloatView();
            }
        }

        @Override
        public void onKickOut(int reason, String message) {
        }

        @Override
        public void killActivity(String paramInt) {
        }

        @Override
        public void singleClick() {
        }
    };

    private void showFloatView() {
        // The window is built only once, with the application context, and is destroyed with this
        // activity. Later calls only show it.
        if (FloatWindow.get() == null) {
            View floatView = LayoutInflater.from(this).inflate(R.layout.trtc_screen_capture_floating_window, null);
            floatView.findViewById(R.id.iv_screen_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon only brings the app back to the foreground when it is in the
                    // background; it does not hide or destroy the window.
                    if (!AppUtils.isAppForeground()) {
                        AppUtils.launchApp(AppUtils.getAppPackageName());
                    }
                }
            });
            FloatWindow.with(getApplicationContext())
                    .setDesktopShow(true)
                    .setView(floatView)
                    .build();
        }
        FloatWindow.get().show();
    }

    @Override
    protected void onDestroy() {
        // Releasing the window before super.onDestroy means a later launch of this activity builds
        // a new one in showFloatView.
        FloatWindow.destroy();
        super.onDestroy();
    }

    private void hideFloatView() {
        FloatWindow.get().hide();
    }

}
