/*
 * Tracks one reconnecting WebSocket: connected, connecting and disconnectRequested flags shared
 * with WhiteBoardCallback, the current uri, a retry counter and ping bookkeeping. connect starts a
 * SocketThread under the connector lock and stores it in connector.threadRef, where sendText looks
 * it up to write text frames. disconnect marks the request before clearing the flags, so that
 * handler-driven retries stop.
 */
package app.whiteboard;

import app.socket.SocketThread;
import app.socket.WebSocketConnector;
import app.socket.WebSocketFrame;

import android.log.L;
import android.util.ThreadedHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Strings;

public final class SharingWebSocketManager
{

    public URI uri;

    public boolean keepAliveActive;

    public int retryCount;

    public long lastPingTime;

    public AtomicBoolean connected;

    public AtomicBoolean connecting;

    public AtomicBoolean disconnectRequested;

    public WebSocketConnector connector;

    public Socket socket;

    public ThreadedHandler eventHandler;

    public final void closeSocket() {
        Socket soc = this.socket;
        if (soc != null) {
            // Close failures are ignored; the reference is cleared either way.
            try {
                soc.close();
            } catch (IOException e) {
            }

            this.socket = null;
        }
    }

    public final void setSocket(Socket soc) {
        this.socket = soc;
    }

    public final boolean connect(URI uri) {

        // Computed before this.uri is updated; a null uri never connects and leaves the stored uri
        // unchanged.
        boolean uri_changed = uri != null && !uri.equals(this.uri);

        boolean inactive_connection = !this.connected.get() && !this.connecting.get();

        // Cleared on every call, so retries scheduled by WhiteBoardCallback run again after an
        // earlier disconnect.
        this.disconnectRequested.set(false);

        if (uri != null && !uri.equals(this.uri))
            this.uri = uri;

        // Connects only from idle or for a new address: already connected or connecting to the
        // same uri returns false without touching the socket.
        if (uri != null && (inactive_connection || uri_changed)) {

            this.connecting.set(true);

            WebSocketConnector webSocketConnector = this.connector;

            // The old connection is closed and the new thread registered inside the connector lock
            // that sendText also takes, so a send cannot interleave with the swap.
            synchronized (webSocketConnector) {

                webSocketConnector.close();

                SocketThread socketThread = new SocketThread(webSocketConnector, this, uri);

                webSocketConnector.threadRef.set(socketThread);

                Thread thread = new Thread(socketThread, "WebSocket Connection");

                thread.start();

                L.i("New connection thread start...");
            }

            String tag = "SharingWebSocketManager";

            StringBuilder sb = new StringBuilder();
            sb.append("trying to connect to websocket.");
            sb.append(uri);

            L.i(tag, sb.toString());
            return true;
        }
        else {
            L.i("SharingWebSocketManager", "ignore this connect request , isWSActive:" + this.connected.get() + ", isConnecting:" + this.connecting.get() + ", uri : " + uri);
            return false;
        }
    }

    public final void sendText(String str) {

        L.i("SharingWebSocketManager", "sendText " + str);

        WebSocketConnector webSocketConnector = this.connector;

        // A newline terminates every outgoing message.
        String prepared_str = Strings.concat(str, "\n");

        synchronized (webSocketConnector) {
            if (prepared_str != null) {
                if (!prepared_str.isEmpty()){
                    // Without a registered, open SocketThread the text is dropped silently.
                    SocketThread socketThread = ((SocketThread)webSocketConnector.threadRef.get());
                    if (socketThread != null) {
                        if (socketThread.open.get()) {
                            socketThread.writer.getClass();

                            byte[] bytes;
                            try {
                                // UTF-8 is a required charset on the Java platform, so this
                                // exception is not expected.
                                bytes = prepared_str.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                            // text frame
                            socketThread.sendFrame(WebSocketFrame.create(1, -1, bytes));
                        }
                    }
                }
            }
        }
    }

    public final void disconnect() {

        // Set first so a disconnect event handled later is logged as requested and no retry
        // message (what 4) is re-armed.
        this.disconnectRequested.set(true);

        this.eventHandler.removeMessages(4);
        this.connected.set(false);
        this.connecting.set(false);

        WebSocketConnector webSocketConnector = this.connector;

        if (webSocketConnector != null)
            webSocketConnector.close();
    }
}
