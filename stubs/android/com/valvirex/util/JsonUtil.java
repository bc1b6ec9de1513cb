/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): its JSON helper.
 */
package com.valvirex.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T toObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
