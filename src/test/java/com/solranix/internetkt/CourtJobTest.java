package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.solranix.baselibrary.utils.SpCacheUtilsKt;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.internetkt.ui.BrowsableActivity;
import com.solranix.internetkt.ui.main.MainActivity;
import com.solranix.internetkt.ui.select_court.SelectCourtActivity;
import com.solranix.kt.ui.activity.KtLoginSelectCourtActivity;
import com.solranix.kt.ui.activity.login.KtLoginActivity;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * Choosing the court: from the home screen by searching the cloud's court list, or by a deep
 * link that names the court code; then the court's function config for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class CourtJobTest {

    @Before
    public void servers() {
        Servers.start();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void courtChosenBySearchFromHomeScreen() {
        SpCacheUtilsKt.saveIsAgreePrivacy(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_enter_app).performClick();
        KtLoginSelectCourtActivity chooser = open(KtLoginSelectCourtActivity.class, nextStarted());

        chooser.findViewById(com.solranix.kt.R.id.court_address).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        SelectCourtActivity picker = open(SelectCourtActivity.class, pick);
        RecyclerView list = picker.findViewById(R.id.listView);
        // An empty search lists every court.
        Looping.until(() -> list.getAdapter().getItemCount() == 4, 20);

        ((EditText) picker.findViewById(R.id.et_key)).setText("西城");
        picker.findViewById(R.id.iv_search).performClick();
        Looping.until(() -> list.getAdapter().getItemCount() == 1, 20);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        shadowOf(chooser).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView court = chooser.findViewById(com.solranix.kt.R.id.court_address);
        assertEquals("东江市西城区人民法院", court.getText().toString());

        chooser.findViewById(com.solranix.kt.R.id.btn_next_step).performClick();
        Looping.until(() -> {
            Intent next = nextStarted();
            return next != null && KtLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20);
        KtSharePreferenceUtil prefs = new KtSharePreferenceUtil(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getCourtConfig().contains("trialCodeType"));
        assertEquals(1002, prefs.getCourtInfo().getCourtCode());
    }

    @Test
    public void furtherCourtsLoadAsTheListIsPulledUp() throws Exception {
        JSONArray courts;
        try (InputStream in = StandIn.class.getResourceAsStream("/data.json")) {
            courts = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("courts");
        }
        // Eight more courts: twelve in all, two pages of ten.
        JSONArray more = new JSONArray(courts.toString());
        for (int i = 1; i <= 8; i++) {
            more.put(new JSONObject(courts.getJSONObject(0).toString()).put("courtCode", 3000 + i).put("courtName", "东江市第" + i + "法庭"));
        }
        Servers.admin("state?path=courts", more.toString());
        try {
            SelectCourtActivity picker = Robolectric.buildActivity(SelectCourtActivity.class).setup().get();
            RecyclerView list = picker.findViewById(R.id.listView);
            Looping.until(() -> list.getAdapter().getItemCount() == 10, 20);

            assertTrue(((SmartRefreshLayout) picker.findViewById(R.id.refreshLayout)).autoLoadMore());
            Looping.until(() -> list.getAdapter().getItemCount() == 12, 20);
        } finally {
            Servers.admin("state?path=courts", courts.toString());
        }
    }

    @Test
    public void deepLinkNamesTheCourt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("internetkt://court?courtCode=1003"));
        Robolectric.buildActivity(BrowsableActivity.class, link).setup();
        KtLoginSelectCourtActivity chooser = open(KtLoginSelectCourtActivity.class, nextStarted());

        TextView court = chooser.findViewById(com.solranix.kt.R.id.court_address);
        Looping.until(() -> "东江市南湖区人民法院".equals(court.getText().toString()), 20);
    }

    @Test
    public void unknownCourtCodeIsToldAndNothingChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtLoginSelectCourtActivity.class)
                .putExtra("courtCode", "9999");
        KtLoginSelectCourtActivity chooser = Robolectric.buildActivity(KtLoginSelectCourtActivity.class, intent).setup().get();

        Looping.until(() -> chooser.getString(R.string.no_search_data).equals(Toasts.latest()), 20);
        TextView court = chooser.findViewById(com.solranix.kt.R.id.court_address);
        assertEquals("", court.getText().toString());
    }
}
