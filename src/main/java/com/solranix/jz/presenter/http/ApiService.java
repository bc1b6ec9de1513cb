/*
 * Declares the server's HTTP endpoints for Retrofit, which builds an implementation of this
 * interface at runtime through RetrofitHelper. Every path starts with a slash, so it resolves
 * against the host root of the base URL. Most calls carry the Auth-Token and Sign headers.
 * Responses are read into Gson JsonObject or fastjson JSONObject types by the Gson converter that
 * RetrofitHelper registers.
 */
package com.solranix.jz.presenter.http;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Takes no headers or body, unlike every other endpoint here.
     */
    @POST("/user/getServerRSAPublicKey")
    Call<JSONObject> getRSAKey();

    /**
     * Header values go by annotation name, not position: here the token comes first, while the
     * dossier calls below take the signature first.
     */
    @POST("/user/getUserInfo")
    Call<JSONObject> getUserInfo(@Header("Auth-Token") String token, @Header("Sign") String signature);

    //图片文件上传
    @Multipart
    @POST("/file/mutilFileUpload")
    Call<JsonObject> uploadImages(@Header("Auth-Token") String token, @Header("Sign") String signature, @Part List<MultipartBody.Part> files);

    //图片文字识别
    @Multipart
    @POST("/file/identifyImage")
    Call<JsonObject> uploadOCRImage(@Header("Auth-Token") String token, @Header("Sign") String signature, @Part List<MultipartBody.Part> files, @Query("type") int mode);

    //申请书文件上传
    @Multipart
    @POST("/netCase/createCase/recognizePleadings")
    Call<JsonObject> uploadPetition(@Header("Auth-Token") String token, @Header("Sign") String signature, @Part List<MultipartBody.Part> files);

    /**
     * Sends a single part to the same path as uploadImages, with Auth-Token but no Sign header.
     */
    @Multipart
    @POST("/file/mutilFileUpload")
    Call<JsonObject> uploadImage(@Header("Auth-Token") String token, @Part MultipartBody.Part file);

    /**
     * Fixed JSON content type; the caller supplies an already built RequestBody rather than an
     * object for the converter.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("/dossier/getDossierCaseList")
    Call<JsonObject> getPaperCaseList(@Header("Sign") String signature, @Header("Auth-Token") String token, @Body RequestBody requestBody);



    /**
     * Takes a fastjson JSONObject as the body, written by the Gson converter; the dossier calls
     * below follow the same header and body pattern.
     */
    @POST("/dossier/getDossierDirectory")
    Call<JsonObject>  getPaperCaseDetail(@Header("Sign") String signature, @Header("Auth-Token") String token,
                                             @Body JSONObject object);

    /**
     * Needs only the two headers and sends no body.
     */
    @POST("/dossier/getCourtList")
    Call<JsonObject>  getCourtList(@Header("Sign") String signature, @Header("Auth-Token") String token);

    @POST("/dossier/getCollectionList")
    Call<JSONObject> getCollectionFolderList(@Header("Sign") String signature, @Header("Auth-Token") String token,
                                             @Body JSONObject object);

    @POST("/dossier/saveCollection")
    Call<JSONObject> addCollectionFolder (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                          @Body JSONObject object);

    @POST("/dossier/getCollection")
    Call<JSONObject> getCaseCollection (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                                            @Body JSONObject object);

    @POST("/dossier/getApplicationMaterial")
    Call<JSONObject> getCaseApplication (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                         @Body JSONObject object);

    @POST("/dossier/deleteCollection")
    Call<JSONObject> deleteCollectionFolder (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                          @Body JSONObject object);

    /**
     * Same path as loadToEmail, but sends its arguments as a JSON body rather than as query
     * parameters.
     */
    @POST("/dossier/downloadToMail")
    Call<JSONObject> downFilesToEmail (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                             @Body JSONObject object);

    @POST("/dossier/submitApplication")
    Call<JSONObject> commitApplication (@Header("Sign") String signature, @Header("Auth-Token") String token,
                                       @Body JSONObject object);

    /**
     * Sends caseNumber, files and targetMail as URL query parameters with an empty POST body.
     */
    @POST("/dossier/downloadToMail")
    Call<JsonObject> loadToEmail(
            @Header("Sign") String signature, @Header("Auth-Token") String token,
            @Query("caseNumber") String caseNumber, @Query("files") String files,
            @Query("targetMail") String targetMail);
}
