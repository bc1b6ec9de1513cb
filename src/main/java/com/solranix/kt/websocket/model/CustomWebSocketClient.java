/*
 * Adapts the Java-WebSocket client to an app-level WebSocketListener. Each library callback for
 * open, text and binary messages, close, error and pong is forwarded to the one registered
 * listener, and the lifecycle callbacks carry this client's id. Instances come only from
 * getInstance, which fixes the protocol draft to RFC 6455. Ping preparation, incoming pings and
 * pongs are also logged with the local and remote socket addresses. The listener can be set or
 * replaced at any time, and callbacks that arrive while none is set are dropped.
 */
package com.solranix.kt.websocket.model;

import com.blankj.utilcode.util.LogUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

public class CustomWebSocketClient extends WebSocketClient {

    /**
     * 每个客户端Client的唯一身份标识
     */
    private long clientId = System.currentTimeMillis();

    /**
     * Each callback reads this once into a local, so a concurrent setWebSocketListener(null)
     * between the null check and the call cannot cause a NullPointerException.
     */
    private WebSocketListener mListener;

    /**
     * 创建一个 WebSocket 客户端对象
     *
     * @param serverUri {@link URI} uri
     * @return {@link CustomWebSocketClient}
     */
    public static CustomWebSocketClient getInstance(URI serverUri) {
        return new CustomWebSocketClient(serverUri, new Draft_6455());
    }

    private CustomWebSocketClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onOpen(clientId, handshakedata);
        }
    }

    @Override
    public void onMessage(String message) {
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onMessage(bytes);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onClose(clientId, code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onError(clientId, ex);
        }
    }

    @Override
    public PingFrame onPreparePing(WebSocket conn) {
        LogUtils.w(String.format("\n\n%s",
                "Web Socket onPreparePing" + "\n" +
                        "localAddress=" + conn.getLocalSocketAddress() + "\n" +
                        "remoteAddress=" + conn.getRemoteSocketAddress()));
        // Returns the base frame unchanged; this override only adds logging.
        return super.onPreparePing(conn);
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        // The base handler runs before the log, so the library's own ping handling is kept.
        super.onWebsocketPing(conn, f);
        LogUtils.w(String.format("\n\n%s",
                "Web Socket onWebsocketPing" + "\n" +
                        "pingData=" + parseFrameDataToByteString(f) + "\n" +
                        "localAddress=" + conn.getLocalSocketAddress() + "\n" +
                        "remoteAddress=" + conn.getRemoteSocketAddress()));
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        LogUtils.w(String.format("\n\n%s",
                "Web Socket onWebsocketPong" + "\n" +
                        "pongData=" + parseFrameDataToByteString(f) + "\n" +
                        "localAddress=" + conn.getLocalSocketAddress() + "\n" +
                        "remoteAddress=" + conn.getRemoteSocketAddress()));
        WebSocketListener listener = mListener;
        if (listener != null) {
            listener.onWebSocketPong(clientId, conn, f);
        }
    }

    public void setWebSocketListener(WebSocketListener listener) {
        mListener = listener;
    }

    public long getClientId() {
        return clientId;
    }

    private String parseFrameDataToByteString(Framedata f) {
        ByteBuffer pingData = f.getPayloadData();
        // Prints the whole backing array, so a payload of bytes 1 and 2 gives "[1, 2]"; a missing
        // payload gives the text null.
        return pingData == null ? "null" : Arrays.toString(pingData.array());
    }

}
