package com.solranix.kt.model.http.apis;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 业务接口文件
 */
public interface BusinessApi {

  /**
   * 统一请求接口
   */
  @POST("/etms" +"/commonProtocol")
  Observable<byte[]> common (@Body byte[] responseBean);

  /**
   * 向服务器请求密钥接口
   */
  @POST("/etms" +"/cipherProtocol.action")
  Observable<byte[]> reqAes (@Body byte[] requestBody);

  /**
   * 向服务器传输数据的加密接口
   */
  @POST("/etms" +"/optimizationCipherProtocol.action")
  Observable<byte[]> encrypt (@Body byte[] requestBody);

  /**
   * 心跳接口，走加密接口同步调用
   */
  @POST("/etms" +"/optimizationCipherProtocol.action")
  Call<byte[]> heart (@Body byte[] requestBody);

  /**
   * 向服务器传输数据的解密接口
   */
  @POST("/etms" +"/originalProtocol.action")
  Observable<byte[]> decrypt (@Body byte[] requestBody);

  /**
   * 下载笔录的解密接口
   */
  @POST("/etms" +"/downloadTrialNote.action")
  Observable<byte[]> decryptDown (@Body byte[] requestBody);
}
