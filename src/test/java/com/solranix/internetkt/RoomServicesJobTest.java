package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.FaceCheckActivity;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.ui.activity.TbsReaderActivity;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What the court asks of the party during the hearing besides the transcript: a face check, the
 * signed transcript to download; and the annotation of the transcript, behind the PDF SDK's
 * licence.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomServicesJobTest {

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    /** The court asks for a face check; the check screen runs to its end and answers the room. */
    private static FaceCheckActivity faceCheck(KtLive room, String idCard) {
        Servers.admin("push?idCardNumber=" + idCard, "{\"jpc\":{\"commandType\":\"notifyPartyCertification\",\"type\":\"1\",\"realName\":\"\"}}");
        Intent[] check = new Intent[1];
        Looping.until(() -> {
            ShadowActivity.IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
            if (started != null && started.requestCode == 136) {
                check[0] = started.intent;
            }
            return check[0] != null;
        }, 20);
        assertEquals(FaceCheckActivity.class.getName(), check[0].getComponent().getClassName());
        return Robolectric.buildActivity(FaceCheckActivity.class, check[0]).setup().get();
    }

    @Test
    public void faceCheckPassedThenTheCameraComesBack() {
        String idCard = "110101199001011234";
        KtLive room = InRoom.enter(1001, "TP1001", idCard, "13800000001", "{\"faceLogin\":true}");
        int before = Servers.records(idCard, "eposReturnCertificationResult").size();
        FaceCheckActivity check = faceCheck(room, idCard);
        // The room let go of the camera for the check.
        assertTrue(!TRTCCloud.sharedInstance(room).isCameraOn());
        Looping.until(check::isFinishing, 20);
        assertEquals(FaceCheckActivity.RESULT_FACE_CHECK_SUCCESS, shadowOf(check).getResultCode());
        JSONObject result = Servers.records(idCard, "eposReturnCertificationResult").get(before);
        assertEquals(1, result.optInt("certificationResult"));
        assertEquals("TP1001", result.optString("trialPlanId"));

        ReflectionHelpers.callInstanceMethod(Activity.class, room, "onActivityResult", ClassParameter.from(int.class, 136),
                ClassParameter.from(int.class, FaceCheckActivity.RESULT_FACE_CHECK_SUCCESS), ClassParameter.from(Intent.class, null));
        Looping.until(() -> TRTCCloud.sharedInstance(room).isCameraOn(), 20);
    }

    @Test
    public void faceCheckAtACourtWithoutTheFaceServiceFails() {
        String idCard = "110101198505052345";
        KtLive room = InRoom.enter(1003, "TP3001", idCard, "13800000002", "{\"faceLogin\":true}");
        int before = Servers.records(idCard, "eposReturnCertificationResult").size();
        FaceCheckActivity check = faceCheck(room, idCard);
        Looping.until(() -> Servers.records(idCard, "eposReturnCertificationResult").size() == before + 1, 20);
        assertEquals(3, Servers.records(idCard, "eposReturnCertificationResult").get(before).optInt("certificationResult"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.btn_gather_face).getVisibility());
        // The party stays on the check, which offers to try again.
        assertTrue(!check.isFinishing());
    }

    @Test
    public void signedTranscriptDownloadedAfterTheSigning() throws Exception {
        String idCard = "110101199001011234";
        KtLive room = InRoom.enter(1001, "TP1001", idCard, "13800000001", "{\"noteDown\":true}");
        View download = InRoom.own(room, R.id.rl_note_down);
        assertEquals(View.GONE, download.getVisibility());
        Servers.admin("push?idCardNumber=" + idCard, "{\"jpc\":{\"commandType\":\"noteSignStopNotify\",\"trialPlanId\":\"TP1001\"}}");
        Looping.until(() -> download.getVisibility() == View.VISIBLE, 20);

        download.performClick();
        Intent viewer = shadowOf(room).getNextStartedActivity();
        assertEquals(TbsReaderActivity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("localPath"));
        saved.delete();
        TbsReaderActivity reader = Robolectric.buildActivity(TbsReaderActivity.class, viewer).setup().get();
        Looping.until(() -> saved.length() > 0 && reader.findViewById(R.id.fl_pdf_view).getVisibility() == View.VISIBLE, 20);
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void transcriptAnnotationStaysBehindThePdfLicence() {
        KtLive room = InRoom.enter(1001, "TP1001", "110101199001011234", "13800000001", "{\"recordAnnotation\":true}");
        InRoom.own(room, R.id.rl_enter_annotation).performClick();
        assertTrue(Toasts.shown(room.getString(R.string.toast_pdf_reader_disabled)));
        List<?> shown = room.getSupportFragmentManager().getFragments();
        assertTrue(shown.stream().noneMatch(fragment -> "readDocFragment".equals(((androidx.fragment.app.Fragment) fragment).getTag())));
    }
}
