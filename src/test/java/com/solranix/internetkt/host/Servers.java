package com.solranix.internetkt.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Starts the stand-in servers of stubs/server once per JVM and points the app's cloud setting
 * (internetkt.cloud) at them; admin() plays the court's side through the stand-in's /admin/.
 */
public final class Servers {
    private static StandIn standIn;

    private Servers() {
    }

    public static synchronized StandIn start() {
        if (standIn == null) {
            try {
                standIn = StandIn.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in servers did not start", e);
            }
        }
        System.setProperty("internetkt.cloud", standIn.baseUrl());
        return standIn;
    }

    /** The court pushes this command (the JSON of its jpc) to the party's push socket. */
    public static void push(String idCardNumber, String jpc) {
        admin("push?idCardNumber=" + idCardNumber, "{\"jpc\":" + jpc + "}");
    }

    /** What the party sent the court with this command (the stand-in's /admin/records), oldest first. */
    public static List<JSONObject> records(String idCardNumber, String commandType) {
        List<JSONObject> found = new ArrayList<>();
        try {
            JSONArray records = new JSONArray(admin("records?idCardNumber=" + idCardNumber, null));
            for (int i = 0; i < records.length(); i++) {
                if (commandType.equals(records.getJSONObject(i).optString("commandType"))) {
                    found.add(records.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** POSTs (or with a null body GETs) an admin path, e.g. "push?idCardNumber=...", and returns the answer. */
    public static String admin(String pathAndQuery, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start().baseUrl() + "/admin/" + pathAndQuery).openConnection();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status >= 400) {
                    throw new IllegalStateException(pathAndQuery + ": " + status + " " + answer);
                }
                return answer;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
