/*
 * Gives Gson the generic Map<String, Object> type for parsing media config JSON.
 */
package app.callmodule;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, Object>> {
}
