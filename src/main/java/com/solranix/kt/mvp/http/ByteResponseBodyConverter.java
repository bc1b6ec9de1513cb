/*
 * Retrofit converter that reads the whole response body into a byte array and always closes the
 * body. IOExceptions are logged and rethrown; any other exception is logged and yields an empty
 * array.
 */
package com.solranix.kt.mvp.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * @Package: com.solranix.kt.mvp.http
 * @ClassName: ByteResponseBodyConverter
 * @Description: byte[] 转换器
 */
public class ByteResponseBodyConverter implements Converter<ResponseBody, byte[]> {
    @Override
    public byte[] convert(ResponseBody value) throws IOException {

        try {
            byte[] bytes = value.bytes();
            return bytes;
        }catch (Exception e){
            Log.e("sendHeart", e.toString());
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            value.close();
        }

        return new byte[0];
    }
}
