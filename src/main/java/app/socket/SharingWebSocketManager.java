/*
 * Receives WebSocket callbacks and forwards some of them to each registered SocketListener as an
 * Android Message on that listener's eventHandler. The Message what codes are 5 for connect, 6 for
 * text and 3 for closed. All callbacks and close are synchronized on the instance, so they never
 * run at the same time. close detaches the current SocketThread from threadRef and clears its
 * callback. If that thread is still running, close also sends a close frame and tells the thread's
 * listener to disconnect.
 */
package app.socket;

import android.log.L;
import android.log.LogLevel;
import android.os.Message;

import com.valvirex.util.Strings;
import com.valvirex.ws.HttpResponseException;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import app.whiteboard.SocketListener;

/**
 *  管理 和 后台的 push-server 链接的 类
 */

public final class SharingWebSocketManager implements SocketEvents {
    private static final Logger sLog =
            Logger.getLogger(SharingWebSocketManager.class.getName());
    /**
     * close swaps this to null, so a later close finds no thread and does nothing.
     */
    public AtomicReference<SocketThread> threadRef;
    /**
     * A copy-on-write set lets the loops below iterate while listeners are added or removed
     * elsewhere, without ConcurrentModificationException.
     */
    public CopyOnWriteArraySet<SocketListener> listeners;
    public byte [] frameBuffer;


    @Override
    public final synchronized void onError(final Exception e) {
        L.e( e.getMessage());
        final boolean canRetry;
        canRetry = e instanceof HttpResponseException;
        for (SocketListener listener : listeners) {
            final String message = e.getLocalizedMessage();
        }
    }

    @Override
    public final synchronized void onText(final String frame) {
        for (SocketListener listener : listeners) {
            // An empty frame sends nothing. Otherwise each listener gets its own Message from
            // Message.obtain, because one Message cannot be queued twice.
            if(!frame.isEmpty()){
                L.i("SharingWebSocketManager", "WhiteBoard--> recv text "+ frame);
                Message msg = Message.obtain();
                // Code 6 marks a text frame, and the frame string travels in obj.
                msg.what = 6;
                msg.obj =frame;
                listener.eventHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public final synchronized void onConnect(InetAddress ip) {
        for (SocketListener listener : listeners) {

            Message msg = Message.obtain();
            // Code 5 marks a connection; the peer address is not passed on.
            msg.what = 5;
            listener.eventHandler.sendMessage(msg);

        }
    }


    @SuppressWarnings("PointlessBitwiseExpression")
    @Override
    public final synchronized void onBinary(byte[] bytes) {
        // first byte is the category, second the extension, the rest the payload
        int category = 0xFF & bytes[0];
        // Masking with 0xFF maps each signed byte to 0..255, so a header byte of 0xE1 compares as
        // 225 rather than -31.
        int ext      = 0xFF & bytes[1];
        L.i("PushManager", "category: " + category + " ext: " + ext);
        // Categories 1 and 225 stop here, before the extension byte is looked at.
        if ((category == 0x01) || (category == 0xE1)) {
            for (SocketListener listener : listeners) {
            }
            return;
        }

        // Only frames whose extension byte is 0 are decoded as text.
        if (ext != 0) {
            return;
        }

        try {
            // Decoding starts at offset 2 to skip the two header bytes, so a 5-byte frame yields a
            // 3-byte payload.
            final String message = new String(bytes, 2, bytes.length - 2, "UTF-8");
            if (Strings.isEmpty(message)) {
                return;
            }
            for (SocketListener listener : listeners) {
            }

        } catch (UnsupportedEncodingException e) {
            L.log(LogLevel.LogLevel_Debug,"ignore message because unspport utf-8:" + e);
        }
    }

    /**
     * close ws.
     */
    @Override
    public final synchronized void close() {
        // getAndSet detaches the thread atomically, so a repeated close sees null.
        SocketThread t = threadRef.getAndSet(null);
        boolean hadCallback = false;
        if (t != null) {
            // hadCallback records whether a callback was still attached; it is used only for the
            // warning below.
            hadCallback = t.callbackRef.getAndSet(null) != null;
        }

        // The close frame is sent only while the thread is still running.
        if (t != null && t.running.get()) {
            byte[] reason;
            try {
                reason = "EOF".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // close frame (opcode 8) with status 1000
            t.send(FrameEncoder.encode(8, 1000, reason));

            if (t.listener != null) {
                // Tells the thread's listener to disconnect after the close frame has been queued.
                t.listener.disconnect();
            }

            if (!hadCallback) {
                L.w("[WebSocketThread] callback has been remove before close.");
            }
        }
    }

    @Override
    public final synchronized void onClosed(String cause) {

        L.i("ws closed because of " + cause);
        for (SocketListener listener : listeners) {
            Message msg = Message.obtain();
            // Code 3 marks the close; the cause is only logged and is not sent to listeners.
            msg.what = 3;
            listener.eventHandler.sendMessage(msg);
        }
    }
}
