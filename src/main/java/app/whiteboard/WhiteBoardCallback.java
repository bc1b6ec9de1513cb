/*
 * Runs the whiteboard socket state machine and message routing, keyed by message.what. Codes 1 and
 * 2 send periodic pings and raise a keep-alive timeout, 3 handles a disconnect and schedules 4
 * after a back-off, 4 reconnects, 5 marks the connection up, 6 parses incoming text, and 101 and
 * 102 send text and flush batched messages. State lives in the ShareModule's
 * SharingWebSocketManager flags and its pendingMessages list.
 */
package app.whiteboard;

import app.bus.MessageBus;
import app.socket.SocketThread;
import app.socket.WebSocketFrame;

import android.log.L;
import android.os.Handler;
import android.os.Message;

import com.valvirex.sdk.model.BaseMessage;
import com.valvirex.sdk.model.PageListMessage;
import com.valvirex.sdk.model.WhiteBoardOpMessage;
import com.valvirex.util.JsonUtil;

import java.util.ArrayList;

public final class WhiteBoardCallback implements Handler.Callback {

    public WhiteBoardCallback(ShareModule shareModule) {
        this.shareModule = shareModule;
    }

    public final ShareModule shareModule;

    /**
     * Sends a type 3 BaseMessage; case 6 calls it when an incoming type 0 carries a URL or a type
     * 0 or 7 names a valid current page.
     */
    public final void getAllLines() {
        L.i("ShareModule", "getAllLines() called");
        BaseMessage baseMessage = new BaseMessage(3);
        L.i("whiteboard jordan get All line: " + JsonUtil.toJson(baseMessage));
        shareModule.webSocketManager.sendText(JsonUtil.toJson(baseMessage));
    }

