/*
 * Callbacks that CustomWebSocketClient forwards from its socket. Open, close, error and pong carry
 * the client's id so one listener can tell clients apart, while the two message callbacks do not.
 */
package com.solranix.kt.websocket.model;

import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketListener {

    void onOpen(long clientId, ServerHandshake handshakedata);

    void onMessage(String message);

    void onMessage(ByteBuffer bytes);

    void onClose(long clientId, int code, String reason, boolean remote);

    void onError(long clientId, Exception ex);

    /**
     * 客户端收到 pong 时会调用此方法
     */
    void onWebSocketPong(long clientId, WebSocket conn, Framedata f);

}
