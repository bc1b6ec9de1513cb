/*
 * Sets the method to POST and stores the target URI.
 */
package http;

import java.net.URI;

public final class PostRequest extends BytesRequest {
    public PostRequest(URI uri) {
        this.method = "POST";
        this.uri = uri;
    }
}
