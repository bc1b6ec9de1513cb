package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgPartyCallIn;
import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.viewmodel.KtViewModel;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The court's controls pushed into the room through the stand-in's /admin/push, and the party's
 * own switches told to the court.
 */
@RunWith(RobolectricTestRunner.class)
public class CourtControlsJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    private static boolean dialogSays(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (text != null && message.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void push(String jpc) {
        Servers.push(ID_CARD, jpc);
    }

    @Test
    public void courtSwitchesMicAndCameraAndThePartysSwitchesAreReported() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        TRTCCloud cloud = TRTCCloud.sharedInstance(room);
        TextView mic = (TextView) InRoom.own(room, R.id.tv_mc);
        TextView camera = (TextView) InRoom.own(room, R.id.tv_camera);
        Looping.until(cloud::isAudioOn, 20);

        push("{\"commandType\":\"controlAudio\",\"trialPlanId\":\"TP1001\",\"controlAudioFlag\":2}");
        Looping.until(() -> "解除静音".equals(mic.getText().toString()), 20);
        assertFalse(cloud.isAudioOn());
        assertTrue(Toasts.shown(room.getString(R.string.disable_speak)));
        push("{\"commandType\":\"controlCamera\",\"trialPlanId\":\"TP1001\",\"controlCameraFlag\":2}");
        Looping.until(() -> "开启视频".equals(camera.getText().toString()), 20);
        assertFalse(cloud.isCameraOn());

        // The party turns the mic back on: the court hears of it.
        InRoom.own(room, R.id.rl_mic).performClick();
        assertEquals("静音", mic.getText().toString());
        Looping.until(() -> !Servers.records(ID_CARD, "sendDeviceStatus").isEmpty(), 20);
        JSONObject status = Servers.records(ID_CARD, "sendDeviceStatus").get(0);
        assertEquals(1, status.optInt("deviceType"));
        assertEquals(1, status.optInt("deviceSwitch"));
        assertTrue(cloud.isAudioOn());
    }

    @Test
    public void courtShieldsTheScreenThenLiftsIt() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        push("{\"commandType\":\"screenOperateNofity\",\"trialPlanId\":\"TP1001\",\"idCardNumber\":\"" + ID_CARD
                + "\",\"cellNumber\":\"13800000001\",\"screenSwitch\":\"1\"}");
        Looping.until(() -> room.findViewById(R.id.fl_forbidden).getVisibility() == View.VISIBLE, 20);
        InRoom.own(room, R.id.rl_camera).performClick();
        assertTrue(Toasts.shown("当前按键禁用状态，请等待法官操作"));
        assertFalse(TRTCCloud.sharedInstance(room).isAudioOn());

        push("{\"commandType\":\"screenOperateNofity\",\"trialPlanId\":\"TP1001\",\"idCardNumber\":\"" + ID_CARD
                + "\",\"cellNumber\":\"13800000001\",\"screenSwitch\":\"0\"}");
        Looping.until(() -> room.findViewById(R.id.fl_forbidden).getVisibility() == View.GONE, 20);
        assertTrue(TRTCCloud.sharedInstance(room).isAudioOn());
    }

    @Test
    public void startOfTheHearingRereadsTheTranscriptAndAChangeRereadsTheParticipants() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        KtViewModel model = new ViewModelProvider(room).get(KtViewModel.class);
        Looping.until(() -> model.getNoteData().getValue() != null, 20);
        String partys = "[{\"partyId\":\"P1\",\"iDNumber\":\"110101199001011234\",\"litigationStatus\":\"原告\",\"trialCode\":\"TC1001A\"},"
                + "{\"partyId\":\"P2\",\"iDNumber\":\"110101198505052345\",\"litigationStatus\":\"被告\",\"trialCode\":\"TC1001B\"}";
        Servers.admin("state?path=trialPlans.0.note", "\"审判长：现在宣布开庭。\"");
        Servers.admin("state?path=trialPlans.0.partys", partys
                + ",{\"partyId\":\"P5\",\"iDNumber\":\"110101197707073456\",\"litigationStatus\":\"证人\",\"trialCode\":\"TC1001W\"}]");
        try {
            push("{\"commandType\":\"startTrialplan\",\"trialPlanId\":\"TP1001\"}");
            Looping.until(() -> "审判长：现在宣布开庭。".equals(model.getNoteData().getValue().note), 20);

            push("{\"commandType\":\"notifyTrialPlanChangeMessage\",\"courtCode\":1001,\"changeType\":1,\"trialPlanIds\":[\"TP1001\"]}");
            MeetingPerson witness = new MeetingPerson();
            witness.setParticipantID("110101197707073456");
            Looping.until(() -> room.getPersonList().contains(witness), 20);
        } finally {
            Servers.admin("state?path=trialPlans.0.partys", partys + "]");
        }
    }

    @Test
    public void courtCallsThePartyOut() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        push("{\"commandType\":\"partyCalledOut\",\"trialPlanId\":\"TP1001\",\"roomID\":\"880101\"}");
        Looping.until(room::isFinishing, 20);
        assertTrue(Toasts.shown(room.getString(R.string.get_out_trial)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(room).getResultCode());
    }

    @Test
    public void callIntoAnotherRoomLeavesThisOneAndEntersThatOne() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        Servers.admin("call?trialPlanId=TP1002&idCardNumber=" + ID_CARD, "");
        Looping.until(room::isFinishing, 20);
        assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
        Intent result = shadowOf(room).getResultIntent();
        assertEquals("880102", ((MsgPartyCallIn) result.getSerializableExtra("bean")).getRoomID());

        while (shadowOf(InRoom.schedule()).getNextStartedActivity() != null) {
            // the room brought itself forward for the push
        }
        // The schedule screen that opened the room for request 1000 gets its result and enters the new one.
        ReflectionHelpers.callInstanceMethod(Activity.class, InRoom.schedule(), "onActivityResult",
                ClassParameter.from(int.class, 1000), ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, result));
        Intent next = shadowOf(InRoom.schedule()).getNextStartedActivity();
        assertEquals("TP1002", next.getStringExtra(KtLive.TRIAL_ID));
        assertEquals("880102", next.getStringExtra(KtLive.ROOM_ID));
    }

    @Test
    public void witnessHearsTheCourtTurnItsPrivacyOnAndOff() {
        String witness = "110101197707073456";
        KtLive room = InRoom.enter(1001, "TP1002", witness, "13800000003", "{\"witnessMosaic\":true}");
        Looping.until(() -> dialogSays("您作为证人，我们将会对您的声音和视频画面进行处理，保护您的隐私～"), 20);
        Servers.admin("push?idCardNumber=" + witness, "{\"jpc\":{\"commandType\":\"controlMosaic\",\"controlMosaicFlag\":\"0\"}}");
        Looping.until(() -> dialogSays("法官已 关闭 对您作为证人的隐私保护，我们对您的声音和视频画面已取消处理"), 20);
        Servers.admin("push?idCardNumber=" + witness, "{\"jpc\":{\"commandType\":\"controlMosaic\",\"controlMosaicFlag\":\"1\"}}");
        Looping.until(() -> dialogSays("法官已 打开 对您作为证人的隐私保护，我们对您的声音和视频画面已进行处理"), 20);
    }
}
