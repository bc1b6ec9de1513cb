/*
 * Turns RSA keys into JDK key objects, generates RSA key pairs, and encrypts or decrypts byte
 * arrays with RSA/ECB/PKCS1Padding. Callers obtain the shared instance from getInstance. getPubKey
 * and getPriKey decode base64 text and pass the bytes to RSASecurityUtils' key builders, while the
 * test-key methods use this class's own builders. encrypt cuts input into 117-byte pieces and
 * joins their 128-byte ciphertexts; decrypt walks its input in 128-byte blocks. Most failures
 * print a stack trace and return null instead of throwing.
 */
package com.solranix.kt.utils;

import Decoder.BASE64Decoder;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class KtRSASecurityUtils {
    /**
     * Cached shared instance, created on the first getInstance call and returned on every later
     * call.
     */
    private static KtRSASecurityUtils rSASecurityUtils;
    private static final String ALGORITHM = "RSA";
    /**
     * Bit length used by generateKeyPair; a 1024-bit modulus gives the 128-byte RSA blocks that
     * encrypt and decrypt hard-code.
     */
    private static final int DEFAULT_KEYSIZE = 1024;

    //发送方使用它的私钥签名，接收方用发送方已知的公钥来验证签名
    //加密方使用接收方的已知公钥来加密消息，解密方用它的私钥解密消息
    private String publicRsaKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdao7Hg+BVB6hKjyvXdj4qg6aFIRLc0CV4/MqmcdbwhyhPDzUeUngO1gdCV5FUwppeor6pIXUM3lFPLs33BPCPQipMxYJMsL7slRXBe4KkqiZJ1IR6pkm4aKNIG1Gxpy4pk4mopxBJng7VAEfgl6HhO2r1ouySR1JOOXD1ahFXAQIDAQAB";
    /**
     * Base64 text that getTestPrivateRsaKey decodes as PKCS#8 key bytes; if it does not decode to
     * a valid key, that method returns null.
     */
    private String privateRsaKey = "YOUR_RSA_PRIVATE_KEY";

    private KtRSASecurityUtils() {
    }

    /**
     * Lazily creates the instance when the cached field is null, so every caller shares one object
     * and its key fields.
     */
    public static KtRSASecurityUtils getInstance() {
        if (rSASecurityUtils == null) {
            rSASecurityUtils = new KtRSASecurityUtils();
        }
        return rSASecurityUtils;
    }

    //用于测试的公钥
    public PublicKey getTestPublicRsaKey() {
        byte[] keyBytes;
        try {
            // Decodes the base64 field into X.509 key bytes; any decoding or key-spec failure
            // makes the method return null instead of throwing.
            keyBytes = (new BASE64Decoder()).decodeBuffer(publicRsaKey);
            return generatePublicKeyByKeyBytes(keyBytes);
        } catch (Exception e) {
            return null;

        }
    }

    //用于测试的私钥
    public PrivateKey getTestPrivateRsaKey() {
        byte[] keyBytes;
        try {
            // Decodes the base64 private key field into PKCS#8 bytes; any failure, including a
            // spec error from the builder, yields null.
            keyBytes = (new BASE64Decoder()).decodeBuffer(privateRsaKey);
            return generatePrivateKeyByKeyBytes(keyBytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 生成密钥对(公钥和私钥)
     *
     * @return
     */
    public KeyPair generateKeyPair() {
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // Sets the modulus size before generation; if the RSA algorithm is unavailable, the
            // exception is caught and null is returned.
            keyPairGen.initialize(DEFAULT_KEYSIZE);
            keyPair =keyPairGen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keyPair;
    }

    /**
     * 由内置的base64公钥生成PublicKey
     *
     * @return
     */
    public PublicKey getPubKey() {
        PublicKey key = null;
        byte[] keyBytes;
        try {
            String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdao7Hg+BVB6hKjyvXdj4qg6aFIRLc0CV4/MqmcdbwhyhPDzUeUngO1gdCV5FUwppeor6pIXUM3lFPLs33BPCPQipMxYJMsL7slRXBe4KkqiZJ1IR6pkm4aKNIG1Gxpy4pk4mopxBJng7VAEfgl6HhO2r1ouySR1JOOXD1ahFXAQIDAQAB";
            keyBytes = (new BASE64Decoder()).decodeBuffer(pubKey);
            // Builds the key through RSASecurityUtils' instance, not this class's
            // generatePublicKeyByKeyBytes.
            key = RSASecurityUtils.getInstance().generatePublicKeyByKeyBytes(keyBytes);
        } catch (Exception e) {
            return null;
        }
        return key;
    }

    /**
     * 由base64私钥生成PrivateKey
     *
     * @param pirvate
     * @return
     */
    public PrivateKey getPriKey(String pirvate) {
        PrivateKey key = null;
        byte[] keyBytes;
        try {
            keyBytes = (new BASE64Decoder()).decodeBuffer(pirvate);
            // The base64 text must decode to PKCS#8 private key bytes; any decoding or key failure
            // makes this method return null.
            key = RSASecurityUtils.getInstance().generatePrivateKeyByKeyBytes(keyBytes);
        } catch (Exception e) {
            return null;
        }
        return key;
    }

    /**
     * Description 根据密钥byte[] ， 生成公钥
     */
    public PublicKey generatePublicKeyByKeyBytes(byte[] keyBytes) {
        // keyBytes must be a DER X.509 public key encoding; an invalid encoding prints a stack
        // trace and returns null.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance(ALGORITHM);
            return keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Description 根据密钥byte[]， 生成私钥
     */
    public PrivateKey generatePrivateKeyByKeyBytes(byte[] keyBytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Unlike the public-key builder, this method lets algorithm and key-spec exceptions reach
        // the caller.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
    }

    /**
     * Description 公钥加密
     *
     * @return
     */
    public byte[] encrypt(byte[] content, Key publicKey) {
        byte[] cipherContent = null;
        // 加密时超过117字节就报错。为此采用分段加密的办法来加密
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 117 is the 128-byte block of a 1024-bit key minus the 11 bytes that PKCS#1 v1.5 padding
        // needs.
        int block = 117;
        // 加密块数
        int chunk;
        // Rounds the chunk count up: 300 bytes gives 2 full chunks plus a 66-byte remainder, so 3
        // chunks; 234 bytes gives exactly 2. Empty input still counts as 1 chunk.
        if (content.length < block) {
            chunk = 1;
        } else if (content.length % block == 0) {
            chunk = content.length / block;
        } else {
            chunk = (content.length / block) + 1;
        }
        // 输出buffer
        byte[] out = new byte[chunk * 128];
        // out holds chunk*128 bytes because each chunk encrypts to 128 bytes; on the single-chunk
        // path it is replaced by the cipher output.
        if (chunk == 1) {
            try {
                out = cipher.doFinal(content);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            byte[] buffer;
            int pos = 0;
            // Encrypts every chunk except the last and places chunk i's ciphertext at offset
            // i*128. For 300 bytes, input ranges 0-117 and 117-234 land at offsets 0 and 128.
            for (int i = 0; i < chunk - 1; i++) {
                buffer = subarray(content, pos, pos + block);
                try {
                    buffer = cipher.doFinal(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                if (i == 0) {
                    System.arraycopy(buffer, 0, out, 0, buffer.length);
                } else {
                    System.arraycopy(buffer, 0, out, i * 128, buffer.length);
                }
                pos = pos + block;
            }
            // The last chunk runs to the end of the input and may be shorter than 117 bytes; in
            // the 300-byte example it is bytes 234-300, written at offset 256, for 384 bytes in
            // all.
            buffer = subarray(content, (chunk - 1) * block, content.length);
            try {
                buffer = cipher.doFinal(buffer);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            System.arraycopy(buffer, 0, out, (chunk - 1) * 128, buffer.length);
        }
        cipherContent = out;
        return cipherContent;
    }

    /**
     * Description 私钥解密
     *
     * @return
     */
    public byte[] decrypt(byte[] content, Key privateKey) {
        // 按128字节分段解密
        byte[] decryptedContent = null;
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decrypt
        byte[] decrypted = null;
        // Block count uses integer division, so any trailing bytes beyond a multiple of 128 are
        // not decrypted, and input shorter than 128 bytes gives an empty result.
        int block = content.length / 128;
        int outsize = 0;

        // First pass decrypts each block only to sum the plaintext lengths, because a 128-byte
        // block can decrypt to any length up to 117 bytes.
        for (int i = 0; i < block; i++) {
            if (i == 0) {
                try {
                    decrypted = cipher.doFinal(subarray(content, 0, 128));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                outsize = outsize + decrypted.length;
            } else {
                try {
                    decrypted = cipher.doFinal(subarray(content, 128 * i, 128 * (i + 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                outsize = outsize + decrypted.length;
            }
        }
        // Second pass decrypts the same blocks again and copies each plaintext in order into the
        // exactly sized array.
        byte[] out = new byte[outsize];
        outsize = 0;
        for (int i = 0; i < block; i++) {
            if (i == 0) {
                try {
                    decrypted = cipher.doFinal(subarray(content, 0, 128));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                System.arraycopy(decrypted, 0, out, outsize, decrypted.length);
                outsize = outsize + decrypted.length;
            } else {
                try {
                    decrypted = cipher.doFinal(subarray(content, 128 * i, 128 * (i + 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                System.arraycopy(decrypted, 0, out, outsize, decrypted.length);
                outsize = outsize + decrypted.length;
            }
        }
        decryptedContent = out;
        return decryptedContent;
    }


    /**
     * Clamps a negative start to 0 and an end past the array to its length. A null array returns
     * null, and an empty or inverted range returns an empty array. For example, (300-byte array,
     * 234, 351) gives 66 bytes.
     */
    public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
        if (array == null) {
            return null;
        }
        if (startIndexInclusive < 0) {
            startIndexInclusive = 0;
        }
        if (endIndexExclusive > array.length) {
            endIndexExclusive = array.length;
        }

        int newSize = endIndexExclusive - startIndexInclusive;
        if (newSize <= 0) {
            return new byte[0];
        }

        byte[] subarray = new byte[newSize];
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
        return subarray;
    }
}
