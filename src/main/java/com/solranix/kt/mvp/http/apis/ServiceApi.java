package com.solranix.kt.mvp.http.apis;

import com.alibaba.fastjson.JSONObject;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.BodyJalroVikConfig;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.bean.BodySelectCourt;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqEtmsConfig;
import com.solranix.kt.bean.ReqFuncConfig;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.SigBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The cloud platform, under .../onlineLitigation/ (RetrofitHelper.getCloudFileApis).
 */
public interface ServiceApi {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("listEtmsCourt")
    Observable<BaseCloudResponse<BodySelectCourt>> getCourtList(@Body RequestBody body);

    @POST("getInternetDefaultConfig")
    Observable<BaseCloudResponse<Object>> getFuncConfig(@Body ReqFuncConfig body);

    @POST("getETMSConfigInfo")
    Observable<BaseCloudResponse<EtmsConfig>> getEtmsConfig(@Body ReqEtmsConfig body);

    @POST("user/auth/getAuthInfo")
    Observable<BaseCloudResponse<BodyAuthInfo>> getAuthInfo(@Body ReqGetAuthInfo body);

    @POST("user/auth/addAuthInfo")
    Observable<BaseCloudResponse<BodyAddAuthInfo>> addAuthInfo(@Body ReqAddAuthInfo body);

    @POST("user/auth/tx/mobileOrder")
    Observable<BaseCloudResponse<BodyOrderInfo>> getOrderInfo(@Body ReqOrder body);

    @POST("user/auth/recordAuth")
    Observable<BaseCloudResponse<Object>> commitRecordAuth(@Body ReqAuthRecord body);

    @POST("txTRTCConfig/getSig")
    Observable<BaseCloudResponse<SigBean>> getTRTCSig(@Body JSONObject body);

    @POST("xyAccountConfig/getAppConfigInfo")
    Observable<BaseCloudResponse<BodyJalroVikConfig>> getJalroVikConfig(@Body JSONObject body);

    @POST("user/auth/isSupportFace")
    Observable<BaseCloudResponse<Object>> getIsSupportFaceByCourt(@Body ReqIsSupportFace body);
}
