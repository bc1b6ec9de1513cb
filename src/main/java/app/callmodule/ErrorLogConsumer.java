/*
 * Logs the message of each received error under the NetworkManager tag.
 */
package app.callmodule;

import android.log.L;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable error) {
        L.i("NetworkManager", "error: " + error.getMessage());
    }
}
