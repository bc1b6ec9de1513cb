package app.main;

import com.solranix.internetkt.MainActivity;

import callback.EventCallback;

import app.meeting.sdk.ResultHandler;

public final class CancelCallbackAction implements n9.a_2 {
    public final MainActivity activity;
    public final boolean cancelOnly;

    public CancelCallbackAction(MainActivity activity, boolean cancelOnly) {
        this.activity = activity;
        this.cancelOnly = cancelOnly;
    }

    @Override
    public final Object c() {
        // Cleared first so a later dialog can show whichever callback runs.
        this.activity.dialogShowing = false;
        // The pending result gets code 2 once and is then dropped; the fallback callback is kept
        // for reuse.
        if (this.cancelOnly) {
            ResultHandler resultHandler = this.activity.pendingResult;
            if (resultHandler != null) {
                resultHandler.kind(2);
            }
            this.activity.pendingResult = null;
        } else {
            EventCallback eventCallback = this.activity.fallbackCallback;
            if (eventCallback != null) {
                eventCallback.send(2);
            }
        }
        return d9.d_2.a;
    }
}
