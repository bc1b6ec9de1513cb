package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.KtLive;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Signing the transcript in the room: on the pad when the clerk asks, refused, and closed by the
 * clerk.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    private static void push(String jpc) {
        Servers.push(ID_CARD, jpc);
    }

    /** The clerk asks for a signature on the pad and the party goes to sign. */
    private static View openPad(KtLive room) {
        push("{\"commandType\":\"noteSignStartNotify\",\"trialPlanId\":\"TP1001\",\"signWay\":1}");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> TranscriptJobTest.panel(room, "signatureFragment", R.id.signature_pad) != null, 20);
        return TranscriptJobTest.panel(room, "signatureFragment", R.id.signature_pad);
    }

    private static void stroke(View pad) {
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    @Test
    public void partySignsOnThePadThenRefusesThenTheClerkCloses() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        int signed = Servers.records(ID_CARD, "uploadSigImg").size();
        int refused = Servers.records(ID_CARD, "partySigImgCancel").size();
        // 签名 shows only while the court asks for a signature.
        View signButton = room.findViewById(R.id.rl_signature);
        assertEquals(View.GONE, signButton.getVisibility());

        View pad = openPad(room);
        assertEquals(View.VISIBLE, signButton.getVisibility());
        Looping.until(() -> pad.getWidth() > 0, 20);
        stroke(pad);
        TranscriptJobTest.panel(room, "signatureFragment", R.id.save_button).performClick();
        Looping.until(() -> Servers.records(ID_CARD, "uploadSigImg").size() == signed + 1, 20);
        byte[] picture = Base64.decode(Servers.records(ID_CARD, "uploadSigImg").get(signed).optString("sigImg"), Base64.DEFAULT);
        assertEquals("PNG", new String(picture, 1, 3));
        // One signer: the pad closes.
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> TranscriptJobTest.panel(room, "signatureFragment", R.id.signature_pad) == null, 20);

        // Asked again, the party leaves the pad and refuses.
        openPad(room);
        TranscriptJobTest.panel(room, "signatureFragment", R.id.iv_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.until(() -> Servers.records(ID_CARD, "partySigImgCancel").size() == refused + 1, 20);
        assertEquals("TP1001", Servers.records(ID_CARD, "partySigImgCancel").get(refused).optString("trialPlanId"));

        // Asked once more, the clerk ends the signing while the pad is open.
        openPad(room);
        push("{\"commandType\":\"noteSignStopNotify\",\"trialPlanId\":\"TP1001\"}");
        Looping.until(() -> TranscriptJobTest.panel(room, "signatureFragment", R.id.signature_pad) == null, 20);
        assertTrue(Servers.records(ID_CARD, "uploadSigImg").size() == signed + 1);
        assertEquals(View.GONE, signButton.getVisibility());
    }

    @Test
    public void partySignsOnTheCourtsCaPage() throws Exception {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        int packages = Servers.records(ID_CARD, "uploadBJCASignEncryptPackage").size();
        push("{\"commandType\":\"noteSignStartNotify\",\"trialPlanId\":\"TP1001\",\"signWay\":2,\"bjca_channel\":\"court\","
                + "\"bjca_businessId\":\"B1001\",\"bjca_pageNo\":1,\"bjca_location_left\":\"100\",\"bjca_location_top\":\"80\","
                + "\"bjca_location_right\":\"200\",\"bjca_location_bottom\":\"40\",\"bjca_location_unit\":\"pt\"}");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> TranscriptJobTest.panel(room, "caSignFragment", R.id.web_view) != null, 20);
        WebView page = (WebView) TranscriptJobTest.panel(room, "caSignFragment", R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/etms/ca/index.html?&chanel=court&businessId=B1001&name="));

        // The court's page signs and hands its package to the app's bridge, as its script does.
        String html;
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("shuozhou.js2Native") && html.contains("bjCaSignOk"));
        Object bridge = shadowOf(page).getJavascriptInterface("shuozhou");
        Method js2Native = bridge.getClass().getMethod("js2Native", String.class);
        js2Native.setAccessible(true);
        js2Native.invoke(bridge,
                "{\"commandType\":\"bjCaSignOk\",\"params\":{\"businessId\":\"B1001\",\"pageNo\":\"1\",\"signer\":\"" + ID_CARD + "\"}}");
        Looping.until(() -> Servers.records(ID_CARD, "uploadBJCASignEncryptPackage").size() == packages + 1, 20);
        JSONObject signed = Servers.records(ID_CARD, "uploadBJCASignEncryptPackage").get(packages);
        assertEquals("TP1001", signed.getJSONObject("ywcs").getString("trialPlanId"));
        assertEquals("B1001", signed.getJSONObject("wjnr").getString("businessId"));
        Looping.until(() -> TranscriptJobTest.panel(room, "caSignFragment", R.id.web_view) == null, 20);
    }

    @Test
    public void courtsWritShownForSigningButNotAnotherPlans() throws Exception {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        String writ = Servers.start().baseUrl() + "/etms/trialFiles/TP1001/qisuzhuang.pdf";
        File saved = new File(FileDownLoadUtil.getFilePath(room) + "testimony_pdf_temp.pdf");
        saved.delete();
        // A request for another hearing is not this room's.
        push("{\"commandType\":\"signNotify\",\"trialPlanId\":\"TP1002\",\"operateType\":\"1\",\"signBusinessType\":1,"
                + "\"file\":[{\"fileType\":\"pdf\",\"fileUrl\":\"" + writ + "\"}]}");
        // The pushes arrive in order: once the next one is shown, the first was handled.
        push("{\"commandType\":\"noteConfirmNotify\",\"trialPlanId\":\"TP1001\"}");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
        assertNull(TranscriptJobTest.panel(room, "testimonyFragment", R.id.pdf_view_ctrl));
        ShadowDialog.getLatestDialog().dismiss();
        push("{\"commandType\":\"signNotify\",\"trialPlanId\":\"TP1001\",\"operateType\":\"1\",\"signBusinessType\":1,"
                + "\"file\":[{\"fileType\":\"pdf\",\"fileUrl\":\"" + writ + "\"}]}");
        Looping.until(() -> TranscriptJobTest.panel(room, "testimonyFragment", R.id.pdf_view_ctrl) != null && saved.length() > 0, 20);
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
        push("{\"commandType\":\"signNotify\",\"trialPlanId\":\"TP1001\",\"operateType\":\"2\",\"signBusinessType\":1,\"file\":[]}");
        Looping.until(() -> TranscriptJobTest.panel(room, "testimonyFragment", R.id.pdf_view_ctrl) == null, 20);
    }
}
