/*
 * Declares Retrofit endpoints that each POST a raw byte array as application/octet-stream and
 * return the raw response bytes, so callers must build the request payload and decode the reply
 * themselves.
 */
package com.solranix.kt.mvp.http.apis;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface BusinessApi {

    @POST("/etms/commonProtocol")
    @Headers("Content-Type: application/octet-stream")
    Observable<byte[]> common(@Body byte[] body);

    @POST("/etms/cipherProtocol.action")
    @Headers("Content-Type: application/octet-stream")
    Observable<byte[]> reqAes(@Body byte[] body); //请求aes秘钥1

    @POST("/etms/optimizationCipherProtocol.action")
    @Headers("Content-Type: application/octet-stream")
    Observable<byte[]> encrypt(@Body byte[] body); //请求密文2

    /**
     * Same path as encrypt, but returns a Call, so the caller executes or enqueues it directly
     * instead of subscribing to an Observable.
     */
    @POST("/etms/optimizationCipherProtocol.action")
    @Headers("Content-Type: application/octet-stream")
    Call<byte[]> heart(@Body byte[] body); //请求密文2

    @POST("/etms/originalProtocol.action")
    @Headers("Content-Type: application/octet-stream")
    Observable<byte[]> decrypt(@Body byte[] body); //请求明文3

    @POST("/etms/downloadTrialNote.action")
    @Headers("Content-Type: application/octet-stream")
    Observable<byte[]> decryptDown(@Body byte[] body); //请求明文3
}
