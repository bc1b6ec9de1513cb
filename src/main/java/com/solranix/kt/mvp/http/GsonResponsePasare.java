package com.solranix.kt.mvp.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the "jpc" object of a decoded court-server reply, {"jpc":{"returnCode":0,...}}, into
 * the type argument of the anonymous subclass: new GsonResponsePasare&lt;ResLogin&gt;() {}.deal(s).
 */
public abstract class GsonResponsePasare<T> {

    public T deal(String response) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonObject root = JsonParser.parseString(response).getAsJsonObject();
        return new Gson().fromJson(root.has("jpc") ? root.get("jpc") : root, type);
    }
}
