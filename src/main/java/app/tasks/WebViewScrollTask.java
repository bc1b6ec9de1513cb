/*
 * Forwards one WebView scroll change to the Dart side. run builds a pigeon channel for
 * WebView.onScrollChanged from the owner's host context and sends the owner with the new and old
 * scroll offsets, boxed as Long. Each run opens a fresh channel and reply holder and keeps no
 * state between runs.
 */
package app.tasks;

import channel.Messenger;

import collections.Logger2;

import messaging.HostContext;
import messaging.PigeonMessageChannel;

public final class WebViewScrollTask implements Runnable {
    public final ScrollHost owner;
    public final int scrollX;
    public final int scrollY;
    public final int oldScrollX;
    public final int oldScrollY;

    public WebViewScrollTask(ScrollHost scrollHost, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.owner = scrollHost;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.oldScrollX = oldScrollX;
        this.oldScrollY = oldScrollY;
    }

    @Override
    public final void run() {
        // A new four-slot array is made per run and handed to the reply callback.
        PigeonObjectArray resultHandler = new PigeonObjectArray(4);
        WebViewHostApi api = this.owner.api;
        HostContext hostContext = api.hostContext;

        PigeonMessageChannel channel = new PigeonMessageChannel((Messenger) hostContext.messenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged", hostContext.getCodec(),
                null);
        // The argument order is fixed as owner, scrollX, scrollY, oldScrollX, oldScrollY.
        // Scrolling from (0,100) to (0,250) sends [owner, 0, 250, 0, 100].
        channel.send(Logger2.listOf(new Object[] {this.owner, Long.valueOf(this.scrollX), Long.valueOf(this.scrollY),
                Long.valueOf(this.oldScrollX), Long.valueOf(this.oldScrollY)}), new ReplyCallback(resultHandler, 27));
    }
}
