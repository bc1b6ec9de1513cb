/*
 * Stand-in for the loose BASE64Decoder jar (package Decoder, not served by any registry): decodes
 * Base64 text, line breaks allowed, as the RSA key helper reads its keys.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
