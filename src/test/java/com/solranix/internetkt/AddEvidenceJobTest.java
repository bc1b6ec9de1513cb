package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Toasts;
import com.solranix.internetkt.ui.evidence.AddEvidenceActivity;
import com.solranix.internetkt.ui.evidence.EvidenceListActivity;
import com.solranix.internetkt.ui.evidence.adapter.EvidenceListAdapter;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Adding evidence to a hearing from its evidence list: pictures picked in the gallery, uploaded,
 * one deleted, the catalog submitted. Its own process: the gallery's guard against a second tap
 * within 600 ms is process-wide, and Robolectric's clock starts again with every test.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvidenceJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    @Test
    public void imagesAddedUploadedDeletedAndSubmitted() throws Exception {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        EvidenceListActivity list = EvidenceJobTest.evidence(schedule);
        list.findViewById(R.id.btn_add_evidence).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddEvidenceActivity screen = Robolectric.buildActivity(AddEvidenceActivity.class, add).setup().get();
        RecyclerView images = screen.findViewById(R.id.rv_image);
        // Not a picture: the court server refuses it.
        tile(images, 0).performClick();
        pick(screen, 1, "not a picture".getBytes(StandardCharsets.UTF_8));
        Looping.until(() -> Toasts.shown("有图片未上传成功"), 20);
        assertEquals(1, images.getAdapter().getItemCount());

        // A moment later (the gallery takes no second tap within 600 ms), ten pictures go up in
        // two calls: the stand-in takes at most nine a call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile(images, 0).performClick();
        pick(screen, 10, PNG);
        Looping.until(() -> images.getAdapter().getItemCount() == 11, 20);

        tile(images, 0).findViewById(R.id.ll_delete).performClick();
        Looping.until(() -> images.getAdapter().getItemCount() == 10, 20);
        ((EditText) screen.findViewById(R.id.et_evidence_name)).setText("聊天记录截图");
        screen.findViewById(R.id.btn_add).performClick();
        Looping.until(() -> Toasts.shown("证据提交成功"), 20);
        assertTrue(screen.isFinishing());

        // Back on the list, the new catalog is there with its nine pictures.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        EvidenceListAdapter catalogs = (EvidenceListAdapter) ((RecyclerView) list.findViewById(R.id.rv_evidences)).getAdapter();
        Looping.until(() -> catalogs.getItemCount() == 5, 20);
        assertEquals("聊天记录截图", catalogs.getData().get(4).getCatalogName());
        assertEquals(9, catalogs.getData().get(4).getFileCount());
    }

    /** A tile of the pictures once laid out. */
    private static View tile(RecyclerView images, int position) {
        Looping.until(() -> images.findViewHolderForAdapterPosition(position) != null, 20);
        return images.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The host's part: the user picks files in PictureSelector's gallery, which hands them back. */
    private static void pick(AddEvidenceActivity screen, int count, byte[] content) throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(screen.getFilesDir(), "picked" + i + ".png");
            Files.write(file.toPath(), content);
            LocalMedia media = LocalMedia.generateLocalMedia(screen, file.getPath());
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The gallery closes.
        SelectorProviders.getInstance().destroy();
    }

    /** A picture of one pixel. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
}
