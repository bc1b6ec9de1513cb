/*
 * Sets the method to GET and stores the target URI.
 */
package http;

import java.net.URI;

public final class GetRequest extends BytesRequest {
    public GetRequest(URI uri) {
        this.method = "GET";
        this.uri = uri;
    }
}
