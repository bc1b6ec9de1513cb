/*
 * Declares Retrofit upload endpoints that send a ReqMain body together with fileSign and
 * idCardNumber headers, and receive the reply wrapped in JpcResponse.
 */
package com.solranix.kt.mvp.http.apis;

import com.solranix.kt.bean.JpcResponse;
import com.solranix.kt.bean.ReqMain;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResUploadFileRet;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadFileApi {

    /**
     * Unlike uploadCaSign, this also sends a timestamp header, filled from the updateTime
     * argument.
     */
    @POST("/etms/uploadFile/uploadShareFiles")
    Observable<JpcResponse<ResUploadFileRet>> uploadFile(
            @Header("fileSign") String fileSign,
            @Header("idCardNumber") String idCardNumber,
            @Header("timestamp") String updateTime,
            @Body ReqMain body);

    @POST("/etms/uploadFile/uploadBJCASignEncryptPackage")
    Observable<JpcResponse<ResBase>> uploadCaSign(
            @Header("fileSign") String fileSign,
            @Header("idCardNumber") String idCardNumber,
            @Body ReqMain body);
}
