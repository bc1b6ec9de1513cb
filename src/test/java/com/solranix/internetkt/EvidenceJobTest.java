package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solranix.baselibrary.media.MediaPlayerActivity;
import com.solranix.baselibrary.media.ijk.IjkVideoView;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.internetkt.host.LoggedIn;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.ui.evidence.EvidenceListActivity;
import com.solranix.internetkt.ui.pdf.PdfReaderActivity;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The evidence of a hearing, from the schedule after an SMS login: its catalogs and files, each
 * opened in its viewer, evidence added and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class EvidenceJobTest {

    @After
    public void logOut() throws ReflectiveOperationException, InterruptedException {
        LoggedIn.logOut();
    }

    /** The evidence list of the schedule's first plan, its catalogs loaded. */
    static EvidenceListActivity evidence(KtScheduleActivity schedule) {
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
    static View row(android.app.Activity screen, int position) {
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

    @Test
    public void pictureAndPdfOpenInTheirViewers() {
        KtScheduleActivity schedule = LoggedIn.schedule(1001, "110101199001011234", "13800000001");
        CourtFunConfig.getInstance().setRecordAnnotation(true);
        EvidenceListActivity screen = evidence(schedule);

        // The payment vouchers: two pictures in PictureSelector's preview, each with its token.
        row(screen, 1).performClick();
        Looping.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20);
        assertEquals(PictureSelectorTransparentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ArrayList<LocalMedia> previewed = SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult;
        assertEquals(2, previewed.size());
        assertTrue(previewed.get(0).getPath().contains("&token="));

        // The contract: a PDF in the annotating reader, downloaded first. The PDF SDK's licence is
        // refused, so the document doesn't open; the reader keeps its own title bar.
        row(screen, 0).performClick();
        Looping.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 20);
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfReaderActivity.class.getName(), pdf.getComponent().getClassName());
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class, pdf).setup().get();
        File downloaded = new File(FileDownLoadUtil.getFilePath(reader) + "pdf_reader_temp.pdf");
        Looping.until(() -> reader.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 20);
        assertTrue(downloaded.length() > 0);
        assertEquals("合同原件", ((TextView) reader.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.rl_title).getVisibility());
    }
}
