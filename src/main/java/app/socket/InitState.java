/*
 * Opens a client WebSocket connection over plain TCP or TLS and performs the HTTP upgrade
 * handshake by hand. It checks the server's Sec-WebSocket-Accept value against the key it sent,
 * then passes the same input stream to a FrameReader. run() is the entry point and is meant to
 * execute on its own thread. The event handler sits in one AtomicReference that the frame reader
 * also holds. However run() ends, it clears running, calls manager.onClosed() and closes the
 * socket.
 */
package app.socket;

import android.log.L;
import android.log.LogLevel;

import com.valvirex.util.Base64;
import com.valvirex.util.Strings;
import com.valvirex.ws.HandshakeException;
import com.valvirex.ws.HttpResponseException;

import app.whiteboard.SharingWebSocketManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class InitState implements Runnable {
    static {
        Logger.getLogger(InitState.class.getName());
    }

    /**
     * The frame reader is given this same AtomicReference object, so both see whatever handler is
     * stored in it.
     */
    public final AtomicReference<ValueState> listener;
    public final URI uri;
    public final FrameReader frameReader;
    public final SharingWebSocketManager manager;
    public final Random random;
    /**
     * Starts true, and only run's finally block flips it to false, once the connection has ended
     * for any reason.
     */
    public final AtomicBoolean running = new AtomicBoolean(true);

    public InitState(ValueState opt, SharingWebSocketManager webSocket, URI connectionUrl) {
        this.listener = new AtomicReference(opt);
        this.uri = connectionUrl;
        // The frame reader starts in its initial state with an empty buffer and the shared
        // listener reference.
        FrameReader frameReader = new FrameReader();
        frameReader.state = FrameReader.INITIAL_STATE;
        frameReader.buffer = new ByteArrayOutputStream();
        frameReader.listener = this.listener;
        this.frameReader = frameReader;
        this.manager = webSocket;
        this.random = new Random();
    }

    /**
     * Reads one line terminated by '\n', dropping '\r'. Returns null at end of stream.
     */
    public static String readLine(LineInputStream input) throws IOException {
        // If the stream ends before a '\n', null is returned even when characters were read, so a
        // partial final line is lost. The line "HTTP/1.1 101\r\n" yields "HTTP/1.1 101", and a
        // bare "\r\n" yields "", which run treats as the end of the headers.
        int read = input.read();
        if (read == -1) {
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        // 10 is '\n' and 13 is '\r'; every '\r' is skipped, not only the one before '\n'.
        while (read != 10) {
            if (read != 13) {
                builder.append((char) read);
            }
            read = input.read();
            if (read == -1) {
                return null;
            }
        }
        return builder.toString();
    }

    /**
     * Computes the expected Sec-WebSocket-Accept value for the given key.
     */
    public static String computeAcceptKey(String key) {
        try {
            // The accept value is the Base64 of the SHA-1 of the key joined with the fixed GUID of
            // the WebSocket protocol. trim strips any trailing whitespace the encoder leaves, so
            // the result can be compared exactly.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes());
            return Base64.encodeToString(digest.digest(), 0).trim();
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-1 provider becomes an unchecked exception, which run's generic catch
            // reports.
            throw new RuntimeException(e);
        }
    }

    public final String createKey() {
        byte[] nonce = new byte[16];
        // Each of the 16 bytes is the low 8 bits of a random int, and 16 bytes encode to a
        // 24-character Base64 key.
        for (int i = 0; i < 16; i++) {
            nonce[i] = (byte) (this.random.nextInt() & 255);
        }
        return Base64.encodeToString(nonce, 0).trim();
    }

    public final void send(byte[] data) {
        // Nothing is written until the manager holds a socket, which run sets only after a
        // validated handshake. Write failures are logged and not rethrown, so callers never learn
        // of them.
        if (this.manager != null && this.manager.socket != null) {
            try {
                OutputStream outputStream = this.manager.socket.getOutputStream();
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                L.e("SharingWebSocketManager", "write message failed!", e);
            }
        }
    }

    public static AbstractMap.SimpleImmutableEntry<String, String> parseHeader(String rawHeader) {
        // Splits on exactly ": ". "Upgrade: websocket" gives ("Upgrade", "websocket"). A value
        // that itself contains ": " gives three parts and throws. "Key:value" gives one part and
        // throws. "X: " also throws, because split drops the trailing empty string.
        String[] header = rawHeader.split(": ");
        if (header != null && header.length == 2) {
            return new AbstractMap.SimpleImmutableEntry(header[0], header[1]);
        }
        throw new IllegalArgumentException("Illegal header line: " + rawHeader);
    }

    public final void reportError(String reason) {
        // With no handler set, the error is silently dropped.
        ValueState opt = (ValueState) this.listener.get();
        if (opt != null) {
            ((WebSocketEventHandler) opt).onError(reason);
        }
    }

    @Override
    public final void run() {
        String host;
        int port;
        AtomicReference<ValueState> value = this.listener;
        URI uri = this.uri;
        AtomicBoolean alive = this.running;
        SharingWebSocketManager webSocket = this.manager;
        Socket socket = null;
        PrintWriter writer;
        try {
            String key = createKey();
            // Only the exact scheme "wss" selects TLS; any other scheme, "https" included,
            // connects in plain text.
            boolean isSSL = "wss".equals(uri.getScheme());
            port = uri.getPort();
            host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();
            // A URI without an explicit port defaults to 443 for TLS and 80 otherwise.
            if (port == -1) {
                if (isSSL) {
                    port = 443;
                } else {
                    port = 80;
                }
            }
            if (Strings.isEmpty(path)) {
                path = "/";
            }
            if (!Strings.isEmpty(query)) {
                path = path + "?" + query;
            }
            String originScheme = isSSL ? "https" : "http";
            // The Origin carries only the scheme and host, without the port.
            URI origin = new URI(originScheme, host, null, null);
            // Trust anchors come from the Android system CA store, which is loaded without a
            // stream or password.
            KeyStore ks = KeyStore.getInstance("AndroidCAStore");
            ks.load(null, null);
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance("X509");
            trustFactory.init(ks);
            SocketFactory factory;
            if (isSSL) {
                SSLContext ssl;
                try {
                    // TLSv1.2 is preferred, and the generic "TLS" context is used where it is not
                    // available.
                    ssl = SSLContext.getInstance("TLSv1.2");
                } catch (NoSuchAlgorithmException e) {
                    ssl = SSLContext.getInstance("TLS");
                }
                TrustManager[] trustManagers = trustFactory.getTrustManagers();
                ssl.init(null, trustManagers, new SecureRandom());
                factory = ssl.getSocketFactory();
            } else {
                factory = SocketFactory.getDefault();
            }
            L.i("[WebSocketThread] try to create websocket.");
            socket = factory.createSocket();
            L.i("[WebSocketThread] try to create InetSocketAddress.");
            InetSocketAddress address = new InetSocketAddress(host, port);
            L.i("[WebSocketThread] try to connect websocket.");
            // The connect attempt gives up after 30 seconds.
            socket.connect(address, 30000);
            if (isSSL) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.startHandshake();
                // The TLS handshake alone does not check the host name, so the certificate is
                // matched against the host here.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
                    throw new SSLException("Server certificate does not match host " + host);
                }
            }
            // Reads that block longer than 6 minutes throw SocketTimeoutException, which the first
            // catch reports as a silent server.
            socket.setSoTimeout(6 * 60000);
            socket.setKeepAlive(true);
            L.i("[WebSocketThread] try to getOutputStream.");
            // Each request line ends in CRLF and a blank line ends the headers. flush is needed
            // because PrintWriter buffers.
            writer = new PrintWriter(socket.getOutputStream());
            writer.print("GET " + path + " HTTP/1.1\r\n");
            writer.print("Upgrade: websocket\r\n");
            writer.print("Connection: Upgrade\r\n");
            writer.print("Pragma: no-cache\r\n");
            writer.print("Cache-Control: no-cache\r\n");
            writer.print("Host: " + host + "\r\n");
            writer.print("Origin: " + origin.toString() + "\r\n");
            writer.print("Sec-WebSocket-Key: " + key + "\r\n");
            writer.print("Sec-WebSocket-Version: 13\r\n");
            writer.print("\r\n");
            writer.flush();
            L.i("[WebSocketThread] try to getInputStream.");
            // One buffered stream serves the status line, the headers and the frames, so frame
            // bytes buffered while reading the headers are not lost.
            LineInputStream lineInput = new LineInputStream(new BufferedInputStream(socket.getInputStream()));
            L.i("[WebSocketThread] http upgrade.");
            HttpResponse httpResponse = HttpResponse.parse(readLine(lineInput));
            // Any status other than 101 aborts with an HttpResponseException carrying that code.
            if (httpResponse.statusCode == 101) {
                L.i("[WebSocketThread] websocket established.");
                boolean validated = false;
                while (true) {
                    String headerLine = readLine(lineInput);
                    if (Strings.isEmpty(headerLine)) {
                        break;
                    }
                    AbstractMap.SimpleImmutableEntry header = parseHeader(headerLine);
                    // Only the first Sec-WebSocket-Accept header is checked, ignoring case in the
                    // name. A mismatch aborts, and any later duplicate is ignored.
                    if (!validated && "Sec-WebSocket-Accept".equalsIgnoreCase((String) header.getKey())) {
                        if (computeAcceptKey(key).equals(((String) header.getValue()).trim())) {
                            validated = true;
                        } else {
                            throw new HandshakeException("Bad Sec-WebSocket-Accept header value.");
                        }
                    }
                }
                if (!validated) {
                    throw new HandshakeException("No Sec-WebSocket-Accept header.");
                } else {
                    // The manager gets the socket before the handler hears of the connection.
                    // Frame reading then continues on this thread.
                    webSocket.setSocket(socket);
                    ValueState webSocketEventHandler = (ValueState) value.get();
                    if (webSocketEventHandler != null) {
                        ((WebSocketEventHandler) webSocketEventHandler).onConnected(socket.getLocalAddress());
                    }
                    this.frameReader.read(lineInput);
                }
            } else {
                throw new HttpResponseException(httpResponse.statusCode);
            }
        } catch (SocketTimeoutException e2) {
            L.log(LogLevel.LogLevel_Info, e2.getMessage());
            e2.printStackTrace();
            reportError("SocketTimeoutExceoption, Haven't receive server message for a longtime, let close the websocket");
        } catch (SocketException e3) {
            L.log(LogLevel.LogLevel_Info, e3.getMessage());
            e3.printStackTrace();
            reportError("WS SocketException:" + e3.getLocalizedMessage());
        } catch (EOFException e4) {
            L.log(LogLevel.LogLevel_Info, e4.getMessage());
            e4.printStackTrace();
            reportError("EOF Exception");
        } catch (SSLException e5) {
            L.log(LogLevel.LogLevel_Info, e5.getMessage());
            e5.printStackTrace();
            reportError("SSL Exception :" + e5.getMessage());
        } catch (Exception e6) {
            L.log(LogLevel.LogLevel_Info, e6.getMessage());
            // Unexpected exceptions reach the handler twice: first through onException with the
            // exception, then as onError("Exception").
            ValueState opt = (ValueState) value.get();
            if (opt != null) {
                ((WebSocketEventHandler) opt).onException(e6);
            }
            reportError("Exception");
        } finally {
            // Runs after success and failure alike, so the manager always hears of the close. An
            // error while closing is only logged.
            alive.compareAndSet(true, false);
            webSocket.onClosed();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e8) {
                    L.log(LogLevel.LogLevel_Info, e8.getMessage());
                }
            }
        }
    }
}
