/*
 * Exposes DataInputStream's typed read methods over a caller-supplied buffered stream.
 */
package app.socket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

public final class BufferedDataReader extends DataInputStream {

    public BufferedDataReader(BufferedInputStream in) {
        super(in);
    }
}
