package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.constant.SingleBean;
import com.solranix.kt.live.videolayout.GridVideoLayout;
import com.solranix.kt.ui.activity.KtLive;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hearing's room, entered from the court's call: what it shows, and leaving it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    @Test
    public void roomShowsThePlanAndTheCourtsFunctionsThenTheOwnExit() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{\"recordAnnotation\":true,\"shareFile\":true,\"im\":false}");
        TextView title = InRoom.own(room, R.id.head_layout).findViewById(R.id.head_title);
        Looping.until(() -> "(2026)东01民初101号".equals(title.getText().toString()), 20);
        // The court's annotation colour, with recordAnnotation on.
        Looping.until(() -> "D81E06".equals(SingleBean.getInstance().getAnnotationColor()), 20);
        assertEquals(View.VISIBLE, InRoom.own(room, R.id.rl_share_file).getVisibility());
        assertEquals(View.GONE, InRoom.own(room, R.id.rl_enter_im).getVisibility());

        // The case's details in their panel.
        InRoom.own(room, R.id.rl_case_info).performClick();
        Looping.idle();
        assertEquals("(2026)东01民初101号", ((TextView) room.findViewById(R.id.case_number)).getText().toString());

        // The party leaves: asked first.
        InRoom.own(room, R.id.head_left_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void judgesVideoShownWhileTheJudgeIsInTheRoom() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        GridVideoLayout videos = room.findViewById(R.id.video_view_layout);
        // The party's own camera, in the room entered with the cloud's signature.
        assertNotNull(videos.findEntity(ID_CARD));

        TRTCCloud judge = InRoom.judge(room, 880101);
        judge.startLocalPreview(true, null);
        Looping.until(() -> videos.findEntity("J01") != null, 20);
        assertTrue(judge.isCameraOn());

        judge.exitRoom();
        Looping.until(() -> videos.findEntity("J01") == null, 20);
    }

    @Test
    public void judgesVideoTakesTheGridWhileTheOwnIsNotInIt() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        GridVideoLayout videos = new GridVideoLayout(room);
        videos.setMySelfUserId(ID_CARD);
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);

        View judge = videos.allocCloudVideoView("J01", 0).layout;
        assertEquals(1080, judge.getLayoutParams().width);
    }

    @Test
    public void noSignatureFromTheCloudClosesTheRoom() {
        Servers.admin("state?path=videoServices.trtc", "null");
        try {
            KtLive room = InRoom.called(1001, "TP1001", ID_CARD, "13800000001", "{}");
            Looping.until(room::isFinishing, 20);
            assertTrue(Toasts.shown("code:500message：视频服务未开通"));
        } finally {
            Servers.admin("state?path=videoServices.trtc", "{\"appId\": 1400188366, \"secret\": \"stand-in-trtc-secret\"}");
        }
    }

    @Test
    public void conferenceServiceCallConnectsWithItsRosterThenTheCourtStops() {
        KtLive room = InRoom.called(1001, "TP1001", ID_CARD, "13800000001", "{}", 2);
        // The call is connected: the room's loading cover goes, one participant needs no pages.
        Looping.until(() -> room.findViewById(R.id.fl_loading).getVisibility() == View.GONE, 20);
        assertEquals(View.GONE, room.findViewById(R.id.pager_indicator_video).getVisibility());
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"stopTrialplan\",\"trialPlanId\":\"TP1001\"}}");
        Looping.until(room::isFinishing, 20);
    }

    @Test
    public void noConferenceServiceFromTheCloudClosesTheRoom() {
        Servers.admin("state?path=videoServices.xy", "null");
        try {
            KtLive room = InRoom.called(1001, "TP1001", ID_CARD, "13800000001", "{}", 2);
            Looping.until(room::isFinishing, 20);
            assertTrue(Toasts.shown("请求小鱼配置信息错误"));
        } finally {
            Servers.admin("state?path=videoServices.xy", "{\"serverAddress\": \"http://127.0.0.1:18080\", \"clientId\": \"internetkt\", "
                    + "\"clientSecret\": \"stand-in-xy-secret\", \"enterpriseId\": \"court-xy\"}");
        }
    }

    @Test
    public void courtStopsTheHearing() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"stopTrialplan\",\"trialPlanId\":\"TP1001\"}}");
        Looping.until(room::isFinishing, 20);
    }
}
