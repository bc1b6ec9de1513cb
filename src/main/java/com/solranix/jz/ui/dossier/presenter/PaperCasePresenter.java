/*
 * Sends the dossier API calls for the paper-case screens through RetrofitHelper and reports each
 * result to the one PaperCaseInterface given at construction. Every call is enqueued, so results
 * arrive later, after the method has returned. All four calls share the same two callback methods,
 * so the caller has to know which request is pending when a result comes back. The calls differ in
 * how strictly they check the reply before they report success.
 */
package com.solranix.jz.ui.dossier.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.utils.Logger;
import com.solranix.jz.presenter.http.RetrofitHelper;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaperCasePresenter {
    /**
     * Receives the results of every request this presenter sends, whichever method started it.
     */
    private PaperCaseInterface caseInterface;

    public PaperCasePresenter(PaperCaseInterface caseInterface){
        this.caseInterface = caseInterface;
    }

    /**
     * Reports success only when msg is SUCCESS. A null body, any other msg or a network error
     * reaches no callback, and the error is only logged.
     */
    public void getCourtList( String sign,String token){
        RetrofitHelper.getApiService("http://api.example")
                .getCourtList( sign,token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.body()==null){
                            return;
                        }
                        // The Gson reply is turned into text and parsed again with fastjson, so
                        // callers always get a fastjson JSONObject.
                        JSONObject jsonObject = JSON.parseObject(response.body().toString());

                        if(jsonObject!=null){
                            if (jsonObject.getString("msg").equals("SUCCESS"))
                            {
                                caseInterface.onSuccess(jsonObject);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Logger.e("---getCourtList--error-",t.getMessage());
                    }
                });
    }

    public void getPaperCaseList(String sign, String token, JSONObject json){
        // The filter object is sent as a UTF-8 JSON request body built from its string form.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8") ,
                json.toJSONString());
        RetrofitHelper.getApiService("http://api.example")
                .getPaperCaseList( sign,token,requestBody)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.body()==null){
                            caseInterface.onFailure("加载失败");
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response.body().toString());
                        if(jsonObject!=null){
                            // Only code 200 counts as success. An empty body, a failed parse or
                            // any other code all report the same fixed load-failure text.
                            if (jsonObject.getString("code").equals("200"))
                            {
                                caseInterface.onSuccess(jsonObject);
                            }else {
                                caseInterface.onFailure("加载失败");
                            }
                        }else {
                            caseInterface.onFailure("加载失败");
                        }
                        // Logged after the callback has already run.
                        Logger.e("---getPaperCaseList--success-",response.body().toString());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Logger.e("---getPaperCaseList--error-",t.getMessage());
                        caseInterface.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Passes the object straight to the API and reports any non-null body as success, without
     * checking its code.
     */
    public void getPaperCaseDetail(String sign, String token, JSONObject json){

        RetrofitHelper.getApiService("http://api.example")
                .getPaperCaseDetail( sign,token,json)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.body()==null){
                            caseInterface.onFailure("加载失败");
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response.body().toString());
                        Logger.e("---getPaperCaseDetail--success-",response.body().toString());
                        caseInterface.onSuccess(jsonObject);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        caseInterface.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * The reply type here is fastjson JSONObject, and the body is passed on as it is. Retrofit
     * gives a null body for an unsuccessful HTTP status, so onSuccess can receive null.
     */
    public void downFilesToEmail(String sign,String token,JSONObject jsonObject){
        RetrofitHelper.getApiService("http://api.example").downFilesToEmail(sign,token,jsonObject)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        caseInterface.onSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        caseInterface.onFailure(t.getMessage());
                    }
                });
    }
}
