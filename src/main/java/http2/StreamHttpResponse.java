/*
 * HTTP response whose body is collected in memory. Callers take the stream from
 * createOutputStream, write to it, then call finishOutput to close it and expose the bytes as
 * data. fromException builds a response carrying only a failure.
 */
package http2;

import com.valvirex.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

public final class StreamHttpResponse extends HttpResponse {
    public ByteArrayOutputStream outputStream;

    public StreamHttpResponse() {
        this.headers = new HashMap();
    }

    public static StreamHttpResponse fromException(Exception exception) {
        StreamHttpResponse response = new StreamHttpResponse();
        response.exception = exception;
        return response;
    }

    public final void finishOutput() {
        if (this.outputStream != null) {
            IoUtil.closeQuietly(this.outputStream);
            // Without a prior createOutputStream call, data stays null.
            this.data = ByteBuffer.wrap(this.outputStream.toByteArray());
        }
    }

    public final ByteArrayOutputStream createOutputStream() {
        // Each call replaces the previous stream, dropping anything written to it.
        this.outputStream = new ByteArrayOutputStream();
        return this.outputStream;
    }
}
