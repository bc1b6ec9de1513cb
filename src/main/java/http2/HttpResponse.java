/*
 * Base holder for an HTTP result, filled through setters: status code, body bytes, headers, URL,
 * API type and any failure exception. isSuccess accepts only 200 and 201, and toString prints
 * every field.
 */
package http2;

import com.valvirex.sdk.module.rest.HttpFailException;

import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class HttpResponse {
    public int code;
    public ByteBuffer data;
    public Exception exception;
    public String apiType;
    public HashMap headers;
    public String url;

    public HttpResponse() {
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setException(HttpFailException exception) {
        this.exception = exception;
    }

    public final void setContentType(String contentType) {
        // headers is not created here; a subclass must set it first, as StreamHttpResponse does,
        // or this throws NullPointerException.
        this.headers.put("Content-Type", contentType);
    }

    public final void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean isSuccess() {
        // Other 2xx codes such as 204 count as failure, as does the default 0 when no code was
        // set.
        return 200 == this.code || 201 == this.code;
    }

    @Override
    public final String toString() {
        return "HttpResponse{code=" + this.code + ", url='" + this.url + "', headers=" + this.headers + ", data=" + this.data + ", exception=" + this.exception + ", apiType=" + this.apiType + '}';
    }
}
