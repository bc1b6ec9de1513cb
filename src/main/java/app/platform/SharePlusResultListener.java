/*
 * Consumes the activity result for request code 22643 and reports SharePlusPendingIntent.a to a
 * waiting callback at most once. All other request codes are left for other listeners.
 */
package app.platform;

import android.content.Intent;

import callbacks.EventCallback;

import channel.ActivityResultListener;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SharePlusResultListener implements ActivityResultListener {
    public AtomicBoolean handled;
    public EventCallback pendingCallback;

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 22643) {
            String shareResult = SharePlusPendingIntent.a;
            // compareAndSet lets only the first matching result deliver. Later ones for the same
            // code still return true but report nothing.
            if (this.handled.compareAndSet(false, true)) {
                EventCallback eventCallback = this.pendingCallback;
                if (eventCallback != null) {
                    eventCallback.success(shareResult);
                    // Clearing the callback ensures it is never called twice.
                    this.pendingCallback = null;
                }
            }
            return true;
        }
        return false;
    }
}
