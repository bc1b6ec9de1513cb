package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solranix.common.weights.ProgressWebView;
import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.ui.activity.MaterialsListActivity;
import com.solranix.kt.ui.activity.TbsReaderActivity;
import com.solranix.kt.ui.activity.WebFunActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The entries of a schedule row after an SMS login: the court server's web functions and the trial
 * materials.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEntriesJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    private static View row(KtScheduleActivity schedule) {
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void webFunctionsOpenTheCourtPages() throws Exception {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        CourtFunConfig.getInstance().setShowEvidence(true);
        CourtFunConfig.getInstance().setCourtDiscipline(true);
        String base = Servers.start().baseUrl();
        int[] buttons = {R.id.tv_im_enter, R.id.tv_evidence_show_enter, R.id.tv_court_bro_enter};
        String[] pages = {"/etms/im/index.html#/chat?partyId=P1&clientType=3&courtCode=1001&caseId=C1001",
                "/etms/evidence-mobile/index.html#/evidenceShow?courtCode=1001&caseId=C1001",
                "/etms/evidence-mobile/index.html#/broadcast?caseId=C1001&idCardNumber=110101199001011234&scope=1"};
        int[] titles = {R.string.title_web_view_im, R.string.title_web_view_evidence, R.string.title_web_view_broadcast};
        for (int i = 0; i < buttons.length; i++) {
            row(schedule).findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(schedule).getNextStartedActivity();
            WebFunActivity web = Robolectric.buildActivity(WebFunActivity.class, intent).setup().get();
            assertEquals(web.getString(titles[i]), ((TextView) web.findViewById(R.id.head_title)).getText().toString());
            ProgressWebView page = web.findViewById(R.id.progress_web_view);
            String url = shadowOf(systemWebView(page)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(base + pages[i]));
            // The court server serves the page the app opened.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i].substring(0, pages[i].indexOf('#'))));
            }
        }
    }

    @Test
    public void materialDownloadedThenOpened() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        MaterialsListActivity materials = materials(schedule, 0);
        // Not downloaded yet: it doesn't open.
        material(materials, 0).performClick();
        assertTrue(Toasts.shown(materials.getString(R.string.toast_open_file_app)));

        material(materials, 0).findViewById(R.id.btn_download).performClick();
        Looping.until(() -> "重新下载".equals(downloadButton(materials, 0)), 20);
        material(materials, 0).performClick();
        Intent viewer = shadowOf(materials).getNextStartedActivity();
        assertEquals("qisuzhuang.pdf", viewer.getStringExtra("fileName"));
        TbsReaderActivity reader = Robolectric.buildActivity(TbsReaderActivity.class, viewer).setup().get();
        // X5's reader has no core here, so the PDF goes to the PDF view.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fl_pdf_view).getVisibility());
        // The title bar shows the viewer's title and a back button that leaves it.
        TextView title = reader.findViewById(R.id.head_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("文件预览", title.getText().toString());
        View back = reader.findViewById(R.id.head_left_btn);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void materialThatNoAppOpensAndOneTheCourtRemoved() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        MaterialsListActivity materials = materials(schedule, 0);
        material(materials, 1).findViewById(R.id.btn_download).performClick();
        Looping.until(() -> "重新下载".equals(downloadButton(materials, 1)), 20);
        material(materials, 1).performClick();
        // No app here takes a Word file.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TbsReaderActivity reader = Robolectric.buildActivity(TbsReaderActivity.class, shadowOf(materials).getNextStartedActivity()).setup().get();
        assertTrue(Toasts.latest(), Toasts.latest().startsWith(reader.getString(R.string.toast_open_app_error, "").trim()));
        assertTrue(reader.isFinishing());

        MaterialsListActivity other = materials(schedule, 1);
        material(other, 0).findViewById(R.id.btn_download).performClick();
        Looping.until(() -> "重试".equals(downloadButton(other, 0)), 20);
    }

    /** The materials screen of a schedule row, its list loaded. */
    private static MaterialsListActivity materials(KtScheduleActivity schedule, int rowIndex) {
        CourtFunConfig.getInstance().setTrialInfoDown(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        list.getAdapter().getView(rowIndex, null, list).findViewById(R.id.tv_materials).performClick();
        MaterialsListActivity materials = Robolectric.buildActivity(MaterialsListActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        material(materials, 0);
        return materials;
    }

    /** A material's row once laid out (the list's empty view stands at position 0 before). */
    private static View material(MaterialsListActivity materials, int position) {
        RecyclerView recycler = materials.findViewById(R.id.recycler_view);
        Looping.until(() -> recycler.findViewHolderForAdapterPosition(position) != null
                && recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_download) != null, 5);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String downloadButton(MaterialsListActivity materials, int position) {
        return ((TextView) material(materials, position).findViewById(R.id.btn_download)).getText().toString();
    }

    /** The platform WebView inside the X5 one, which draws the page when X5's own core is not there. */
    private static WebView systemWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
