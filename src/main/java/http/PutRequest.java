/*
 * Sets the method to PUT and stores the target URI.
 */
package http;

import java.net.URI;

public final class PutRequest extends BytesRequest {
    public PutRequest(URI uri) {
        this.method = "PUT";
        this.uri = uri;
    }
}
