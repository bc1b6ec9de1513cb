/*
 * Provides AES/ECB/PKCS5Padding encryption and decryption with caller-supplied key bytes, random
 * 16-character key generation, and byte/hex conversion, all through one lazily created instance.
 * getTextAexKey returns the default-charset bytes of the stored aexKey string. main runs the
 * expected round trip of random key, encrypt and decrypt.
 */
package com.solranix.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

//AES加解密
public class AESSecurityUtils {
    //数据传输秘钥

    private String aexKey = "YOUR_AES_KEY_16B";

    private static AESSecurityUtils instance;
    private static final String AES = "AES";


    private AESSecurityUtils() {
    }

    public static AESSecurityUtils getInstance() {
        if (instance == null) {
            instance = new AESSecurityUtils();
        }
        return instance;
    }

    public byte[] getTextAexKey() {
        return aexKey.getBytes();
    }


    /**
     * @param content 明文
     * @return AES密文
     */
    public byte[] aesEncrypt(byte[] content, byte[] aesKey) throws Exception {
        SecretKey securekey = new SecretKeySpec(aesKey, AES);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        byte[] result = cipher.doFinal(content);
        return result;
    }

    public byte[] aesDecrypt(byte[] encryptBytes, byte[] decryptKey) throws GeneralSecurityException {
        SecretKeySpec key = new SecretKeySpec(decryptKey, AES);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte decryptBytes[] = cipher.doFinal(encryptBytes);
        return decryptBytes;
    }

    /**
     * 生成随机的 AES KEY(16位包含字母数字的字符串)
     *
     * @return
     */
    public String getRandomKey() {
        // Picks 16 characters from 36 lowercase letters and digits with SecureRandom; as
        // single-byte ASCII this gives a 16-byte AES-128 key, with about 82.7 bits of randomness
        // (16 × log2 36).
        Random r = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String z = "abcdefghijklmnopqrstuvwxyz0123456789";
        int len = z.length();
        for (int i = 0; i < 16; i++) {
            sb.append(z.charAt(r.nextInt(len)));
        }
        return sb.toString();
    }

    // 2进制转16进制
    public String parseByte2HexStr(byte[] bys) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bys.length; i++) {
            // Masking with 0xFF reads the byte as 0 to 255, and single digits get a leading zero:
            // byte -1 becomes "FF", byte 10 becomes "0A".
            String hex = Integer.toHexString(bys[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    // 16进制转2进制
    public byte[] parseHexStr2Byte(String hexStr) {
        // Empty input returns null. Pairs of hex digits become bytes, so "0A1F" gives {10, 31} and
        // "FF" gives 15*16+15 = 255, cast to -1. An odd trailing digit is dropped, and a non-hex
        // digit throws NumberFormatException.
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
                    16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    public static void main(String[] args) throws GeneralSecurityException, Exception, UnsupportedEncodingException {
        byte[] textByte = "WEERWRWREW".getBytes("UTF-8");
        String password = AESSecurityUtils.getInstance().getRandomKey();
        // The 10 plaintext bytes are padded to one 16-byte block, so this prints 16 before the
        // decrypted text.
        byte[] b = AESSecurityUtils.getInstance().aesEncrypt(textByte, password.getBytes());
        System.out.println(b.length);
        System.out.println(new String(AESSecurityUtils.getInstance().aesDecrypt(b, password.getBytes())));
    }
}
