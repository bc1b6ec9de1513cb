/*
 * Declares the upload call: it POSTs a ReqMain body with fileSign and idCardNumber headers and
 * emits CommonResponse<UploadFileResult> through RxJava; RetrofitHelper serves it with a JSON
 * client with 10-minute timeouts.
 */
package com.solranix.kt.model.http.apis;

import com.solranix.kt.model.bean.CommonResponse;
import com.solranix.kt.model.bean.ReqMain;
import com.solranix.kt.model.bean.UploadFileResult;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadFileApi {

  /**
   * 上传文件
   * @param fileSign 文件签名
   * @param idcard 身份证
   * @param requestMainParam 请求数据
   */
  @POST("/etms/uploadFile/uploadShareFiles")
  Observable<CommonResponse<UploadFileResult>> uploadFile (@Header("fileSign") String fileSign, @Header("idCardNumber") String idcard, @Body ReqMain requestMainParam);

}
