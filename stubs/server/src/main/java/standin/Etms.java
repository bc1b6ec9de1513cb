/*
 * Part of the stand-in servers (stubs/server): a court's ETMS server under /etms/. Requests and
 * replies are CHIN frames (Frames) holding {"jpc":{...}}; the login gives each party a session
 * with its own RSA key pair and AES key.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class Etms {
    static final String COOKIE = "ETMSSESSION";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** A logged-in party. */
    /** "idCardNumber/trialPlanId" of each call that its party refused. */
    final java.util.Set<String> refusedCalls = ConcurrentHashMap.newKeySet();

    static final class Session {
        final String id = UUID.randomUUID().toString();
        final String idCardNumber;
        final String cellNumber;
        String courtCode;
        KeyPair rsa;
        String aesKey;

        Session(String idCardNumber, String cellNumber, String courtCode) {
            this.idCardNumber = idCardNumber;
            this.cellNumber = cellNumber;
            this.courtCode = courtCode;
        }
    }

    /** Where a trial's materials download from: TRIAL_FILES + trialPlanId/fileDownLoadName. */
    static final String TRIAL_FILES = "/etms/trialFiles/";
    /** The court server's web pages that the app opens (chat, evidence show, annotation, court broadcast). */
    static final java.util.Set<String> PAGES = java.util.Set.of("/etms/im/index.html", "/etms/evidence-mobile/index.html",
            "/etms/evidence-mobile/pdf/advanced_webViewer/annotate.html");

    /** What each party told the court in its hearings, by idCardNumber, oldest first. */
    final Map<String, com.google.gson.JsonArray> records = new ConcurrentHashMap<>();

    private void record(Session session, JsonObject request) {
        record(session.idCardNumber, request);
    }

    /** Appends while holding the party's array, which /admin/records holds while it reads. */
    private void record(String idCardNumber, JsonObject request) {
        com.google.gson.JsonArray list = records.computeIfAbsent(idCardNumber, id -> new com.google.gson.JsonArray());
        synchronized (list) {
            list.add(request);
        }
    }

    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final StandIn standIn;

    private final Evidence evidence;

    Etms(StandIn standIn) throws java.io.IOException {
        this.standIn = standIn;
        evidence = new Evidence(standIn);
    }

    Session sessionOf(String idCardNumber) {
        for (Session session : sessions.values()) {
            if (session.idCardNumber.equals(idCardNumber)) {
                return session;
            }
        }
        return null;
    }

    StandIn.Reply handle(HttpExchange exchange, byte[] body) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Session session = sessions.get(cookie(exchange));
        if (path.startsWith(TRIAL_FILES)) {
            return trialFile(path.substring(TRIAL_FILES.length()));
        }
        if (PAGES.contains(path)) {
            return page(path);
        }
        if (path.equals(SHARE_UPLOAD)) {
            return shareUpload(exchange, body);
        }
        if (path.startsWith(SHARED_FILES) && sharedFiles.containsKey(path.substring(SHARED_FILES.length()))) {
            String name = path.substring(SHARED_FILES.length());
            return new StandIn.Reply(200, name.endsWith(".pdf") ? "application/pdf" : "image/" + name.substring(name.lastIndexOf('.') + 1),
                    sharedFiles.get(name));
        }
        if (path.equals(NOTE_FILE)) {
            return noteFile(StandIn.query(exchange));
        }
        if (path.equals(CA_PAGE)) {
            return caPage();
        }
        if (path.equals(CA_UPLOAD)) {
            return caPackage(exchange, body);
        }
        if (path.equals(Evidence.UPLOAD)) {
            return evidence.upload(exchange, body);
        }
        if (path.startsWith(Evidence.FILES)) {
            return evidence.download(path.substring(Evidence.FILES.length()), StandIn.query(exchange));
        }
        switch (path) {
            case "/etms/commonProtocol":
                return common(JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject());
            case "/etms/originalProtocol.action": {
                Frames.Frame frame = Frames.read(body);
                JsonObject jpc = jpc(new String(frame.body, java.nio.charset.StandardCharsets.UTF_8));
                return frame(plain(jpc, session), null, Frames.PLAIN);
            }
            case "/etms/cipherProtocol.action": {
                Frames.Frame frame = Frames.read(body);
                for (Session candidate : candidates(session)) {
                    if (candidate.rsa == null) {
                        continue;
                    }
                    try {
                        JsonObject jpc = jpc(Frames.decryptRsa(frame.body, candidate.rsa.getPublic()));
                        return frame(rsa(jpc, candidate), candidate, Frames.RSA);
                    } catch (GeneralSecurityException | RuntimeException notThisSession) {
                        // the next session's key
                    }
                }
                return StandIn.Reply.text(403, "no session for this RSA frame");
            }
            case "/etms/optimizationCipherProtocol.action": {
                Frames.Frame frame = Frames.read(body);
                for (Session candidate : candidates(session)) {
                    if (candidate.aesKey == null) {
                        continue;
                    }
                    try {
                        JsonObject jpc = jpc(Frames.decryptAes(frame.body, candidate.aesKey));
                        return frame(aes(jpc, candidate), candidate, Frames.AES);
                    } catch (GeneralSecurityException | RuntimeException notThisSession) {
                        // the next session's key
                    }
                }
                return StandIn.Reply.text(403, "no session for this AES frame");
            }
            default:
                return StandIn.Reply.text(404, "unknown path " + path);
        }
    }

    private List<Session> candidates(Session session) {
        List<Session> list = new ArrayList<>();
        if (session != null) {
            list.add(session);
        }
        list.addAll(sessions.values());
        return list;
    }

    private static String cookie(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && COOKIE.equals(pair[0])) {
                        return pair[1];
                    }
                }
            }
        }
        return "";
    }

    private static JsonObject jpc(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("jpc");
    }

    /** The reply frame, which also renews the session cookie. */
    private StandIn.Reply frame(JsonObject reply, Session session, byte type) throws GeneralSecurityException {
        JsonObject root = new JsonObject();
        root.add("jpc", reply);
        String json = root.toString();
        byte[] bytes;
        if (type == Frames.AES) {
            bytes = Frames.aes(json, session.aesKey);
        } else if (type == Frames.RSA) {
            bytes = Frames.rsa(json, session.rsa.getPublic());
        } else {
            bytes = Frames.plain(json);
        }
        StandIn.Reply answer = new StandIn.Reply(200, "application/octet-stream", bytes);
        String sessionId = StandIn.string(reply, "sessionId");
        Session owner = session != null ? session : sessionId == null ? null : sessions.get(sessionId);
        reply.remove("sessionId");
        if (owner != null) {
            answer.headers.put("Set-Cookie", COOKIE + "=" + owner.id + "; Path=/");
        }
        return answer;
    }

    static JsonObject result(JsonObject request, int code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("returnDescription", description);
        reply.addProperty("returnCommandType", StandIn.string(request, "commandType"));
        return reply;
    }

    /** Commands of the plain channel: the SMS code, the login, the RSA key and the re-key. */
    private JsonObject plain(JsonObject request, Session session) {
        String command = StandIn.string(request, "commandType");
        String idCard = StandIn.string(request, "idCardNumber");
        String cell = StandIn.string(request, "cellNumber");
        switch (String.valueOf(command)) {
            case "getVerificationCode": {
                JsonObject party = standIn.party(idCard);
                if (party == null || !StandIn.string(party, "cellNumber").equals(cell)) {
                    return result(request, 1, "身份证号与手机号不匹配");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(cell, code);
                System.out.println("SMS to " + cell + ": 您的庭审登录验证码为 " + code);
                return result(request, 0, "验证码已发送");
            }
            case "jpclogin":
                return login(request);
            case "getJPGPrivateKey": {
                Session owner = session != null ? session : sessionOf(idCard);
                if (owner == null) {
                    return result(request, -2, "网络已断开过连接,请重新登录!");
                }
                owner.rsa = newKeyPair();
                JsonObject reply = result(request, 0, "success");
                reply.addProperty("key", Base64.getEncoder().encodeToString(owner.rsa.getPrivate().getEncoded()));
                reply.addProperty("sessionId", owner.id);
                return reply;
            }
            case "getJPGSecretkey": {
                Session owner = session != null ? session : sessionOf(idCard);
                if (owner == null) {
                    return result(request, -2, "网络已断开过连接,请重新登录!");
                }
                JsonObject reply = newAesKey(request, owner);
                reply.addProperty("sessionId", owner.id);
                return reply;
            }
            default:
                return result(request, -1, "不支持的明文命令: " + command);
        }
    }

    private JsonObject rsa(JsonObject request, Session session) {
        if ("getJPGSecretkey".equals(StandIn.string(request, "commandType"))) {
            return newAesKey(request, session);
        }
        return result(request, -1, "不支持的命令");
    }

    /** Commands of the AES channel, once logged in. */
    JsonObject aes(JsonObject request, Session session) throws java.io.IOException {
        String command = StandIn.string(request, "commandType");
        switch (String.valueOf(command)) {
            case "jpcHeartbeat":
                return result(request, 0, "success");
            case "eposReturnCertificationResult":
                record(session, request);
                return result(request, 0, "success");
            case "getMustTrialInfo":
                return mustTrialInfo(request);
            case "getTrialPlans":
                return trialPlans(request, session);
            case "getZalteroLicenseIdOfExtranetClient":
                // A licence server: it never grants one here.
                return result(request, 1, "未获得PDF组件授权");
            case "requestMeeting":
                return requestMeeting(request, session);
            case "viewTrialFiles":
                return trialFiles(request, session);
            case "getSpecifyTrialplan":
                return specifyTrialPlan(request, session);
            case "getLoadFilePublicKey":
                return evidence.filePublicKey(request, StandIn.string(request, "userFlag"));
            case "getEvidenceList":
            case "getEvidenceFileList":
            case "submitEvidence": {
                JsonObject plan = planOfCase(StandIn.string(request, "caseInfoId"), session);
                if (plan == null) {
                    return result(request, 1, "您不是该案件的当事人");
                }
                if ("getEvidenceList".equals(command)) {
                    return evidence.catalogs(request, plan);
                }
                return "submitEvidence".equals(command) ? evidence.submit(request, plan)
                        : evidence.catalogFiles(request, Evidence.catalog(plan, StandIn.string(request, "catalogId")));
            }
            case "deleteEvidenceFile":
                return evidence.delete(request);
            case "getTrialNoteTxt": {
                JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
                JsonObject reply = result(request, plan == null ? 1 : 0, plan == null ? "庭审不存在" : "success");
                reply.addProperty("note", plan == null ? "" : StandIn.string(plan, "note"));
                return reply;
            }
            case "getConfigInfoByViewStage": {
                JsonObject reply = result(request, 0, "success");
                JsonObject comment = new JsonObject();
                comment.addProperty("color", standIn.data.get("annotationColor").getAsString());
                reply.add("commentConfig", comment);
                return reply;
            }
            case "getTrialPlanParticipantInfo": {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement id : request.getAsJsonArray("trialPlanIds")) {
                    JsonObject plan = plan(id.getAsString());
                    if (plan != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("trialPlanId", id.getAsString());
                        item.add("participants", participants(plan));
                        list.add(item);
                    }
                }
                JsonObject reply = result(request, 0, "success");
                reply.add("trialPlanPartyList", list);
                return reply;
            }
            case "partyTrialNoteConfirm":
            case "uploadSigImg":
            case "partySigImgCancel":
            case "screenShareStatusNofity":
            case "sendDeviceStatus":
                record(session, request);
                return result(request, 0, "success");
            case "sendShareFileNotify":
                return shareFile(request, session);
            case "sendShareComment":
                return forward(request, session, "receiveShareComment", "idCardNumberList");
            case "changePosCourt": {
                JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
                if (plan == null || partyOf(plan, session.idCardNumber) == null
                        || !StandIn.string(plan, "courtCode").equals(StandIn.string(request, "courtCode"))) {
                    return result(request, 1, "切换法院失败");
                }
                session.courtCode = StandIn.string(request, "courtCode");
                return result(request, 0, "success");
            }
            case "partyCalledInCancel":
                System.out.println("court: " + session.idCardNumber + " refused the call to " + StandIn.string(request, "trialPlanId"));
                refusedCalls.add(session.idCardNumber + "/" + StandIn.string(request, "trialPlanId"));
                return result(request, 0, "success");
            case "exitLogin":
                sessions.remove(session.id);
                return result(request, 0, "已退出");
            default:
                return result(request, -1, "不支持的命令: " + command);
        }
    }

    private JsonObject newAesKey(JsonObject request, Session session) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        session.aesKey = key.toString();
        JsonObject reply = result(request, 0, "success");
        reply.addProperty("key", session.aesKey);
        return reply;
    }

    /**
     * loginPattern 1: the SMS code sent to the phone; 2: face, checked by the face service before;
     * 3: the party's trial code with its ID card; 4: the trial code alone.
     */
    private JsonObject login(JsonObject request) {
        int pattern = request.has("loginPattern") ? request.get("loginPattern").getAsInt() : 1;
        String idCard = StandIn.string(request, "idCardNumber");
        String cell = StandIn.string(request, "cellNumber");
        String trialCode = StandIn.string(request, "trialCode");
        JsonObject party = standIn.party(idCard);
        switch (pattern) {
            case 1: {
                String code = smsCodes.get(cell);
                if (party == null || code == null || !code.equals(StandIn.string(request, "verificationCode"))) {
                    return result(request, 1, "验证码错误");
                }
                smsCodes.remove(cell);
                break;
            }
            case 2:
                if (party == null || StandIn.string(party, "faceBase64") == null) {
                    return result(request, 1, "未注册人脸信息");
                }
                break;
            case 3:
            case 4: {
                JsonObject holder = trialCodeHolder(trialCode);
                if (holder == null || (pattern == 3 && !StandIn.string(holder, "iDNumber").equals(idCard))) {
                    return result(request, 1, "庭审码错误");
                }
                party = standIn.party(StandIn.string(holder, "iDNumber"));
                break;
            }
            default:
                return result(request, 1, "不支持的登录方式");
        }
        Session session = new Session(StandIn.string(party, "idCardNumber"), StandIn.string(party, "cellNumber"),
                StandIn.string(request, "courtCode"));
        sessions.values().removeIf(old -> old.idCardNumber.equals(session.idCardNumber));
        sessions.put(session.id, session);
        JsonObject reply = result(request, 0, "登录成功");
        reply.addProperty("timestamp", System.currentTimeMillis());
        reply.addProperty("key", session.id);
        reply.addProperty("sig", "");
        reply.addProperty("tencentLoginName", session.idCardNumber);
        reply.addProperty("partyName", StandIn.string(party, "name"));
        reply.addProperty("idCardNumber", session.idCardNumber);
        reply.addProperty("cellNumber", session.cellNumber);
        reply.addProperty("sessionId", session.id);
        return reply;
    }

    /** The party's plans at this court, newest first as the data lists them, one page of them. */
    private JsonObject trialPlans(JsonObject request, Session session) {
        com.google.gson.JsonArray mine = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement element : standIn.data.getAsJsonArray("trialPlans")) {
            JsonObject plan = element.getAsJsonObject();
            if (StandIn.string(plan, "courtCode").equals(StandIn.string(request, "courtCode"))
                    && partyOf(plan, session.idCardNumber) != null) {
                mine.add(planForClient(plan));
            }
        }
        int rows = request.has("nowRowNumber") ? request.get("nowRowNumber").getAsInt() : 10;
        int page = request.has("nowPageNumber") ? request.get("nowPageNumber").getAsInt() : 1;
        com.google.gson.JsonArray shown = new com.google.gson.JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            shown.add(mine.get(i));
        }
        JsonObject reply = result(request, 0, "success");
        reply.add("trialplans", shown);
        reply.addProperty("totalRowNumber", mine.size());
        return reply;
    }

    /** A plan as the client reads it: judges by name, parties with their names, no trial codes. */
    private JsonObject planForClient(JsonObject plan) {
        JsonObject copy = plan.deepCopy();
        copy.remove("materials");
        copy.remove("catalogs");
        com.google.gson.JsonArray judges = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement id : plan.getAsJsonArray("judges")) {
            for (com.google.gson.JsonElement judge : standIn.data.getAsJsonArray("judges")) {
                if (id.getAsString().equals(StandIn.string(judge.getAsJsonObject(), "judgeId"))) {
                    judges.add(judge);
                }
            }
        }
        copy.add("judges", judges);
        for (com.google.gson.JsonElement element : copy.getAsJsonArray("partys")) {
            JsonObject party = element.getAsJsonObject();
            party.remove("trialCode");
            JsonObject person = standIn.party(StandIn.string(party, "iDNumber"));
            party.addProperty("name", person == null ? "" : StandIn.string(person, "name"));
        }
        return copy;
    }

    /**
     * A party shares a file with the others of a hearing (shareSwitch 1) or stops (2): allowed
     * (IsAllow 1) while the hearing is on; the others get receiveShareFileNotify.
     */
    private JsonObject shareFile(JsonObject request, Session session) throws java.io.IOException {
        record(session, request);
        JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
        if (plan == null || partyOf(plan, session.idCardNumber) == null) {
            return result(request, 1, "您不是该庭审的当事人");
        }
        boolean allowed = plan.get("trialStatus").getAsInt() == 2;
        JsonObject reply = allowed ? forward(request, session, "receiveShareFileNotify", "idCardLists") : result(request, 0, "庭审未在进行");
        reply.addProperty("IsAllow", allowed ? 1 : 0);
        return reply;
    }

    /** Sends the request on as a push of this command to the parties it lists under the key. */
    private JsonObject forward(JsonObject request, Session session, String command, String listKey) {
        JsonObject jpc = request.deepCopy();
        jpc.addProperty("commandType", command);
        jpc.remove(listKey);
        JsonObject push = new JsonObject();
        push.add("jpc", jpc);
        com.google.gson.JsonArray parties = request.getAsJsonArray(listKey);
        for (com.google.gson.JsonElement party : parties == null ? new com.google.gson.JsonArray() : parties) {
            String idCard = StandIn.string(party.getAsJsonObject(), "idCardNumber");
            try {
                standIn.push.send(idCard, push.toString(), sessionOf(idCard));
            } catch (GeneralSecurityException | RuntimeException e) {
                System.out.println("push to " + idCard + ": " + e);
            }
        }
        return result(request, 0, "success");
    }

    /** One plan of the party's, as the hearing screens read it. */
    private JsonObject specifyTrialPlan(JsonObject request, Session session) {
        JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
        if (plan == null || partyOf(plan, session.idCardNumber) == null) {
            return result(request, 1, "您不是该庭审的当事人");
        }
        JsonObject reply = result(request, 0, "success");
        JsonObject client = planForClient(plan);
        for (String key : client.keySet()) {
            reply.add(key, client.get(key));
        }
        return reply;
    }

    /** The plan of a case that the party is in. */
    private JsonObject planOfCase(String caseId, Session session) {
        for (com.google.gson.JsonElement element : standIn.data.getAsJsonArray("trialPlans")) {
            JsonObject plan = element.getAsJsonObject();
            if (StandIn.string(plan, "caseId").equals(caseId) && partyOf(plan, session.idCardNumber) != null) {
                return plan;
            }
        }
        return null;
    }

    /** The materials of a plan that the party is in, each with its size and where it downloads from. */
    private JsonObject trialFiles(JsonObject request, Session session) throws java.io.IOException {
        JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
        if (plan == null || partyOf(plan, session.idCardNumber) == null) {
            return result(request, 1, "您不是该庭审的当事人");
        }
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement element : plan.getAsJsonArray("materials")) {
            JsonObject material = element.getAsJsonObject().deepCopy();
            material.addProperty("fileSize", Documents.material(plan, material).length);
            material.addProperty("fileDownLoadUrl", standIn.baseUrl() + TRIAL_FILES + StandIn.string(plan, "trialplanId")
                    + "/" + StandIn.string(material, "fileDownLoadName"));
            files.add(material);
        }
        JsonObject reply = result(request, 0, "success");
        reply.add("trialFiles", files);
        return reply;
    }

    /** A material's file: "trialPlanId/fileDownLoadName"; one the court removed after listing it is gone. */
    private StandIn.Reply trialFile(String planAndName) throws java.io.IOException {
        String[] parts = planAndName.split("/", 2);
        JsonObject plan = plan(parts[0]);
        if (plan != null && parts.length == 2) {
            for (com.google.gson.JsonElement element : plan.getAsJsonArray("materials")) {
                if (parts[1].equals(StandIn.string(element.getAsJsonObject(), "fileDownLoadName"))
                        && !element.getAsJsonObject().has("removed")) {
                    return new StandIn.Reply(200, "application/octet-stream", Documents.material(plan, element.getAsJsonObject()));
                }
            }
        }
        return StandIn.Reply.text(404, "no such material");
    }

    /** A web page of the court server: it shows which page it is and the query it was opened with. */
    private static StandIn.Reply page(String path) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + "<h3>" + path + "</h3><pre id=\"query\"></pre><script>document.getElementById('query').textContent"
                + " = decodeURIComponent(location.search + location.hash).split(/[?&]/).join('\\n');</script></body></html>";
        return new StandIn.Reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The plain JSON channel: getTrialNotePDF, the transcript of a plan the party is in as a PDF
     * (Base64), made from the transcript the data holds.
     */
    private StandIn.Reply common(JsonObject request) throws java.io.IOException {
        JsonObject reply;
        JsonObject plan = plan(String.valueOf(StandIn.string(request, "trialPlanId")));
        if (!"getTrialNotePDF".equals(StandIn.string(request, "commandType"))) {
            reply = result(request, 1, "不支持的命令");
        } else if (plan == null || partyOf(plan, StandIn.string(request, "idCardNumber")) == null) {
            reply = result(request, 1, "庭审不存在");
        } else {
            reply = result(request, 0, "success");
            reply.addProperty("pdf", java.util.Base64.getEncoder().encodeToString(transcript(plan)));
        }
        return StandIn.Reply.json(reply);
    }

    static final String SHARE_UPLOAD = "/etms/uploadFile/uploadShareFiles";
    static final String SHARED_FILES = "/etms/sharedFiles/";
    /** Files the parties shared in their hearings, by fileId.type. */
    private final Map<String, byte[]> sharedFiles = new ConcurrentHashMap<>();

    /**
     * A file a party shares in its hearing: the fileSign header must be {idCardNumber, timestamp}
     * of the other two headers, AES-encrypted with the party's session key; a picture or PDF (wjlx)
     * of a hearing the party is in, its Base64 content (wjnr) of the size it names (wjdx). The file
     * is then served under SHARED_FILES.
     */
    private StandIn.Reply shareUpload(HttpExchange exchange, byte[] body) {
        String idCard = exchange.getRequestHeaders().getFirst("idCardNumber");
        JsonObject request = jpc(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        JsonObject ywcs = request.getAsJsonObject("ywcs");
        JsonObject plan = ywcs == null ? null : plan(String.valueOf(StandIn.string(ywcs, "trialPlanId")));
        String type = String.valueOf(StandIn.string(request, "wjlx")).toLowerCase(java.util.Locale.ROOT);
        JsonObject jpc = new JsonObject();
        String refusal = null;
        byte[] content = null;
        try {
            Session session = sessionOf(String.valueOf(idCard));
            JsonObject sign = JsonParser.parseString(Frames.decryptAes(exchange.getRequestHeaders().getFirst("fileSign")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), session.aesKey)).getAsJsonObject();
            if (!idCard.equals(StandIn.string(sign, "idCardNumber"))
                    || !exchange.getRequestHeaders().getFirst("timestamp").equals(StandIn.string(sign, "timestamp"))) {
                refusal = "签名校验失败";
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            refusal = "签名校验失败";
        }
        if (refusal == null && (plan == null || partyOf(plan, idCard) == null)) {
            refusal = "您不是该庭审的当事人";
        } else if (refusal == null && !java.util.Set.of("jpg", "jpeg", "png", "pdf").contains(type)) {
            refusal = "不支持的文件类型";
        } else if (refusal == null) {
            content = java.util.Base64.getMimeDecoder().decode(String.valueOf(StandIn.string(request, "wjnr")));
            if (content.length != request.get("wjdx").getAsLong()) {
                refusal = "文件不完整";
            }
        }
        jpc.addProperty("fhm", refusal == null ? 0 : 1);
        jpc.addProperty("fhms", refusal == null ? "success" : refusal);
        if (refusal == null) {
            String fileId = UUID.randomUUID().toString().replace("-", "");
            sharedFiles.put(fileId + "." + type, content);
            JsonObject file = new JsonObject();
            file.addProperty("fileId", fileId);
            file.addProperty("fileURI", SHARED_FILES + fileId + "." + type);
            file.addProperty("fileSourceName", StandIn.string(request, "wjmc"));
            file.addProperty("fileType", type);
            jpc.add("ywcs", file);
        }
        JsonObject reply = new JsonObject();
        reply.add("jpc", jpc);
        return StandIn.Reply.json(reply);
    }

    static final String NOTE_FILE = "/etms/uploadFile/downloadTrialNoteFile";

    /** The transcript of a plan the party is in, as a PDF to keep; 404 for anyone else's. */
    private StandIn.Reply noteFile(Map<String, String> query) throws java.io.IOException {
        JsonObject plan = plan(String.valueOf(query.get("trialPlanId")));
        if (plan == null || partyOf(plan, query.get("idCardNumber")) == null) {
            return StandIn.Reply.text(404, "no such transcript");
        }
        return new StandIn.Reply(200, "application/pdf", transcript(plan));
    }

    /** A plan's transcript as a PDF, its note the document's subject. */
    private static byte[] transcript(JsonObject plan) throws java.io.IOException {
        String note = StandIn.string(plan, "note");
        return Documents.transcript(note == null ? "" : note, "Trial transcript", "Trial plan " + StandIn.string(plan, "trialplanId"));
    }

    static final String CA_PAGE = "/etms/ca/index.html";
    static final String CA_UPLOAD = "/etms/uploadFile/uploadBJCASignEncryptPackage";

    /**
     * The CA's signing page: the party signs and the page hands the signed package to the app's
     * bridge (shuozhou.js2Native) as bjCaSignOk, or its refusal as bjCaSignCancel.
     */
    private static StandIn.Reply caPage() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>CA</title></head><body>"
                + "<h3>电子签名</h3><button onclick=\"sign()\">签名</button> <button onclick=\"cancel()\">拒绝</button><script>"
                + "function param(n){return new URLSearchParams(location.search).get(n)||'';}"
                + "function sign(){shuozhou.js2Native(JSON.stringify({commandType:'bjCaSignOk',params:{businessId:param('businessId'),"
                + "pageNo:param('pageNo'),signer:param('idCardNum'),signedAt:Date.now()}}));}"
                + "function cancel(){shuozhou.js2Native(JSON.stringify({commandType:'bjCaSignCancel',params:{}}));}"
                + "</script></body></html>";
        return new StandIn.Reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The CA's signed package for a plan's transcript: kept for the party when it names a known plan. */
    private StandIn.Reply caPackage(HttpExchange exchange, byte[] body) {
        JsonObject request = jpc(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        JsonObject ywcs = request.getAsJsonObject("ywcs");
        String trialPlanId = ywcs == null ? null : StandIn.string(ywcs, "trialPlanId");
        JsonObject reply = new JsonObject();
        if (trialPlanId == null || plan(trialPlanId) == null || !request.has("wjnr")) {
            reply.add("jpc", result(request, 1, "签名包不完整"));
        } else {
            request.addProperty("commandType", "uploadBJCASignEncryptPackage");
            record(exchange.getRequestHeaders().getFirst("idCardNumber"), request);
            reply.add("jpc", result(request, 0, "success"));
        }
        return StandIn.Reply.json(reply);
    }

    /**
     * The court's side breaks a party's connection: "key" loses the session's AES key (its frames no
     * longer decrypt, until the party asks for a new key), "session" ends the session (the party must
     * log in again).
     */
    boolean drop(String idCardNumber, String what) {
        Session session = sessionOf(idCardNumber);
        if (session == null) {
            return false;
        }
        if ("session".equals(what)) {
            sessions.remove(session.id);
        } else {
            session.aesKey = null;
        }
        return true;
    }

    JsonObject partyOf(JsonObject plan, String idCardNumber) {
        for (com.google.gson.JsonElement party : plan.getAsJsonArray("partys")) {
            if (StandIn.string(party.getAsJsonObject(), "iDNumber").equals(idCardNumber)) {
                return party.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A party asks to join a hearing. The court answers on the push socket a moment later: admitted
     * while the hearing is on (trialStatus 2), else refused.
     */
    private JsonObject requestMeeting(JsonObject request, Session session) {
        JsonObject plan = plan(StandIn.string(request, "trialPlanId"));
        if (plan == null || partyOf(plan, session.idCardNumber) == null) {
            return result(request, 1, "您不是该庭审的当事人");
        }
        boolean open = plan.get("trialStatus").getAsInt() == 2;
        JsonObject push = new JsonObject();
        JsonObject jpc = new JsonObject();
        jpc.addProperty("commandType", "returnRequestMeetingResult");
        jpc.addProperty("trialPlanId", StandIn.string(plan, "trialplanId"));
        jpc.addProperty("message", open ? "法官已同意您的入会申请" : "庭审尚未开始，请稍后再申请");
        jpc.addProperty("result", open ? 1 : 2);
        push.add("jpc", jpc);
        CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(() -> {
            try {
                standIn.push.send(session.idCardNumber, push.toString(), session);
            } catch (GeneralSecurityException | RuntimeException e) {
                System.out.println("push: " + e);
            }
        });
        return result(request, 0, "入会申请已发送");
    }

    /** The court calls a party into a hearing: the room, its participants and the party's role. */
    JsonObject callIn(String trialPlanId, String idCardNumber) {
        JsonObject plan = plan(trialPlanId);
        JsonObject party = plan == null ? null : partyOf(plan, idCardNumber);
        if (party == null) {
            return null;
        }
        refusedCalls.remove(idCardNumber + "/" + trialPlanId);
        JsonObject jpc = new JsonObject();
        jpc.addProperty("commandType", "partyCalledIn");
        addHearing(jpc, plan, party);
        Session session = sessionOf(idCardNumber);
        String courtCode = StandIn.string(plan, "courtCode");
        if (session != null && !courtCode.equals(session.courtCode)) {
            // A hearing of another court than the one the party is logged in at.
            JsonObject court = standIn.court(Integer.parseInt(courtCode));
            JsonObject courtInfo = new JsonObject();
            courtInfo.addProperty("courtCode", courtCode);
            courtInfo.addProperty("courtName", StandIn.string(court, "courtName"));
            courtInfo.addProperty("tip", StandIn.string(court, "courtName") + "正在呼叫您进入庭审，是否切换到该法院？");
            jpc.add("courtInfo", courtInfo);
        }
        JsonObject push = new JsonObject();
        push.add("jpc", jpc);
        return push;
    }

    JsonObject plan(String trialPlanId) {
        for (com.google.gson.JsonElement element : standIn.data.getAsJsonArray("trialPlans")) {
            if (StandIn.string(element.getAsJsonObject(), "trialplanId").equals(trialPlanId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hearing that a trial code admits to: its room, its participants and this party's role. */
    private JsonObject mustTrialInfo(JsonObject request) {
        String code = StandIn.string(request, "simpleTrialCode");
        JsonObject plan = planOfTrialCode(code);
        if (plan == null) {
            return result(request, 1, "庭审码错误");
        }
        JsonObject holder = trialCodeHolder(code);
        JsonObject reply = result(request, 0, "success");
        addHearing(reply, plan, holder);
        reply.addProperty("videoGateway", "");
        reply.addProperty("rtcType", 1);
        reply.addProperty("cloudAccountType", 1);
        return reply;
    }

    /** The hearing of a plan as the app joins it: its room, its participants and this party's role. */
    private void addHearing(JsonObject target, JsonObject plan, JsonObject party) {
        target.addProperty("trialPlanId", StandIn.string(plan, "trialplanId"));
        target.addProperty("caseNumber", StandIn.string(plan, "caseNumber"));
        target.addProperty("roomID", StandIn.string(plan, "roomID"));
        target.addProperty("upVideoWidth", 640);
        target.addProperty("upVideoHeight", 360);
        target.add("participants", participants(plan));
        String type = StandIn.string(party, "participantTypeCode");
        target.addProperty("participantTypeCode", type == null ? "1" : type);
        target.addProperty("participantTypeName", StandIn.string(party, "litigationStatus"));
        target.addProperty("participantKindName", StandIn.string(party, "litigationStatus"));
        target.addProperty("participantName", StandIn.string(standIn.party(StandIn.string(party, "iDNumber")), "name"));
    }

    /** The plan's parties as the hearing's participants. */
    com.google.gson.JsonArray participants(JsonObject plan) {
        com.google.gson.JsonArray people = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement element : plan.getAsJsonArray("partys")) {
            JsonObject party = element.getAsJsonObject();
            JsonObject person = new JsonObject();
            person.addProperty("participantID", StandIn.string(party, "iDNumber"));
            person.addProperty("participantName", StandIn.string(standIn.party(StandIn.string(party, "iDNumber")), "name"));
            person.addProperty("participantTypeName", StandIn.string(party, "litigationStatus"));
            person.addProperty("lineStatus", sessionOf(StandIn.string(party, "iDNumber")) != null ? 1 : 0);
            people.add(person);
        }
        return people;
    }

    JsonObject planOfTrialCode(String trialCode) {
        for (com.google.gson.JsonElement plan : standIn.data.getAsJsonArray("trialPlans")) {
            for (com.google.gson.JsonElement party : plan.getAsJsonObject().getAsJsonArray("partys")) {
                if (trialCode != null && trialCode.equals(StandIn.string(party.getAsJsonObject(), "trialCode"))) {
                    return plan.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The party entry of a trial plan that holds this trial code. */
    JsonObject trialCodeHolder(String trialCode) {
        if (trialCode == null) {
            return null;
        }
        for (com.google.gson.JsonElement plan : standIn.data.getAsJsonArray("trialPlans")) {
            for (com.google.gson.JsonElement party : plan.getAsJsonObject().getAsJsonArray("partys")) {
                if (trialCode.equals(StandIn.string(party.getAsJsonObject(), "trialCode"))) {
                    return party.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
