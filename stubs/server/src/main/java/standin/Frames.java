/*
 * Part of the stand-in court server (stubs/server): the court server's "CHIN" frames, written
 * from what the app's frame writers and reply decoder expect.
 *
 * 'C' 'H' 'I' 'N' | body type (0 plain, 1 RSA, 2 AES) | 0 | frame length, int little endian,
 * the whole frame | body | '\n'
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Frames {
    public static final byte PLAIN = 0;
    public static final byte RSA = 1;
    public static final byte AES = 2;
    private static final int HEAD = 10;

    private Frames() {
    }

    /** The type and the still encrypted body of a frame. */
    public static final class Frame {
        public final byte type;
        public final byte[] body;

        Frame(byte type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static Frame read(byte[] bytes) {
        if (bytes.length < HEAD + 1 || bytes[0] != 'C' || bytes[1] != 'H' || bytes[2] != 'I' || bytes[3] != 'N') {
            throw new IllegalArgumentException("not a CHIN frame");
        }
        int length = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8 | (bytes[8] & 0xff) << 16 | (bytes[9] & 0xff) << 24;
        if (length != bytes.length || bytes[length - 1] != '\n') {
            throw new IllegalArgumentException("frame length " + length + " of " + bytes.length + " bytes");
        }
        return new Frame(bytes[4], Arrays.copyOfRange(bytes, HEAD, length - 1));
    }

    public static byte[] write(byte type, byte[] body) {
        int length = HEAD + body.length + 1;
        byte[] frame = new byte[length];
        frame[0] = 'C';
        frame[1] = 'H';
        frame[2] = 'I';
        frame[3] = 'N';
        frame[4] = type;
        for (int i = 0; i < 4; i++) {
            frame[6 + i] = (byte) (length >>> (8 * i));
        }
        System.arraycopy(body, 0, frame, HEAD, body.length);
        frame[length - 1] = '\n';
        return frame;
    }

    public static byte[] plain(String json) {
        return write(PLAIN, json.getBytes(StandardCharsets.UTF_8));
    }

    /** RSA/ECB/PKCS1Padding in 117-byte blocks, as the app splits its own RSA bodies. */
    public static byte[] rsa(String json, Key key) throws GeneralSecurityException {
        return write(RSA, rsaBlocks(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), key, 117));
    }

    public static byte[] aes(String json, String key) throws GeneralSecurityException {
        byte[] cipher = aesCipher(Cipher.ENCRYPT_MODE, key).doFinal(json.getBytes(StandardCharsets.UTF_8));
        return write(AES, Base64.getEncoder().encode(cipher));
    }

    public static String decryptRsa(byte[] body, Key key) throws GeneralSecurityException {
        return new String(rsaBlocks(Cipher.DECRYPT_MODE, body, key, 128), StandardCharsets.UTF_8);
    }

    public static String decryptAes(byte[] body, String key) throws GeneralSecurityException {
        byte[] cipher = Base64.getMimeDecoder().decode(body);
        return new String(aesCipher(Cipher.DECRYPT_MODE, key).doFinal(cipher), StandardCharsets.UTF_8);
    }

    private static Cipher aesCipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    private static byte[] rsaBlocks(int mode, byte[] input, Key key, int block) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int start = 0; start < input.length || start == 0; start += block) {
            out.writeBytes(cipher.doFinal(input, start, Math.min(block, input.length - start)));
        }
        return out.toByteArray();
    }
}
