package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solranix.baselibrary.media.MediaPlayerActivity;
import com.solranix.baselibrary.media.ijk.IjkVideoView;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Toasts;
import com.solranix.internetkt.ui.evidence.AddEvidenceActivity;
import com.solranix.internetkt.ui.evidence.EvidenceListActivity;
import com.solranix.internetkt.ui.evidence.adapter.EvidenceListAdapter;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The evidence of a hearing, from the schedule after an SMS login: its catalogs and files, each
 * opened in its viewer, evidence added and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class EvidenceJobTest {

    @After
    public void logOut() throws ReflectiveOperationException {
        LoggedIn.logOut();
    }

    /** The evidence list of the schedule's first plan, its catalogs loaded. */
    private static EvidenceListActivity evidence(KtScheduleActivity schedule) {
        CourtFunConfig.getInstance().setEvidenceCommit(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView list = schedule.findViewById(R.id.listView);
        Looping.until(() -> list.getAdapter().getCount() == 2, 20);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_evidences).performClick();
        EvidenceListActivity screen = Robolectric.buildActivity(EvidenceListActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        row(screen, 0);
        return screen;
    }

    /** A row of a list once laid out. */
    private static View row(android.app.Activity screen, int position) {
        RecyclerView recycler = screen.findViewById(R.id.rv_evidences);
        Looping.until(() -> recycler.findViewHolderForAdapterPosition(position) != null
                && recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.evidence_title_name) != null, 20);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void catalogsListedAndVideoPlayed() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        EvidenceListActivity screen = evidence(schedule);
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.rv_evidences)).getAdapter().getItemCount());
        assertEquals("交货现场视频", ((TextView) row(screen, 3).findViewById(R.id.evidence_title_name)).getText().toString());
        assertEquals("1份", ((TextView) row(screen, 3).findViewById(R.id.evidence_size)).getText().toString());

        row(screen, 3).performClick();
        Looping.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        MediaPlayerActivity media = Robolectric.buildActivity(MediaPlayerActivity.class, player).setup().get();
        // The file comes down with the download token, then plays from the device; the host's
        // part: Robolectric's video view decodes nothing, so the host reports it prepared.
        IjkVideoView view = media.findViewById(R.id.video_view);
        Looping.until(() -> shadowOf(view).getVideoPath() != null, 20);
        assertEquals(FileDownLoadUtil.getFilePath(media) + "VideoPlayer/videoCache", shadowOf(view).getVideoPath());
        assertTrue(new File(shadowOf(view).getVideoPath()).length() > 0);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertTrue(view.isPlaying());
    }
    @Test
    public void imagesAddedUploadedDeletedAndSubmitted() throws Exception {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        EvidenceListActivity list = evidence(schedule);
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

    @Test
    public void hearingWithoutEvidenceShowsTheCourtsMessage() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        CourtFunConfig.getInstance().setEvidenceCommit(true);
        ListView plans = schedule.findViewById(R.id.listView);
        Looping.until(() -> plans.getAdapter().getCount() == 2, 20);
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.tv_evidences).performClick();
        EvidenceListActivity empty = Robolectric.buildActivity(EvidenceListActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        Looping.until(() -> empty.findViewById(R.id.tv_empty_view_tip) != null
                && "该案件暂无证据".equals(((TextView) empty.findViewById(R.id.tv_empty_view_tip)).getText().toString()), 20);
        assertEquals(View.GONE, empty.findViewById(R.id.btn_add_evidence).getVisibility());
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
