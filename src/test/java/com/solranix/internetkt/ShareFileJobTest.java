package com.solranix.internetkt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.internetkt.ui.evidence.EvidenceListActivity;
import com.solranix.kt.ui.activity.KtLive;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Sharing a file in the room: the party's own picture uploaded and announced, a refused upload,
 * and the files the court shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFileJobTest {
    private static final String ID_CARD = "110101199001011234";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    /** The party picks a picture of its own to share: the share panel shows it. */
    private static File pickPicture(KtLive room) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InRoom.own(room, R.id.rl_share_file).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView choices = findList(menu.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Looping.idle();
        ShadowActivity.IntentForResult picker = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        File picture = new File(room.getCacheDir(), "evidence-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x30, 0x80, 0xC0));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(room).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Looping.until(() -> shareButton(room) != null && "开始共享".contentEquals(shareButton(room).getText()), 20);
        return picture;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static TextView shareButton(KtLive room) {
        return (TextView) TranscriptJobTest.panel(room, "shareFileFragment", R.id.tv_btn_share);
    }

    @Test
    public void partySharesAPictureThenEndsTheShare() throws Exception {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{\"shareFile\":true}");
        int before = Servers.records(ID_CARD, "sendShareFileNotify").size();
        File picture = pickPicture(room);
        shareButton(room).performClick();
        Looping.until(() -> "结束共享".contentEquals(shareButton(room).getText()), 20);

        // The court was told of the file, which it serves as it was uploaded, and of who sees it.
        JSONObject notice = Servers.records(ID_CARD, "sendShareFileNotify").get(before);
        assertEquals(1, notice.getInt("shareSwitch"));
        JSONObject file = notice.getJSONArray("fileInfoLists").getJSONObject(0);
        assertEquals("png", file.getString("fileType"));
        try (InputStream in = new URL(Servers.start().baseUrl() + file.getString("fileURI")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertEquals("110101198505052345", notice.getJSONArray("idCardLists").getJSONObject(0).getString("idCardNumber"));

        shareButton(room).performClick();
        Looping.until(() -> Servers.records(ID_CARD, "sendShareFileNotify").size() == before + 2, 20);
        assertEquals(2, Servers.records(ID_CARD, "sendShareFileNotify").get(before + 1).getInt("shareSwitch"));
    }

    @Test
    public void uploadWithoutTheSessionKeyIsRefused() throws Exception {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{\"shareFile\":true}");
        int before = Servers.records(ID_CARD, "sendShareFileNotify").size();
        pickPicture(room);
        // The court's server lost the party's key: the upload's signature no longer checks.
        Servers.admin("drop?idCardNumber=" + ID_CARD + "&what=key", "");
        shareButton(room).performClick();
        Looping.until(() -> Toasts.shown("签名校验失败"), 20);
        assertEquals("开始共享", shareButton(room).getText().toString());
        assertEquals(before, Servers.records(ID_CARD, "sendShareFileNotify").size());
    }

    @Test
    public void courtSharesAPictureThenAPdfThenEnds() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{\"recordAnnotation\":true}");
        String pdf = "/etms/trialFiles/TP1001/qisuzhuang.pdf";
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"receiveShareFileNotify\",\"trialPlanId\":\"TP1001\",\"shareSwitch\":1,"
                + "\"fileInfoLists\":[{\"fileId\":\"F21\",\"fileType\":\"png\",\"fileSourceName\":\"付款凭证一.png\",\"fileURI\":\"/etms/evidenceFiles/F21\"}]}}");
        Looping.until(() -> TranscriptJobTest.panel(room, "shareFileFragment", R.id.img_view) != null
                && TranscriptJobTest.panel(room, "shareFileFragment", R.id.img_view).getVisibility() == View.VISIBLE, 20);
        assertEquals(View.GONE, shareButton(room).getVisibility());
        assertTrue(Toasts.shown("收到文件共享消息！"));

        // A PDF goes to the PDF reader, with the court's file address.
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"receiveShareFileNotify\",\"trialPlanId\":\"TP1001\",\"shareSwitch\":1,"
                + "\"fileInfoLists\":[{\"fileId\":\"M1\",\"fileType\":\"pdf\",\"fileSourceName\":\"起诉状.pdf\",\"fileURI\":\"" + pdf + "\"}]}}");
        Intent[] reader = new Intent[1];
        Looping.until(() -> {
            Intent started = shadowOf(room).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().endsWith("PdfReaderActivity")) {
                reader[0] = started;
            }
            return reader[0] != null;
        }, 20);
        assertTrue(reader[0].getStringExtra("fileUri").endsWith(pdf));

        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"receiveShareFileNotify\",\"trialPlanId\":\"TP1001\",\"shareSwitch\":2}}");
        Looping.until(() -> Toasts.shown("收到关闭文件分享消息！"), 20);
    }

    @Test
    public void partySharesAPictureOfItsEvidence() throws Exception {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{\"evidenceCommit\":true}");
        int before = Servers.records(ID_CARD, "sendShareFileNotify").size();
        InRoom.own(room, R.id.rl_evidence).performClick();
        Looping.until(() -> shadowOf(room).peekNextStartedActivity() != null, 20);
        EvidenceListActivity evidence = Robolectric.buildActivity(EvidenceListActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        // The payment vouchers, opened in the picture preview.
        EvidenceJobTest.row(evidence, 1).performClick();
        Looping.until(() -> shadowOf(evidence).peekNextStartedActivity() != null, 20);
        PictureSelectorTransparentActivity preview = Robolectric.buildActivity(PictureSelectorTransparentActivity.class,
                shadowOf(evidence).getNextStartedActivity()).setup().get();
        // The button goes over the screen on top half a second after the list asked for the preview.
        Looping.until(() -> preview.findViewById(R.id.tv_btn_share) != null || evidence.findViewById(R.id.tv_btn_share) != null, 20);
        View share = preview.findViewById(R.id.tv_btn_share) != null ? preview.findViewById(R.id.tv_btn_share) : evidence.findViewById(R.id.tv_btn_share);
        share.performClick();
        Looping.until(() -> Servers.records(ID_CARD, "sendShareFileNotify").size() == before + 1, 20);
        JSONObject notice = Servers.records(ID_CARD, "sendShareFileNotify").get(before);
        assertEquals("F21", notice.getJSONArray("fileInfoLists").getJSONObject(0).getString("fileId"));
        assertTrue(Toasts.shown("开始共享第1张材料"));
    }
}
