/*
 * Stand-in for the servers of the app's maker, which can't be had here (stubs/server):
 * the cloud platform under /onlineLitigation/, a court's ETMS server under /etms/ and its push
 * socket. Its state comes from data.json and from what the requests change; /admin/ lets a run
 * or a test play the court's side (read the SMS it would send, push a message).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandIn {
    static final Gson GSON = new Gson();

    final JsonObject data;
    final Etms etms;
    final Push push;
    private final HttpServer http;

    public StandIn(JsonObject data) throws IOException {
        this.data = data;
        String host = data.get("host").getAsString();
        http = HttpServer.create(new InetSocketAddress(host, data.get("port").getAsInt()), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        push = new Push(new InetSocketAddress(host, data.get("pushPort").getAsInt()));
        etms = new Etms(this);
        Cloud cloud = new Cloud(this);
        http.createContext("/onlineLitigation/", exchange -> serve(exchange, cloud::handle));
        http.createContext("/etms/", exchange -> serve(exchange, etms::handle));
        http.createContext("/download/", exchange -> serve(exchange, this::download));
        http.createContext("/admin/", exchange -> serve(exchange, this::admin));
    }

    /** Loads data.json from the class path and starts both servers. */
    public static StandIn start() throws IOException {
        try (InputStream in = StandIn.class.getResourceAsStream("/data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            StandIn standIn = new StandIn(data);
            standIn.http.start();
            standIn.push.start();
            System.out.println("stand-in servers: http://" + data.get("host").getAsString() + ":" + data.get("port")
                    + " (cloud /onlineLitigation/, court /etms/, /admin/), push ws port " + data.get("pushPort"));
            return standIn;
        }
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        push.stop(1000);
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** The base URL that this stand-in serves, e.g. http://127.0.0.1:18080. */
    public String baseUrl() {
        return "http://" + data.get("host").getAsString() + ":" + data.get("port").getAsInt();
    }

    interface Handler {
        Reply handle(HttpExchange exchange, byte[] body) throws Exception;
    }

    /** An HTTP answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            reply = handler.handle(exchange, in.readAllBytes());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The app update package that version/getUpdateInfo points at. */
    private Reply download(HttpExchange exchange, byte[] body) {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        return new Reply(200, "application/octet-stream", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The court's side: GET /admin/sms?cellNumber= gives the last code sent to that phone;
     * POST /admin/push?idCardNumber= sends the JSON body to that party's push socket;
     * POST /admin/call?trialPlanId=&idCardNumber=[&rtcType=] calls the party into that hearing;
     * GET /admin/refused?trialPlanId=&idCardNumber= says whether the party refused that call;
     * POST /admin/drop?idCardNumber=&what=key|session loses the party's AES key or ends its session;
     * GET /admin/records?idCardNumber= gives what the party told the court in its hearings;
     * POST /admin/state?path=app.newVersion sets a value of the data (trialPlans.0.note: a list's element).
     */
    private Reply admin(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> query = query(exchange);
        switch (exchange.getRequestURI().getPath()) {
            case "/admin/sms": {
                String code = etms.smsCodes.get(query.get("cellNumber"));
                return code == null ? Reply.text(404, "no code sent") : Reply.text(200, code);
            }
            case "/admin/push": {
                String json = new String(body, StandardCharsets.UTF_8);
                int sent = push.send(query.get("idCardNumber"), json, etms.sessionOf(query.get("idCardNumber")));
                return Reply.text(sent > 0 ? 200 : 404, "sent to " + sent);
            }
            case "/admin/call": {
                JsonObject call = etms.callIn(query.get("trialPlanId"), query.get("idCardNumber"));
                if (call == null) {
                    return Reply.text(404, "no such party in that plan");
                }
                if (query.containsKey("rtcType")) {
                    // The video service the court holds the hearing on: 1 TRTC, else the conference service.
                    call.getAsJsonObject("jpc").addProperty("rtcType", Integer.parseInt(query.get("rtcType")));
                }
                int sent = push.send(query.get("idCardNumber"), call.toString(), etms.sessionOf(query.get("idCardNumber")));
                return Reply.text(sent > 0 ? 200 : 404, "sent to " + sent);
            }
            case "/admin/refused": {
                boolean refused = etms.refusedCalls.contains(query.get("idCardNumber") + "/" + query.get("trialPlanId"));
                return Reply.text(200, String.valueOf(refused));
            }
            case "/admin/records": {
                JsonArray records = etms.records.get(query.get("idCardNumber"));
                if (records == null) {
                    return Reply.json(new JsonArray());
                }
                synchronized (records) {
                    return Reply.json(records);
                }
            }
            case "/admin/drop": {
                boolean dropped = etms.drop(query.get("idCardNumber"), query.get("what"));
                return Reply.text(dropped ? 200 : 404, dropped ? "dropped" : "no session");
            }
            case "/admin/state": {
                String[] path = query.get("path").split("\\.");
                JsonElement node = data;
                for (int i = 0; i < path.length - 1; i++) {
                    // A number picks an element of a list, as trialPlans.0.partys.
                    node = node.isJsonArray() ? node.getAsJsonArray().get(Integer.parseInt(path[i])) : node.getAsJsonObject().get(path[i]);
                }
                node.getAsJsonObject().add(path[path.length - 1], JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                return Reply.text(200, "ok");
            }
            default:
                return Reply.text(404, "unknown admin path");
        }
    }

    JsonArray courts() {
        return data.getAsJsonArray("courts");
    }

    public JsonObject court(int courtCode) {
        for (JsonElement court : courts()) {
            if (court.getAsJsonObject().get("courtCode").getAsInt() == courtCode) {
                return court.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject party(String idCardNumber) {
        for (JsonElement party : data.getAsJsonArray("parties")) {
            if (party.getAsJsonObject().get("idCardNumber").getAsString().equals(idCardNumber)) {
                return party.getAsJsonObject();
            }
        }
        return null;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
