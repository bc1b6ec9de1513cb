/*
 * Entry screen for a web link that opens the app. On resume it checks for a VIEW intent; if the
 * court-selection screen is already in the activity stack it brings the running app to the front,
 * otherwise it starts that screen and passes on the link's courtCode query value. It finishes
 * itself afterwards whatever the intent was.
 */
package com.solranix.internetkt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bosphere.filelogger.FL;
import com.solranix.internetkt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.ui.activity.KtLoginSelectCourtActivity;

public class BrowsableActivity extends KtBaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();

        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            if(ActivityUtils.isActivityExistsInStack(KtLoginSelectCourtActivity.class)){
                AppUtils.launchApp(AppUtils.getAppPackageName());
            }else {
                Intent intent1 = new Intent(this, KtLoginSelectCourtActivity.class);
                Uri uri = intent.getData();
                if (uri != null) {
                    // For a link ending in ?courtCode=12 the extra is "12"; a link without that
                    // parameter puts null into the extra.
                    intent1.putExtra("courtCode",uri.getQueryParameter("courtCode"));
                    FL.e("网页调起应用方式:"+uri);
                }
                ActivityUtils.startActivity(intent1);
            }
        }
        finish();
    }
}
