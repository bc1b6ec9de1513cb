package com.solranix.internetkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solranix.internetkt.host.InRoom;
import com.solranix.internetkt.host.Looping;
import com.solranix.internetkt.host.Servers;
import com.solranix.internetkt.host.Toasts;
import com.solranix.kt.R;
import com.solranix.kt.ui.activity.KtLive;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The hearing's transcript in the room: read, and confirmed or refused when the clerk asks.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscriptJobTest {
    private static final String ID_CARD = "110101199001011234";
    private static final String NOTE = "书记员：现在核对当事人身份。";

    @After
    public void leave() throws ReflectiveOperationException, InterruptedException {
        InRoom.leave();
    }

    /** A view of one of the room's panels, shown under its tag. */
    static View panel(KtLive room, String tag, int id) {
        Fragment fragment = room.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null || !fragment.isVisible() ? null : fragment.getView().findViewById(id);
    }

    private static void clerkAsksToConfirm() {
        Servers.admin("push?idCardNumber=" + ID_CARD, "{\"jpc\":{\"commandType\":\"noteConfirmNotify\",\"trialPlanId\":\"TP1001\"}}");
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 20);
    }

    @Test
    public void transcriptReadThenConfirmedAndRefused() {
        KtLive room = InRoom.enter(1001, "TP1001", ID_CARD, "13800000001", "{}");
        InRoom.own(room, R.id.rl_enter_record).performClick();
        Looping.until(() -> panel(room, "ktNoteDialogFragment", R.id.note_txt) != null
                && ((TextView) panel(room, "ktNoteDialogFragment", R.id.note_txt)).getText().toString().startsWith(NOTE), 20);
        panel(room, "ktNoteDialogFragment", R.id.iv_close).performClick();
        int before = Servers.records(ID_CARD, "partyTrialNoteConfirm").size();

        // Asked to confirm: the transcript opens with its buttons, and the party agrees.
        clerkAsksToConfirm();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(() -> panel(room, "recordFragment", R.id.btn_certain) != null
                && panel(room, "recordFragment", R.id.layout_certain).getVisibility() == View.VISIBLE, 20);
        assertTrue(((TextView) panel(room, "recordFragment", R.id.note_txt)).getText().toString().startsWith(NOTE));
        panel(room, "recordFragment", R.id.btn_certain).performClick();
        Looping.until(() -> Servers.records(ID_CARD, "partyTrialNoteConfirm").size() == before + 1, 20);

        // Asked again, the party refuses from the question.
        Looping.until(() -> panel(room, "recordFragment", R.id.btn_certain) == null, 20);
        clerkAsksToConfirm();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.until(() -> Servers.records(ID_CARD, "partyTrialNoteConfirm").size() == before + 2, 20);
        List<JSONObject> answers = Servers.records(ID_CARD, "partyTrialNoteConfirm");
        assertEquals(1, answers.get(before).optInt("flag"));
        assertEquals(2, answers.get(before + 1).optInt("flag"));
        assertTrue(Toasts.shown(room.getString(R.string.refuse_court_record)));
    }
}
