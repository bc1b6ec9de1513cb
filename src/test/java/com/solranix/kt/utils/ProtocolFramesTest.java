package com.solranix.kt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import standin.Frames;

/**
 * The app's CHIN frame writers and its reply decoder, each way against the court server's
 * frames (as the stand-in writes and reads them).
 */
public class ProtocolFramesTest {
    // Longer than one 117-byte RSA block.
    private static final String JSON = "{\"jpc\":{\"commandType\":\"getJPGSecretkey\",\"courtCode\":\"1001\","
            + "\"idCardNumber\":\"110101199001011234\",\"cellNumber\":\"13800000001\",\"timestamp\":1765958400000,"
            + "\"partyName\":\"张明\"}}";
    private static final String AES_KEY = "Ab3dEf6hIj9lMn2p";

    private static String decode(byte[] frame, KeyPair keys, String aesKey) throws Exception {
        return HttpProtocolDecoder.getInstance().decode(frame, keys == null ? null : keys.getPrivate(),
                aesKey == null ? null : aesKey.getBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void plainFramesBothWays() throws Exception {
        byte[] request = ProtocolUtil.wapperOriginalContentByteProtocol(JSON, StandardCharsets.UTF_8);
        Frames.Frame frame = Frames.read(request);
        assertEquals(Frames.PLAIN, frame.type);
        assertEquals(JSON, new String(frame.body, StandardCharsets.UTF_8));

        assertEquals(JSON, decode(Frames.plain(JSON), null, null));
    }

    @Test
    public void rsaFramesBothWays() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();

        byte[] request = ProtocolUtil.wapperCipherContentByteProtocol(JSON, StandardCharsets.UTF_8, keys.getPrivate());
        Frames.Frame frame = Frames.read(request);
        assertEquals(Frames.RSA, frame.type);
        assertEquals(JSON, Frames.decryptRsa(frame.body, keys.getPublic()));

        assertEquals(JSON, decode(Frames.rsa(JSON, keys.getPublic()), keys, null));
    }

    @Test
    public void aesFramesBothWays() throws Exception {
        byte[] request = KtProtocolUtil.wapperCipherContentByteProtocolAES(JSON, StandardCharsets.UTF_8, AES_KEY.getBytes());
        Frames.Frame frame = Frames.read(request);
        assertEquals(Frames.AES, frame.type);
        assertEquals(JSON, Frames.decryptAes(frame.body, AES_KEY));

        assertEquals(JSON, decode(Frames.aes(JSON, AES_KEY), null, AES_KEY));
    }

    @Test
    public void badLengthIsRefused() throws Exception {
        byte[] frame = Frames.plain(JSON);
        frame[6]++;
        try {
            decode(frame, null, null);
            fail("a frame whose length field is wrong was decoded");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("protocol length does not satisfy"));
        }
        try {
            decode(new byte[5], null, null);
            fail("a frame shorter than its header was decoded");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("protocol length does not satisfy"));
        }
    }
}
