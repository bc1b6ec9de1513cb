/*
 * Builds token payloads, request bodies and response data around one AES/ECB/PKCS5Padding scheme
 * keyed directly by raw key bytes, so keys must be 16, 24 or 32 bytes. Encryption runs aesEncrypt
 * then encodeBase64, and decryption runs decodeBase64 then aesDecrypt. The request and response
 * helpers read their key from SPUtil under "aesKey". encodeAESKey, decodeAESKey and aesDecryptData
 * print failures and return null, while aesEncrypt and aesDecrypt throw.
 */
package com.solranix.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESKeyUtils {
    private static final String AES = "AES";
    private static final String SHA1PRNG = "SHA1PRNG";

    /**
     * Holder idiom: the JVM creates keyUtil once, when getInstance first touches SingleTon.
     */
    private static class SingleTon {
        public static AESKeyUtils keyUtil = new AESKeyUtils();
    }

    public static AESKeyUtils getInstance() {
        return SingleTon.keyUtil;
    }

    /**
     * 对密钥进行加密
     *
     * @param token
     * @param encrypt
     * @param key
     * @return
     */
    public String encodeAESKey(String token, String encrypt, String key) {
        // expire carries the current time in milliseconds, so calls made in different milliseconds
        // encrypt different JSON; the JSON bytes use the platform default charset.
        JSONObject jsStr = new JSONObject();
        jsStr.put("expire", System.currentTimeMillis());
        jsStr.put("encrypt", encrypt);
        jsStr.put("token", token);
        String jString = jsStr.toJSONString();
        byte[] te = jString.getBytes();
        String encode = null;
        // Any exception, including aesEncrypt's IllegalStateException for a bad key length, is
        // printed and null is returned.
        try {
            encode = encodeBase64(aesEncrypt(te, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    public String encodeAESKey(String token, String encrypt, String key,long expire) {
        JSONObject jsStr = new JSONObject();
        jsStr.put("expire", expire);
        jsStr.put("encrypt", encrypt);
        jsStr.put("token", token);
        String jString = jsStr.toJSONString();
        byte[] te = jString.getBytes();
        String encode = null;
        try {
            encode = encodeBase64(aesEncrypt(te, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * @param content 加密的字节数组
     * @return
     */
    public byte[] aesEncrypt(byte[] content, String password) {
        try {
            // The password's bytes are the key itself, without derivation: 16 ASCII characters
            // give a 16-byte AES-128 key, while 15 make init throw.
            byte[] keyByte = password.getBytes();
            //生成密钥
            SecretKeySpec key = new SecretKeySpec(keyByte, AES);
            //创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            //初始化
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //加密
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures such as a wrong key length or null input surface as an unchecked
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * 返回密钥byte[]
     *
     * @param seed
     * @return
     * @throws Exception
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance(AES);
        SecureRandom sr = null;
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance(SHA1PRNG, "Crypto");
        } else {
            sr = SecureRandom.getInstance(SHA1PRNG);
        }
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }


    /****
     * string 类型的密码解密
     *
     * @param encode string密码
     * @param key    private key
     * @return
     */
    public String decodeAESKey(String encode, byte[] key) {
        String decode = null;
        // Base64 decoding sits outside the try, so malformed input throws; a cipher failure
        // through AESSecurityUtils is printed and yields null, and the plaintext is read as UTF-8.
        byte[] content = decodeBase64(encode);
        try {
            decode = new String(AESSecurityUtils.getInstance().aesDecrypt(content, key), "utf-8");

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * NO_WRAP keeps the Base64 output on one line, so it fits inside a JSON value unchanged.
     */
    public String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] decodeBase64(String base64Code) {
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }

    /**
     * Mirrors aesEncrypt with the key as bytes, but lets GeneralSecurityException reach the
     * caller; ciphertext whose length is not a multiple of 16 bytes fails in doFinal.
     */
    public byte[] aesDecrypt(byte[] encryptBytes, byte[] decryptKey) throws GeneralSecurityException {
        SecretKeySpec key = new SecretKeySpec(decryptKey, AES);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte decryptBytes[] = cipher.doFinal(encryptBytes);
        return decryptBytes;
    }

    //将对象转换成字节数组
    public byte[] toByteArray(Object obj) {
        // Uses Java serialization; an object that is not Serializable raises
        // NotSerializableException, an IOException, so null comes back.
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * aes加密请求参数
     *
     * @param context
     * @param requestParams
     * @return
     */
    public JSONObject aesEncryptParam(Context context, JSONObject requestParams) {
        JSONObject jsonObject = new JSONObject();
        // An unusable stored key makes aesEncrypt throw IllegalStateException, which is not caught
        // here and reaches the caller.
        String aesKey = SPUtil.get(context, "aesKey", "").toString();
        byte[] byteAesKey = null;
        try {
            byteAesKey = requestParams.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = aesEncrypt(byteAesKey, aesKey);
        // The UTF-8 JSON is encrypted and returned wrapped as {"encryptContent": Base64
        // ciphertext}.
        jsonObject.put("encryptContent", encodeBase64(bytes));
        return jsonObject;
    }

    /**
     * Same flow as the JSONObject overload, for an array body.
     */
    public JSONObject aesEncryptParam(Context context, JSONArray arr) {
        JSONObject jsonObject = new JSONObject();
        String aesKey = SPUtil.get(context, "aesKey", "").toString();
        byte[] byteAesKey = null;
        try {
            byteAesKey = arr.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = aesEncrypt(byteAesKey, aesKey);
        jsonObject.put("encryptContent", encodeBase64(bytes));
        return jsonObject;
    }

    /**
     * aes解密请求返回的'data'
     *
     * @param context
     * @param encodeData
     * @return
     */
    public String aesDecryptData(Context context, String encodeData) {
        // Malformed Base64 throws here, before the try; a decryption failure instead returns null,
        // and the plaintext uses the default charset.
        byte[] bys = decodeBase64(encodeData);
        String decodeData = "";
        String aesKey = SPUtil.get(context, "aesKey", "").toString();
        try {
            decodeData = new String(aesDecrypt(bys, aesKey.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            decodeData = null;
        }
        return decodeData;
    }


}
