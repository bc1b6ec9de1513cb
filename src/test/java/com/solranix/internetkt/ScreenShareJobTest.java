package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.kt.R;
import com.solranix.kt.live.videolayout.GridVideoLayout;
import com.solranix.kt.live.videolayout.TRTCLayoutEntity;
import com.solranix.kt.service.ShareScreenService;
import com.solranix.kt.ui.activity.KtLive;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Sharing the party's screen from the room, and a judge's shared screen shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    /** The party taps share, consents to the capture, and the foreground service holds it. */
    private static void share(KtLive room) {
        ShadowSettings.setCanDrawOverlays(true);
        InRoom.own(room, R.id.rl_share_screen).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(room).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(room).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!ShareScreenService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ShareScreenService.class, service).create().startCommand(0, 1);
        Looping.until(() -> TRTCCloud.sharedInstance(room).isScreenShared(), 20);
    }

    /** The party's notices of its shares to the court, this test's only. */
    private List<JSONObject> notices() {
        List<JSONObject> all = Servers.records(ID_CARD, "screenShareStatusNofity");
        return all.subList(before, all.size());
    }

    private int before;

    @Test
    public void partySharesItsScreenAndStopsIt() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        before = Servers.records(ID_CARD, "screenShareStatusNofity").size();
        share(room);
        Looping.until(() -> room.findViewById(R.id.btn_stop_share) != null && room.findViewById(R.id.btn_stop_share).isShown(), 20);
        Looping.until(() -> notices().size() == 1, 20);
        assertEquals(1, notices().get(0).optInt("screenShareFlag"));
        // The floating window over other apps while sharing.
        ShadowWindowManagerImpl windows = Shadow.extract(room.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().stream().anyMatch(view -> view.findViewById(R.id.floating_screen) != null));

        room.findViewById(R.id.btn_stop_share).performClick();
        Looping.until(() -> notices().size() == 2, 20);
        assertEquals(2, notices().get(1).optInt("screenShareFlag"));
        assertFalse(TRTCCloud.sharedInstance(room).isScreenShared());
        assertTrue(windows.getViews().stream().noneMatch(view -> view.findViewById(R.id.floating_screen) != null));
    }

    @Test
    public void courtShieldWhileSharingStopsTheShareWithoutANotice() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        before = Servers.records(ID_CARD, "screenShareStatusNofity").size();
        share(room);
        Looping.until(() -> notices().size() == 1, 20);
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"screenOperateNofity\",\"trialPlanId\":\"TP1001\",\"idCardNumber\":\""
                + ID_CARD + "\",\"cellNumber\":\"13800000001\",\"screenSwitch\":\"1\"}}");
        Looping.until(() -> room.findViewById(R.id.fl_forbidden).getVisibility() == View.VISIBLE, 20);
        assertFalse(TRTCCloud.sharedInstance(room).isScreenShared());
        assertEquals(1, notices().size());
    }

    @Test
    public void judgesSharedScreenFillsTheRoom() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        GridVideoLayout videos = room.findViewById(R.id.video_view_layout);
        TRTCCloud judge = InRoom.judge(room, 880101);
        judge.startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, null, null);
        Looping.until(() -> videos.findEntity("J01") != null, 20);

        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"setScreenShareStatus\",\"trialPlanId\":\"TP1001\","
                + "\"participantID\":\"J01\",\"shareId\":\"J01\",\"screenShareFlag\":1,\"videoSourceType\":1}}");
        TRTCLayoutEntity shared = videos.findEntity("J01");
        Looping.until(() -> shared.isFull, 20);
        judge.exitRoom();
    }
}
