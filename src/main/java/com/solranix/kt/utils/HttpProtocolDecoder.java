package com.solranix.kt.utils;

import com.solranix.common.utils.AESSecurityUtils;

import java.nio.charset.Charset;
import java.security.PrivateKey;

/**
 * Reads a reply or push of the court server's "CHIN" frame: 'C','H','I','N', the body type
 * (0 plain, 1 RSA, 2 AES), 0, the frame length (int, little endian, the whole frame), the body and
 * '\n'. An RSA body is decrypted with the client's private key, an AES body is Base64 of the
 * AES/ECB ciphertext under the session key.
 */
public class HttpProtocolDecoder {
    private static final int HEAD_LENGTH = 10;
    private static HttpProtocolDecoder instance;

    public static synchronized HttpProtocolDecoder getInstance() {
        if (instance == null) {
            instance = new HttpProtocolDecoder();
        }
        return instance;
    }

    public String decode(byte[] bytes, PrivateKey privateKey, byte[] aesKey, Charset charset) throws Exception {
        if (bytes == null || bytes.length < HEAD_LENGTH + ProtocolConstant.ENDTAGE_LENGTH) {
            throw new Exception("protocol length does not satisfy the header: "
                    + (bytes == null ? 0 : bytes.length));
        }
        for (int i = 0; i < ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH; i++) {
            if (bytes[i] != ProtocolConstant.CHIN_HEAD[i]) {
                throw new Exception("protocol head is not CHIN");
            }
        }
        byte[] length = new byte[ProtocolConstant.PROTOCOLLEN];
        System.arraycopy(bytes, 6, length, 0, ProtocolConstant.PROTOCOLLEN);
        int protocolLength = ProtocolUtil.byteArrayToInteger(length);
        if (protocolLength != bytes.length || bytes[bytes.length - 1] != ProtocolConstant.endTage) {
            throw new Exception("protocol length does not satisfy: " + protocolLength + " of " + bytes.length);
        }
        byte[] body = new byte[protocolLength - HEAD_LENGTH - ProtocolConstant.ENDTAGE_LENGTH];
        System.arraycopy(bytes, HEAD_LENGTH, body, 0, body.length);
        byte type = bytes[ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH];
        if (type == ProtocolConstant.ORIGINAL_BODY) {
            return new String(body, charset);
        } else if (type == ProtocolConstant.ENCRYPTION_BODY_RSA) {
            return new String(RSASecurityUtils.getInstance().decrypt(body, privateKey), charset);
        } else if (type == ProtocolConstant.ENCRYPTION_BODY_AES) {
            return new String(AESSecurityUtils.getInstance().aesDecrypt(Base64.decode(body), aesKey), charset);
        }
        throw new Exception("unknown protocol body type: " + type);
    }
}
