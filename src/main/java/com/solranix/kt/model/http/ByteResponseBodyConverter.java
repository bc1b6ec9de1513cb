/*
 * Reads the whole response body into a byte array for Retrofit; on failure it logs the exception
 * and rethrows it, and the body is closed in every case.
 */
package com.solranix.kt.model.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ByteResponseBodyConverter  implements Converter<ResponseBody, byte[]> {


  @Override
  public byte[] convert(ResponseBody value) throws IOException {
    try {
      return value.bytes();
    } catch (Exception e) {
      Log.e("sendHeart", e.toString());
      throw e;
    } finally {
      value.close();
    }
  }
}
