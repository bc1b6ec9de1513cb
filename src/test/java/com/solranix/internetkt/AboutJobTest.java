package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.solranix.baselibrary.ui.web.WebViewActivity;
import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.AboutActivity;
import com.solranix.kt.ui.activity.KtScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, from the schedule screen: the version, and the privacy policy in the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyPage() {
        KtScheduleActivity schedule = LoggedIn.schedule(2001, "110101199001011234", "13800000001");
        schedule.findViewById(R.id.head_right_img).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        assertEquals(AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")",
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.ll_privacy_policy).performClick();
        Looping.idle();
        Intent page = shadowOf(about).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(com.solranix.baselibrary.R.id.web_view);
        assertEquals("http://legal-portal.example/app/#/Privacy", shadowOf(view).getLastLoadedUrl());
    }
}
