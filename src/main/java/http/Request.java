/*
 * Base HTTP request whose method, URI, headers, timeouts, gateway params and enabled flag sit in
 * public fields that subclasses fill in. DEFAULT_HEADERS is a single static map shared by all
 * requests.
 */
package http;

import com.valvirex.sdk.model.GateWayParams;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Request {
    public static final HashMap DEFAULT_HEADERS = new HashMap();
    public int connectTimeout;
    public boolean enabled;
    public Map headers;
    public String method;
    public GateWayParams params;
    public int readTimeout;
    public URI uri;

    static {
        DEFAULT_HEADERS.put("Accept", "application/json");
        DEFAULT_HEADERS.put("Accept-Charset", "UTF-8");
        DEFAULT_HEADERS.put("Accept-Encoding", "gzip");
        // The locale is read once when the class loads, turning for example en_US into en-US, so
        // later locale changes are not reflected.
        DEFAULT_HEADERS.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        DEFAULT_HEADERS.put("Content-Type", "application/json;charset=UTF-8");
    }

    public final int getConnectTimeout() {
        return this.connectTimeout;
    }

    public final GateWayParams getParams() {
        return this.params;
    }

    public final int getReadTimeout() {
        return this.readTimeout;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setHeaders(Map map) {
        // Replaces the map reference outright, and getHeaders returns that same map rather than a
        // copy.
        this.headers = map;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final URI getUri() {
        return this.uri;
    }

    public final String getMethod() {
        return this.method;
    }
}