    @Override
    public final boolean handleMessage(Message message) {

        // Returns false after every case, which for an Android Handler callback means the
        // Handler's own handleMessage also runs.
        switch (message.what) {

            case 101:
                this.shareModule.webSocketManager.sendText((String)message.obj);
                break;

            case 1: {
                SharingWebSocketManager webSocketManager = shareModule.webSocketManager;

                // Pings only while connected; otherwise the chain stops until case 5 restarts it.
                if (!webSocketManager.connected.get())
                    break;

                webSocketManager.lastPingTime = System.currentTimeMillis();
                webSocketManager.keepAliveActive = true;
                SocketThread socketThread = ((SocketThread)webSocketManager.connector.threadRef.get());

                if (socketThread != null && socketThread.open.get()) {
                    // ping frame carrying the current time as 8 big-endian bytes
                    long l = System.currentTimeMillis();
                    webSocketManager.connector.frameBuffer = new byte[8];
                    int i2 = 0;
                    while (i2 < 8) {
                        int i3 = i2 + 1;
                        // Byte i2 takes the bits shifted by 64 - (i2+1)*8: shift 56 for the first
                        // byte down to 0 for the last, most significant first.
                        webSocketManager.connector.frameBuffer[i2] = (byte)(int)((long)255 & l >> 64 - i3 * 8);
                        i2 = i3;
                    }
                    byte[] abyte0 = webSocketManager.connector.frameBuffer;
                    socketThread.writer.getClass();
                    socketThread.sendFrame(WebSocketFrame.create(9, -1, abyte0));
                }
                // Each ping re-arms a 25 s timeout (what 2) and the next ping 30 s later; removing
                // first keeps at most one of each pending.
                webSocketManager.eventHandler.removeMessages(2);
                Message obtain = Message.obtain();
                obtain.what = 2;
                webSocketManager.eventHandler.sendMessageDelayed(obtain, 25000L);
                Message obtain2 = Message.obtain();
                obtain2.what = 1;
                webSocketManager.eventHandler.removeMessages(1);
                webSocketManager.eventHandler.sendMessageDelayed(obtain2, 30000L);
                break;
            }
            // Posts the batch of type 1 messages to the bus as 15005 and starts a fresh list, so
            // the posted list is not appended to afterwards.
            case 102: {
                Message message2 = Message.obtain();
                message2.what = 15005;
                message2.obj = this.shareModule.pendingMessages;
                MessageBus.instance.post(message2);
                this.shareModule.pendingMessages = new ArrayList();
                break;
            }
            case 2:
                SharingWebSocketManager webSocketManager2 = this.shareModule.webSocketManager;
                // Reports a timeout only once keep-alive has started and the socket still counts
                // as connected, by posting what 3 with a reason.
                if (webSocketManager2.keepAliveActive) {
                    if (webSocketManager2.connected.get())
                        if (webSocketManager2.eventHandler != null) {
                            Message message3 = Message.obtain();
                            message3.what = 3;
                            message3.obj = "websocket keep-alive timeout";
                            webSocketManager2.eventHandler.sendMessage(message3);
                        }
                }
                break;
            case 3: {
                SharingWebSocketManager webSocketManager4 = this.shareModule.webSocketManager;
                // A requested disconnect just settles the flags and cancels any pending retry.
                if (webSocketManager4.disconnectRequested.get()) {
                    L.i("SharingWebSocketManager", "disconnect succeed");
                    webSocketManager4.eventHandler.removeMessages(4);
                    webSocketManager4.connected.set(false);
                    webSocketManager4.connecting.set(false);
                    break;
                } else if (webSocketManager4.connected.get() || webSocketManager4.connecting.get()) {
                    L.i("SharingWebSocketManager", "WEB_SOCKET_DISCONNECTED received!");
                    webSocketManager4.connected.set(false);
                    webSocketManager4.connecting.set(false);
                    // retryCount cycles 1, 2, 3, 4 and back to 1, e.g. 4 % 4 + 1 = 1; the matching
                    // delays are 2, 5, 10 and 20 s.
                    int i3 = webSocketManager4.retryCount % 4 + 1;
                    webSocketManager4.retryCount = i3;
                    int i2 = 10;
                    switch (i3) {
                        case 1:
                            i2 = 2;
                            break;
                        case 2:
                            i2 = 5;
                            break;
                        case 3:
                        default:
                            break;
                        case 4:
                            i2 = 20;
                            break;
                    }
                    long j = i2 * 1000;
                    L.i("SharingWebSocketManager", "delay " + j + "s to retry connect websocket");
                    webSocketManager4.eventHandler.removeMessages(4);
                    // Replaces any pending retry so only one reconnect is scheduled.
                    webSocketManager4.eventHandler.sendEmptyMessageDelayed(4, j);
                    break;
                } else {
                    L.i("SharingWebSocketManager", "DISCONNECTED is received when I am in DISCONNECTED");
                    break;
                }
            }
            case 4:
                SharingWebSocketManager webSocket5 = this.shareModule.webSocketManager;
                // Skips the retry when a disconnect was requested after it was scheduled.
                if (webSocket5.uri != null && !webSocket5.disconnectRequested.get())
                    webSocket5.connect(webSocket5.uri);
                break;
            case 5: {
                SharingWebSocketManager webSocketManager5 = this.shareModule.webSocketManager;
                // A successful connection resets the back-off so the next failure waits 2 s again.
                webSocketManager5.retryCount = 0;
                webSocketManager5.eventHandler.removeMessages(4);
                webSocketManager5.connected.set(true);
                webSocketManager5.connecting.set(false);
                Message message4 = Message.obtain();
                message4.what = 1;
                webSocketManager5.eventHandler.removeMessages(1);
                // The first ping goes out 10 s after connecting; later ones follow every 30 s from
                // case 1.
                webSocketManager5.eventHandler.sendMessageDelayed(message4, 10000L);

                if (this.shareModule.openWhiteBoardRequested) {
                    L.i("ShareModule", "open white board");
                    this.shareModule.openWhiteBoard2();
                }
                else {
                    this.shareModule.webSocketManager.sendText(JsonUtil.toJson(new BaseMessage(6)));
                }
                // openWhiteBoardRequested is one-shot: cleared after either message is sent.
                this.shareModule.openWhiteBoardRequested = false;
                break;
            }
            case 6: {
                L.i("WhiteBoard handle text arrival-->: " + message.obj.toString());
                String obj = (String)message.obj;
                try {
                    BaseMessage baseMessage = JsonUtil.toObject(obj, BaseMessage.class);
                    if (baseMessage != null) {
                        // Type 1 messages are batched: each arrival cancels the pending flush, so
                        // the batch goes out 200 ms after the last one, or at once when it grows
                        // past 512 entries.
                        if (1 == baseMessage.getType()) {
                            this.shareModule.handler.removeMessages(102);
                            this.shareModule.pendingMessages.add(obj);
                            if (this.shareModule.pendingMessages.size() > 512) {
                                Message message5 = Message.obtain();
                                message5.what = 15005;
                                message5.obj = this.shareModule.pendingMessages;
                                MessageBus.instance.post(message5);
                                this.shareModule.pendingMessages = new ArrayList();
                            }
                            else {
                                this.shareModule.handler.sendEmptyMessageDelayed(102, 200L);
                            }
                        }
                        else {
                            switch (baseMessage.getType()) {
                                case 0:
                                    // Type 0 is also checked as a page list below; this extra
                                    // getAllLines call depends only on the URL.
                                    if (JsonUtil.toObject(obj, WhiteBoardOpMessage.class).getUrl() != null)
                                        getAllLines();
                                    // fall through
                                case 7: {
                                    PageListMessage pageListMessage = JsonUtil.toObject(obj, PageListMessage.class);
                                    // Needs a non-empty page list and a current index c inside it,
                                    // e.g. c = 2 passes with three pages and fails with two.
                                    if (pageListMessage.getP() != null && !pageListMessage.getP().isEmpty() && pageListMessage.getC() >= 0 && pageListMessage.getC() < pageListMessage.getP().size())
                                        getAllLines();
                                    break;
                                }
                            }
                            // Every parsed message other than type 1 is posted raw to the bus as
                            // 15001.
                            Message message5 = Message.obtain();
                            message5.what = 15001;
                            message5.obj = obj;
                            MessageBus.instance.post(message5);
                        }
                    }
                    break;
                } catch (Exception e) {
                    // Any parse failure drops the message after logging; nothing is posted.
                    L.i("handle whiteboard data on Exception");
                    break;
                }
            }
        }
        return false;
    }
}
