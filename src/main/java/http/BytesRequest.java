/*
 * Request with an optional byte-array body, which it can copy into a caller's buffer or write to a
 * stream and flush.
 */
package http;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.HashMap;

import http2.StreamHttpResponse;

public class BytesRequest extends Request {
    public byte[] body;

    public BytesRequest() {
        // Copies the shared defaults, so adding or removing headers on this request leaves
        // DEFAULT_HEADERS unchanged.
        this.headers = new HashMap(Request.DEFAULT_HEADERS);
        this.connectTimeout = 30000;
        this.readTimeout = 30000;
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final StreamHttpResponse newResponse() {
        return new StreamHttpResponse();
    }

    public final int copyBodyInto(byte[] bArr) {
        byte[] bArr2 = this.body;
        if (bArr2 != null) {
            // Copies at most the buffer's length: a 10-byte body into a 4-byte array copies 4
            // bytes and returns 4, and a null body returns 0.
            int min = Math.min(bArr2.length, bArr.length);
            System.arraycopy(this.body, 0, bArr, 0, min);
            return min;
        }
        return 0;
    }

    public final void writeTo(BufferedOutputStream bufferedOutputStream) throws IOException {
        byte[] bArr = this.body;
        if (bArr != null) {
            bufferedOutputStream.write(bArr);
            bufferedOutputStream.flush();
        }
    }

    public final boolean hasBody() {
        byte[] bArr = this.body;
        return bArr != null && bArr.length > 0;
    }
}
