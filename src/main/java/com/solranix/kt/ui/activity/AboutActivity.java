/*
 * Shows the about screen. It styles the status and navigation bars, then wires a back button,
 * shows the app version as name(code), and opens the privacy-policy page in the web view reached
 * by the ARouter route /common/web_view.
 */
package com.solranix.kt.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.BaseBeforeCourtActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

public class AboutActivity extends BaseBeforeCourtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // The status_bar view serves as the status-bar area, with dark status icons and a white
        // navigation bar with dark icons.
        ImmersionBar.with((Activity) ctx)
                .statusBarView(findViewById(R.id.status_bar))
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        initViews();
    }

    private void initViews() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> finish());

        TextView tvVersion = findViewById(R.id.tv_version);
        // Version name 2.1.0 with code 21 shows as "2.1.0(21)".
        tvVersion.setText(String.format(Locale.getDefault(), "%s(%d)", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));

        findViewById(R.id.ll_privacy_policy).setOnClickListener(view -> {
            // The page address goes to the web view under the key key_webPathUrl.
            ARouter.getInstance().build("/common/web_view").withString("key_webPathUrl", "http://legal-portal.example/app/#/Privacy").navigation();
        });

    }
}
