/*
 * Part of the stand-in servers (stubs/server): the cloud platform under /onlineLitigation/.
 * Every answer is {code, msg, body}; 200 is success, 10010 "no such account".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;

class Cloud {
    static final int SUCCESS = 200;
    static final int NO_ACCOUNT = 10010;

    private final StandIn standIn;

    Cloud(StandIn standIn) {
        this.standIn = standIn;
    }

    StandIn.Reply handle(HttpExchange exchange, byte[] body) {
        String path = exchange.getRequestURI().getPath().substring("/onlineLitigation/".length());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        switch (path) {
            case "listEtmsCourt":
                return listCourts(request);
            case "getInternetDefaultConfig":
                return courtConfig(request);
            case "getETMSConfigInfo":
                return etmsConfig(request);
            case "version/getUpdateInfo":
                return updateInfo();
            case "user/auth/getAuthInfo":
                return authInfo(request);
            case "user/auth/addAuthInfo":
                return addAuthInfo(request);
            case "user/auth/tx/mobileOrder":
                return faceOrder(request);
            case "txTRTCConfig/getSig":
                return trtcSig(request);
            case "xyAccountConfig/getAppConfigInfo":
                return standIn.data.getAsJsonObject("videoServices").get("xy").isJsonObject()
                        ? envelope(SUCCESS, "success", standIn.data.getAsJsonObject("videoServices").getAsJsonObject("xy"))
                        : envelope(500, "视频服务未开通", null);
            case "user/auth/recordAuth":
            case "user/auth/isSupportFace":
                return envelope(SUCCESS, "success", null);
            default:
                return envelope(404, "unknown path " + path, null);
        }
    }

    static StandIn.Reply envelope(int code, String msg, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("body", body);
        return StandIn.Reply.json(answer);
    }

    /** Courts by code, or whose name holds the given text, one page of them. */
    private StandIn.Reply listCourts(JsonObject request) {
        String code = StandIn.string(request, "courtCode");
        String name = StandIn.string(request, "courtName");
        int page = request.has("pagenum") ? Math.max(1, request.get("pagenum").getAsInt()) : 1;
        int size = request.has("pagesize") ? Math.max(1, request.get("pagesize").getAsInt()) : 10;
        JsonArray found = new JsonArray();
        for (JsonElement element : standIn.courts()) {
            JsonObject court = element.getAsJsonObject();
            boolean byCode = code != null && !code.isEmpty() && !"0".equals(code);
            if (byCode ? court.get("courtCode").getAsString().equals(code)
                    : name == null || court.get("courtName").getAsString().contains(name)) {
                found.add(withoutConfig(court));
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            result.add(found.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultcount", found.size());
        body.add("result", result);
        return envelope(SUCCESS, "success", body);
    }

    /** The court's functions: the common config with the court's own settings over it. */
    private StandIn.Reply courtConfig(JsonObject request) {
        JsonObject court = court(request);
        if (court == null) {
            return envelope(500, "法院不存在", null);
        }
        JsonObject config = standIn.data.getAsJsonObject("courtConfig").deepCopy();
        if (court.has("config")) {
            court.getAsJsonObject("config").entrySet().forEach(entry -> config.add(entry.getKey(), entry.getValue()));
        }
        return envelope(SUCCESS, "success", config);
    }

    private StandIn.Reply etmsConfig(JsonObject request) {
        JsonObject court = court(request);
        return court == null ? envelope(500, "法院不存在", null) : envelope(SUCCESS, "success", withoutConfig(court));
    }

    private StandIn.Reply updateInfo() {
        JsonObject app = standIn.data.getAsJsonObject("app").deepCopy();
        app.addProperty("downAddress", standIn.baseUrl() + "/download/internetkt-" + app.get("newVersion").getAsString() + ".apk");
        return envelope(SUCCESS, "success", app);
    }

    /**
     * The TRTC video service's application id and the user's signature: HMAC-SHA256 of the user
     * and application with the service's secret, as the video service checks it on entering a room.
     */
    private StandIn.Reply trtcSig(JsonObject request) {
        if (!standIn.data.getAsJsonObject("videoServices").get("trtc").isJsonObject()) {
            return envelope(500, "视频服务未开通", null);
        }
        JsonObject trtc = standIn.data.getAsJsonObject("videoServices").getAsJsonObject("trtc");
        String userId = StandIn.string(request, "userId");
        if (userId == null || userId.isEmpty()) {
            return envelope(500, "缺少用户标识", null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("appId", trtc.get("appId").getAsInt());
        body.addProperty("userSig", userSig(trtc, userId));
        return envelope(SUCCESS, "success", body);
    }

    static String userSig(JsonObject trtc, String userId) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(trtc.get("secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(("TLS.identifier:" + userId + "\nTLS.sdkappid:" + trtc.get("appId").getAsInt())
                    .getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(sig);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The party's registered face, or 10010 when the party has none. */
    private StandIn.Reply authInfo(JsonObject request) {
        JsonObject party = standIn.party(StandIn.string(request, "idCardNumber"));
        if (party == null || StandIn.string(party, "faceBase64") == null) {
            return envelope(NO_ACCOUNT, "未查询到认证信息", null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", StandIn.string(party, "name"));
        body.addProperty("idCardNumber", StandIn.string(party, "idCardNumber"));
        body.addProperty("cellNumber", StandIn.string(party, "cellNumber"));
        body.addProperty("faceBase64", StandIn.string(party, "faceBase64"));
        return envelope(SUCCESS, "success", body);
    }

    /** Registers the face of a party, who is added when not known yet. */
    private StandIn.Reply addAuthInfo(JsonObject request) {
        String idCard = StandIn.string(request, "idCardNumber");
        String face = StandIn.string(request, "faceBase64");
        if (idCard == null || face == null || StandIn.string(request, "name") == null) {
            return envelope(500, "认证信息不完整", null);
        }
        JsonObject party = standIn.party(idCard);
        if (party == null) {
            party = new JsonObject();
            party.addProperty("idCardNumber", idCard);
            standIn.data.getAsJsonArray("parties").add(party);
        }
        party.addProperty("name", StandIn.string(request, "name"));
        party.addProperty("cellNumber", StandIn.string(request, "cellNumber"));
        party.addProperty("faceBase64", face);
        return envelope(SUCCESS, "success", new JsonObject());
    }

    /** An order for the face verification service. */
    private StandIn.Reply faceOrder(JsonObject request) {
        if (StandIn.string(request, "idCardNumber") == null) {
            return envelope(500, "缺少身份证号", null);
        }
        JsonObject court = court(request);
        if (court != null && court.has("enableFaceLogin") && !court.get("enableFaceLogin").getAsBoolean()) {
            return envelope(500, "该法院未开通人脸核身", null);
        }
        String order = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonObject body = new JsonObject();
        body.addProperty("appid", "standin");
        body.addProperty("version", "1.0.0");
        body.addProperty("nonce", order.substring(0, 16));
        body.addProperty("userId", StandIn.string(request, "idCardNumber"));
        body.addProperty("sign", order.substring(16));
        body.addProperty("faceId", "face-" + order.substring(0, 8));
        body.addProperty("orderNo", "order-" + order);
        body.addProperty("bizSeqNo", order);
        body.addProperty("license", "");
        return envelope(SUCCESS, "success", body);
    }

    private JsonObject court(JsonObject request) {
        String code = StandIn.string(request, "courtCode");
        return code == null || code.isEmpty() ? null : standIn.court(Integer.parseInt(code));
    }

    private static JsonObject withoutConfig(JsonObject court) {
        JsonObject copy = court.deepCopy();
        copy.remove("config");
        return copy;
    }
}
