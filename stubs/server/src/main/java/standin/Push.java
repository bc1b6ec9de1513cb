/*
 * Part of the stand-in servers (stubs/server): the court's push socket,
 * ws://<host>:<pushPort>/etms/websocket/<idCardNumber>. It answers the client's keep-alive text
 * and sends pushes as binary CHIN frames in the session's AES key.
 */
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Push extends WebSocketServer {
    private static final String PATH = "/etms/websocket/";
    private final Map<WebSocket, String> parties = new ConcurrentHashMap<>();

    Push(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (!path.startsWith(PATH)) {
            conn.close(1008, "unknown path");
            return;
        }
        parties.put(conn, path.substring(PATH.length()));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.send("ping message test".equals(message) ? "OK" : "msg content is error....");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        parties.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("push socket: " + ex);
    }

    @Override
    public void onStart() {
    }

    /** Sends the JSON to every open socket of the party; plain when it has no AES key yet. */
    int send(String idCardNumber, String json, Etms.Session session) throws GeneralSecurityException {
        byte[] frame = session != null && session.aesKey != null ? Frames.aes(json, session.aesKey) : Frames.plain(json);
        int sent = 0;
        Set<Map.Entry<WebSocket, String>> entries = parties.entrySet();
        for (Map.Entry<WebSocket, String> entry : entries) {
            if (entry.getValue().equals(idCardNumber) && entry.getKey().isOpen()) {
                entry.getKey().send(frame);
                sent++;
            }
        }
        return sent;
    }
}
