/*
 * Retrofit suspend endpoints: an evidence-file upload carrying a token header, a raw byte exchange
 * with the cipher endpoint, and JSON posts returning court list and app update data.
 */
package com.solranix.baselibrary.net

import com.solranix.baselibrary.bean.BaseCloudResponse
import com.solranix.common.dialog.bean.BodyAppUpdate
import com.solranix.kt.bean.BodySelectCourt
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ServiceApi {

    /**
     * Path lacks a leading slash, so Retrofit resolves it under the base URL's path; the
     * slash-prefixed paths below resolve from the host root.
     */
    @POST("etms/uploadFile/uploadEvidenceFile")
    suspend fun uploadEvidenceFile(
        @Header("token")
        token: String,
        @Body
        requestBody: RequestBody,
    ): ResponseBody

    //加密
    @POST("/etms/optimizationCipherProtocol.action")
    suspend fun encrypt(
        @Body
        text: ByteArray
    ): ByteArray

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("/onlineLitigation/listEtmsCourt")
    suspend fun getCourtList(
        @Body
        body: RequestBody
    ): BaseCloudResponse<BodySelectCourt>

    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("/onlineLitigation/version/getUpdateInfo")
    suspend fun getUpdateMsg(
        @Body
        body: RequestBody
    ): BaseCloudResponse<BodyAppUpdate>
}
