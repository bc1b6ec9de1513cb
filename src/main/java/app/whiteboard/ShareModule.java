/*
 * Drives the annotation whiteboard WebSocket: connects, reuses or drops the connection through
 * SharingWebSocketManager and sends the open-whiteboard request. The current URL is kept in
 * annotationWsUrl so a repeat connect to the same live URL is answered locally. pendingMessages,
 * handler and openWhiteBoardRequested are read and updated by WhiteBoardCallback.
 */
package app.whiteboard;

import android.log.L;
import android.os.Message;
import android.text.TextUtils;
import android.util.ThreadedHandler;

import com.valvirex.sdk.model.WhiteBoardOpMessage;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Strings;

public final class ShareModule {

    public  SharingWebSocketManager webSocketManager;
    public  ArrayList pendingMessages;
    public ThreadedHandler handler;
    public String annotationWsUrl;
    public boolean openWhiteBoardRequested;


    public final void openWhiteBoard2() {
        SharingWebSocketManager webSocket = this.webSocketManager;
        L.i("ShareModule", "openWhiteBoard() called");
        // The message is fixed; when it has no URL the JSON carries url as null and leaves out
        // media and prop.
        WhiteBoardOpMessage message = new WhiteBoardOpMessage("wb/0", 1, "1280x720");
        JSONObject json = new JSONObject();
        try {
            json.put("type", message.getType());
            if (message.getUrl() == null) {
                json.put("url", JSONObject.NULL);
            }
            else {
                json.put("url", message.getUrl());
            }
            if (message.getUrl() != null) {
                json.put("media", message.getMedia());
                json.put("prop", message.getProp());
            }
            webSocket.sendText(json.toString());
        } catch (JSONException e) {
            // If building the JSON fails, null is passed to sendText instead of the message text.
            webSocket.sendText(null);
        }
    }

    public final boolean isAnnotationWsActive() {
        SharingWebSocketManager webSocket = this.webSocketManager;
        L.i("ShareModule","isAnnotationWsActive:" + webSocket.connected.get());
        return webSocket.connected.get();
    }

    public final void connectAnnotationWs(String str) {
        L.i("ShareModule", Strings.builder("connectAnnotationWs: ", str, " ,isAnnotationWsActive: ").append(isAnnotationWsActive()).toString());
        // Same URL on a live connection: post what 5, the code WhiteBoardCallback handles as
        // connection established, rather than reconnecting.
        if (isAnnotationWsActive()) {
            L.i("ShareModule", Strings.builder("isSameWsUrl, param url:", str, ", wsUrl:").append(this.annotationWsUrl).toString());
            if (TextUtils.equals(str, this.annotationWsUrl)) {
                SharingWebSocketManager sharingWebSocketManager = this.webSocketManager;
                Message message = Message.obtain();
                message.what = 5;
                sharingWebSocketManager.eventHandler.sendMessage(message);
                return;
            }
        }
        this.annotationWsUrl = str;
        this.webSocketManager.connect(URI.create(str));
    }

    public final void disconnectAnnotationWs() {
        L.i("ShareModule", "disconnectAnnotationWs");
        // Clearing the URL keeps a later connect to the old address from being treated as the same
        // live connection.
        this.annotationWsUrl = "";
        this.webSocketManager.disconnect();
    }
}
