package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.bean.TrialPlan;
import com.solranix.kt.ui.activity.KtCaseDetailActivity;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The trial schedule after an SMS login: the party's plans at the court, asking to join,
 * logging out, an empty schedule.
 */
@RunWith(RobolectricTestRunner.class)
// The push answer is awaited first, on a process that no earlier test has used.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScheduleJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void plansListedThenApplyAndLogout() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        TextView caseNumber = list.getAdapter().getView(0, null, list).findViewById(R.id.case_num);
        assertEquals("(2026)东01民初101号", caseNumber.getText().toString());

        // The hearing on air, at a court with evidenceCommit off: the party sees the apply button,
        // not the evidence block, and asks to join.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shown(row.findViewById(R.id.tv_apply), row));
        assertFalse(shown(row.findViewById(R.id.tv_evidences), row));
        row.findViewById(R.id.tv_apply).performClick();
        Looping.until(() -> Toasts.shown(schedule.getString(R.string.apply_meetting_request)), 20);
        // The court's answer comes later on the push socket.
        Looping.until(() -> Toasts.shown("法官已同意您的入会申请"), 20);

        schedule.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.idle();
        assertTrue(schedule.isFinishing());
    }

    private static boolean shown(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void scheduleNextPageThenRefreshAndCaseDetail() {
        KtScheduleActivity schedule = LoggedIn.schedule(1002, "110101198505052345", "13800000002");
        ListView list = schedule.findViewById(R.id.listView);
        SmartRefreshLayout refresh = schedule.findViewById(R.id.refreshLayout);
        Looping.until(() -> list.getAdapter().getCount() == 10, 20);

        // The party has 11 plans here: the second page brings the last, a refresh starts again.
        refresh.autoLoadMore();
        Looping.until(() -> list.getAdapter().getCount() == 11, 20);
        assertEquals("TP2011", ((TrialPlan) list.getAdapter().getItem(10)).trialplanId);
        refresh.autoRefresh();
        Looping.until(() -> list.getAdapter().getCount() == 10, 20);

        // A plan tapped shows its details.
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        KtCaseDetailActivity screen = Robolectric.buildActivity(KtCaseDetailActivity.class, detail).setup().get();
        assertEquals("(2026)东02民初202号", ((TextView) screen.findViewById(R.id.case_num_str)).getText().toString());
        assertEquals("刘法官", ((TextView) screen.findViewById(R.id.case_main_judge_str)).getText().toString());
        assertEquals("2027-01-06 09:00", ((TextView) screen.findViewById(R.id.case_kt_time_str)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.case_main_judge).getVisibility());

        // A plan with no judge shows no judge's row.
        TrialPlan noJudge = (TrialPlan) detail.getSerializableExtra(KtCaseDetailActivity.CASE_DETAIL);
        noJudge.judgeChiefName = "";
        noJudge.judges = new ArrayList<>();
        screen = Robolectric.buildActivity(KtCaseDetailActivity.class,
                new Intent(schedule, KtCaseDetailActivity.class).putExtra(KtCaseDetailActivity.CASE_DETAIL, noJudge)).setup().get();
        assertFalse(screen.findViewById(R.id.case_main_judge).isShown());
        assertFalse(screen.findViewById(R.id.case_main_judge_str).isShown());
        assertTrue(screen.findViewById(R.id.case_kt_time_str).isShown());
    }

    @Test
    public void scheduleEmptyAtCourtWithoutPlans() {
        KtScheduleActivity schedule = LoggedIn.schedule(2001, "110101199001011234", "13800000001");
        TextView empty = schedule.findViewById(R.id.tv_list_empty);
        Looping.until(() -> empty.getText().length() > 0, 20);
        assertEquals("北岭县人民法院暂无排期", empty.getText().toString());
        assertEquals(0, ((ListView) schedule.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
