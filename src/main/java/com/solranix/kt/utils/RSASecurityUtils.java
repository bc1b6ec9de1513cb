/*
 * Provides RSA key handling and chunked PKCS#1 v1.5 encryption through a lazily created singleton.
 * Keys come from a generator, from an embedded Base64 X.509 public key, or from a caller-supplied
 * Base64 PKCS#8 private key. encrypt splits plaintext into 117-byte chunks and concatenates each
 * chunk's 128-byte ciphertext, and decrypt reverses this by splitting on 128-byte boundaries.
 * These sizes assume a 1024-bit key (128-byte modulus minus 11 bytes of padding overhead). Most
 * failures return null, while private-key parsing and decrypt throw.
 */
package com.solranix.kt.utils;

import android.util.Base64;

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

/**
 * RSA非对称性加解密,分段加解密
 */
public class RSASecurityUtils {
    /**
     * The only static state. Methods use no instance fields, so the instance serves purely as an
     * access point.
     */
    private static RSASecurityUtils instance;
    private static final String ALGORITHM = "RSA";
    /**
     * 1024 bits gives a 128-byte modulus, the block size hard-coded in encrypt and decrypt.
     */
    private static final int DEFAULT_KEYSIZE = 1024;

    private RSASecurityUtils(){
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static RSASecurityUtils getInstance(){
        if(instance == null){
            instance = new RSASecurityUtils();
        }

        return instance;
    }

    /**
     * 生成密钥
     * 密钥越大，密钥对中的私钥就越难破解，但是加密时间也会越长，而且编码后的加密数据也会越长。
     */
    public KeyPair generateKeyPair(){
        KeyPairGenerator keyPairGen;
        // Stays null and is returned as null when the provider has no RSA generator.
        KeyPair keyPair = null;
        try{
            keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
            keyPairGen.initialize(DEFAULT_KEYSIZE);
            keyPair = keyPairGen.generateKeyPair();

        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }

        return keyPair;
    }

    public PublicKey getPubKey() {

        try {
            // An X.509 SubjectPublicKeyInfo key encoded in Base64. Any decoding or parsing
            // exception makes this method return null.
            String pubKeyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdao7Hg+BVB6hKjyvXdj4qg6aFIRLc0CV4/MqmcdbwhyhPDzUeUngO1gdCV5FUwppeor6pIXUM3lFPLs33BPCPQipMxYJMsL7slRXBe4KkqiZJ1IR6pkm4aKNIG1Gxpy4pk4mopxBJng7VAEfgl6HhO2r1ouySR1JOOXD1ahFXAQIDAQAB";

            byte[] decoded = Base64.decode(pubKeyStr, Base64.DEFAULT);
            PublicKey pubKey = RSASecurityUtils.getInstance().generatePublicKeyByKeyBytes(decoded);

            return pubKey;
        } catch (Exception e) {
            return null;
        }
    }

    public PrivateKey getPriKey(String priKeyStr) {
        try {
            // Android's Base64.decode throws IllegalArgumentException on bad input. That
            // exception, like an invalid PKCS#8 spec, is caught below and turned into null.
            byte[] decoded = Base64.decode(priKeyStr, Base64.DEFAULT);
            PrivateKey privateKey = RSASecurityUtils.getInstance().generatePrivateKeyByKeyBytes(decoded);
            return privateKey;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 生成公钥
     */
    public PublicKey generatePublicKeyByKeyBytes(byte[] publicKeyBytes) {
        // The bytes must be DER-encoded SubjectPublicKeyInfo. An invalid spec is only printed and
        // null is returned.
        X509EncodedKeySpec keySpecpublic = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey publicKeyObj = null;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            publicKeyObj = keyFactory.generatePublic(keySpecpublic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKeyObj;

    }

    /**
     * 生成私钥
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    public PrivateKey generatePrivateKeyByKeyBytes(byte[] privateKeyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Unlike the public-key variant, this one lets parsing exceptions propagate; getPriKey is
        // what turns them into null.
        PKCS8EncodedKeySpec keySpecprip = new PKCS8EncodedKeySpec(privateKeyBytes);
        PrivateKey privateKeyObj = null;
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        privateKeyObj = keyFactory.generatePrivate(keySpecprip);

        return privateKeyObj;
    }

    public byte[] encrypt(byte[] src, Key pubkey) {
        Cipher cipher = null;
        try {
            // 使用默认的加密提供程序用指定的公钥初始化Cipher
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 加密的最大字节
        int MAXENCRYPTSIZE = 117;
        byte[] encryptResult = null;
        // Input under 117 bytes is encrypted in one call, and the preallocated array is replaced
        // by doFinal's result.
        if (src.length < MAXENCRYPTSIZE) {
            encryptResult = new byte[128];
            try {
                encryptResult = cipher.doFinal(src);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {

            int length = src.length;

            // 计算分段加密的block数，向上取整
            int blocks = (length % MAXENCRYPTSIZE == 0) ? (length / MAXENCRYPTSIZE) : (length / MAXENCRYPTSIZE + 1);

            encryptResult = new byte[128 * blocks];
            if (blocks == 1) {
                try {
                    encryptResult = cipher.doFinal(src);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return encryptResult;
            }

            // All full chunks except the last are encrypted, and chunk i lands at offset i*128.
            // For 300 bytes, chunks [0,117) and [117,234) go to offsets 0 and 128.
            for (int offset = 0, i = 0; i < blocks - 1; offset += MAXENCRYPTSIZE, i++) {
                byte[] encryptBlock = subarray(src, offset, offset + MAXENCRYPTSIZE);
                try {
                    encryptBlock = cipher.doFinal(encryptBlock);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                if (i == 0) {
                    System.arraycopy(encryptBlock, 0, encryptResult, 0, encryptBlock.length);
                } else {
                    System.arraycopy(encryptBlock, 0, encryptResult, i * 128, encryptBlock.length);
                }


            }

            // The last chunk runs from (blocks-1)*117 to the end, whether full or shorter. For 300
            // bytes that is [234,300), 66 bytes, written at offset 256.
            int offset = (blocks - 1) * MAXENCRYPTSIZE;

            byte[] encryptBlock = subarray(src, offset, length);
            try {
                encryptBlock = cipher.doFinal(encryptBlock);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            System.arraycopy(encryptBlock, 0, encryptResult, (blocks - 1) * 128, encryptBlock.length);

        }
        return encryptResult;
    }

    /**
     * Clamps start to 0 and end to the array length, returns an empty array for an empty or
     * reversed range and null for null input. For example, a 10-byte array with (-3, 20) returns a
     * copy of all 10 bytes.
     */
    public static byte[] subarray(byte[] src, int start, int end) {

        if (src == null)
            return null;

        // 数组边界
        if (start < 0)
            start = 0;
        if (end > src.length)
            end = src.length;

        if (end - start <= 0)
            return new byte[0];

        byte[] result = new byte[end - start];
        System.arraycopy(src, start, result, 0, end - start);

        return result;
    }
    /**
     * Any initialisation or block failure is rethrown as an Exception with a fixed message, so
     * callers do not get null.
     */
    public byte[] decrypt(byte[] encrypted, Key priKey) throws Exception {
        Cipher cipher;

        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
        } catch (Exception e) {
            throw new Exception("解密失败--decrypt-fail");
        }
        int length = encrypted.length;
        // Only whole 128-byte blocks are processed, so trailing bytes beyond a multiple of 128 are
        // ignored; 384 bytes gives 3 blocks. Empty input gives an empty result.
        int blocks = length / 128;

        int resultLength = 0;
        // This first pass only sums each block's plaintext length so the result array can be sized
        // exactly. The second pass decrypts the same blocks again and copies the output.
        for (int i = 0; i < blocks; i++) {
            byte[] decryptBlock;
            if (i == 0) {
                try {
                    decryptBlock = cipher.doFinal(subarray(encrypted, 0, 128));
                } catch (Exception e) {
                    throw new Exception("解密失败--decrypt-fail");
                }
                resultLength += decryptBlock.length;
            } else {
                int start = i * 128;
                int end = (i + 1) * 128;
                try {
                    decryptBlock = cipher.doFinal(subarray(encrypted, start, end));
                } catch (Exception e) {
                    throw new Exception("解密失败--decrypt-fail");
                }
                resultLength += decryptBlock.length;
            }
        }

        byte[] result = new byte[resultLength];

        int index = 0;
        // Plaintext blocks vary in length (up to 117), so write positions come from the running
        // index rather than from i times a fixed size.
        for (int i = 0; i < blocks; i++) {
            if (i == 0) {
                byte[] decryptBlock;
                try {
                    decryptBlock = cipher.doFinal(subarray(encrypted, 0, 128));
                } catch (Exception e) {
                    throw new Exception("解密失败--decrypt-fail");
                }
                System.arraycopy(decryptBlock, 0, result, 0, decryptBlock.length);
                index += decryptBlock.length;
            } else {
                int start = i * 128;
                int end = (i + 1) * 128;
                byte[] decryptBlock;
                try {
                    decryptBlock = cipher.doFinal(subarray(encrypted, start, end));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception("解密失败--decrypt-fail");
                }
                System.arraycopy(decryptBlock, 0, result, index, decryptBlock.length);
                index += decryptBlock.length;
            }
        }
        return result;
    }
}
