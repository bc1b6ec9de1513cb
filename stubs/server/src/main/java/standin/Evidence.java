/*
 * Part of the stand-in servers (stubs/server): a court's evidence store. Each trial plan's evidence
 * catalogs come from the data; parties upload files to it (multipart, at most 9 a call), submit
 * a catalog, delete files; files download with the token the app builds from its file key.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.fileupload.MultipartStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Evidence {
    static final String UPLOAD = "/etms/uploadFile/uploadEvidenceFile";
    static final String FILES = "/etms/evidenceFiles/";
    /** The most files one upload call takes. */
    static final int MAX_FILES = 9;

    private final StandIn standIn;
    /** A party's key for download tokens, by idCardNumber. */
    private final Map<String, String> fileKeys = new ConcurrentHashMap<>();
    /** Every file, by fileId: name, type, bytes. */
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    static final class StoredFile {
        final String fileId;
        final String fileName;
        final String fileType;
        final byte[] bytes;

        StoredFile(String fileId, String fileName, String fileType, byte[] bytes) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileType = fileType;
            this.bytes = bytes;
        }
    }

    Evidence(StandIn standIn) throws IOException {
        this.standIn = standIn;
        for (JsonElement plan : standIn.data.getAsJsonArray("trialPlans")) {
            for (JsonElement catalog : plan.getAsJsonObject().getAsJsonArray("catalogs")) {
                JsonArray list = catalog.getAsJsonObject().getAsJsonArray("files");
                for (JsonElement element : list == null ? new JsonArray() : list) {
                    JsonObject file = element.getAsJsonObject();
                    String name = StandIn.string(file, "fileName");
                    files.put(StandIn.string(file, "fileId"), new StoredFile(StandIn.string(file, "fileId"), name,
                            StandIn.string(file, "fileType"), Documents.evidence(name, StandIn.string(file, "fileType"))));
                }
            }
        }
    }

    /** The AES key that the party's download tokens are made with. */
    JsonObject filePublicKey(JsonObject request, String idCardNumber) {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        fileKeys.put(idCardNumber, key);
        JsonObject reply = Etms.result(request, 0, "success");
        reply.addProperty("key", key);
        return reply;
    }

    /** A plan's catalogs; 204 when it has none. */
    JsonObject catalogs(JsonObject request, JsonObject plan) {
        JsonArray catalogs = plan.getAsJsonArray("catalogs");
        if (catalogs.size() == 0) {
            return Etms.result(request, 204, "该案件暂无证据");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : catalogs) {
            JsonObject catalog = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"catalogId", "catalogName", "involvedPersonName"}) {
                item.addProperty(key, StandIn.string(catalog, key));
            }
            item.addProperty("evidenceType", catalog.get("evidenceType").getAsInt());
            item.addProperty("edit", true);
            JsonArray ids = catalog.getAsJsonArray("files");
            item.addProperty("fileCount", ids == null ? 0 : ids.size());
            list.add(item);
        }
        JsonObject reply = Etms.result(request, 0, "success");
        reply.add("catalogList", list);
        reply.addProperty("couldSubmitEvidence", plan.get("trialStatus").getAsInt() != 3);
        reply.addProperty("evidenceSource", 1);
        return reply;
    }

    /** The files of a catalog, each with the URL it downloads from. */
    JsonObject catalogFiles(JsonObject request, JsonObject catalog) {
        if (catalog == null) {
            return Etms.result(request, 1, "证据目录不存在");
        }
        JsonArray list = new JsonArray();
        JsonArray ids = catalog.getAsJsonArray("files");
        for (JsonElement element : ids == null ? new JsonArray() : ids) {
            StoredFile file = files.get(StandIn.string(element.getAsJsonObject(), "fileId"));
            if (file != null) {
                list.add(describe(file, 0));
            }
        }
        JsonObject reply = Etms.result(request, 0, "success");
        reply.addProperty("catalogName", StandIn.string(catalog, "catalogName"));
        reply.addProperty("evidenceType", catalog.get("evidenceType").getAsInt());
        reply.add("fileList", list);
        return reply;
    }

    private JsonObject describe(StoredFile file, int newFile) {
        JsonObject item = new JsonObject();
        item.addProperty("fileId", file.fileId);
        item.addProperty("fileName", file.fileName);
        item.addProperty("fileType", file.fileType);
        item.addProperty("newFile", newFile);
        item.addProperty("url", standIn.baseUrl() + FILES + file.fileId + "?name="
                + URLEncoder.encode(file.fileName, StandardCharsets.UTF_8));
        return item;
    }

    /** A new catalog (operateType 1) or a changed one (2) with the files the party chose. */
    JsonObject submit(JsonObject request, JsonObject plan) {
        JsonArray fileList = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("fileList")) {
            String fileId = StandIn.string(element.getAsJsonObject(), "fileId");
            if (!files.containsKey(fileId)) {
                return Etms.result(request, 1, "文件不存在：" + fileId);
            }
            JsonObject ref = new JsonObject();
            ref.addProperty("fileId", fileId);
            fileList.add(ref);
        }
        JsonObject catalog = catalog(plan, StandIn.string(request, "catalogId"));
        if (catalog == null) {
            catalog = new JsonObject();
            catalog.addProperty("catalogId", "E" + UUID.randomUUID().toString().substring(0, 8));
            plan.getAsJsonArray("catalogs").add(catalog);
        }
        catalog.addProperty("catalogName", StandIn.string(request, "catalogName"));
        catalog.addProperty("evidenceType", request.get("evidenceType").getAsInt());
        catalog.addProperty("involvedPersonName", StandIn.string(request, "involvedPersonName"));
        catalog.add("files", fileList);
        return Etms.result(request, 0, "提交成功");
    }

    JsonObject delete(JsonObject request) {
        return files.remove(StandIn.string(request, "fileId")) == null
                ? Etms.result(request, 1, "文件不存在") : Etms.result(request, 0, "删除成功");
    }

    static JsonObject catalog(JsonObject plan, String catalogId) {
        for (JsonElement element : plan.getAsJsonArray("catalogs")) {
            if (element.getAsJsonObject().get("catalogId").getAsString().equals(catalogId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * POST uploadEvidenceFile: header token = MD5(taskId + timestamp); multipart taskId, courtCode,
     * timestamp and 1 to 9 images under fileList. Answered as flat JSON.
     */
    StandIn.Reply upload(HttpExchange exchange, byte[] body) throws IOException, GeneralSecurityException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        MultipartStream stream = new MultipartStream(new ByteArrayInputStream(body), boundary.getBytes(StandardCharsets.UTF_8), 4096, null);
        Map<String, String> fields = new ConcurrentHashMap<>();
        JsonArray fileInfo = new JsonArray();
        int count = 0;
        String refusal = null;
        for (boolean more = stream.skipPreamble(); more; more = stream.readBoundary()) {
            String headers = stream.readHeaders();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            stream.readBodyData(data);
            String name = between(headers, "name=\"", "\"");
            String fileName = headers.contains("filename=\"") ? between(headers, "filename=\"", "\"") : null;
            if (fileName == null) {
                fields.put(name, data.toString(StandardCharsets.UTF_8));
            } else if (++count > MAX_FILES) {
                refusal = "单次最多上传" + MAX_FILES + "个文件";
            } else if (!isImage(data.toByteArray())) {
                refusal = fileName + "不是图片";
            } else {
                String type = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                StoredFile file = new StoredFile(UUID.randomUUID().toString(), fileName, type, data.toByteArray());
                files.put(file.fileId, file);
                fileInfo.add(describe(file, 1));
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || !token.equalsIgnoreCase(md5(fields.get("taskId") + fields.get("timestamp")))) {
            refusal = "token校验失败";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", refusal == null ? 0 : 1);
        reply.addProperty("returnDescription", refusal == null ? "" : refusal);
        reply.add("fileInfo", refusal == null ? fileInfo : new JsonArray());
        return StandIn.Reply.json(reply);
    }

    /** GET a file: its URL plus &userFlag=&loginType=4&token=Base64(AES(userFlag + time, file key)). */
    StandIn.Reply download(String fileId, Map<String, String> query) throws GeneralSecurityException {
        StoredFile file = files.get(fileId);
        String user = query.get("userFlag");
        String key = user == null ? null : fileKeys.get(user);
        if (key == null || query.get("token") == null) {
            return StandIn.Reply.text(403, "缺少下载凭证");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String token = new String(cipher.doFinal(Base64.getMimeDecoder().decode(query.get("token"))), StandardCharsets.UTF_8);
        if (!token.startsWith(user)) {
            return StandIn.Reply.text(403, "下载凭证无效");
        }
        return file == null ? StandIn.Reply.text(404, "文件不存在") : new StandIn.Reply(200, "application/octet-stream", file.bytes);
    }

    private static boolean isImage(byte[] bytes) {
        return bytes.length > 3 && ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G'
                || (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static String md5(String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
