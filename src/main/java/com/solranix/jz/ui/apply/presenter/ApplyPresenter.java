/*
 * Sends the apply-flow network requests through RetrofitHelper's service and routes each
 * asynchronous Retrofit reply to the single ApplyInterface given at construction.
 * getCaseApplication, getCourtList and commitApplyRequest each enqueue one call, while uploadFile
 * enqueues one only when index is 0 or 1. Each onResponse checks the JSON body's msg or code to
 * choose between onSuccess and onFailure, and transport errors go to onFailure with the
 * throwable's message. uploadFile first refills the shared urls and fileNameList fields from the
 * given paths, then builds one multipart part per file from them. Replies typed as Gson JsonObject
 * are re-parsed into fastjson JSONObject through their text form.
 */
package com.solranix.jz.ui.apply.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.utils.Logger;
import com.solranix.jz.presenter.http.RetrofitHelper;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyPresenter {
    /**
     * Receiver for every result, set once in the constructor and called only from the Retrofit
     * callbacks below.
     */
    private ApplyInterface inter;

    public ApplyPresenter(ApplyInterface inter) {
        this.inter = inter;

    }

    //获取笔录借阅类型表数据
    public void getCaseApplication(String tk, String userId, JSONObject object) {
        // A null body or a missing "body" field reports onFailure. onSuccess also needs msg
        // "SUCCESS"; any other msg is reported through onFailure.
        RetrofitHelper.getApiService("http://api.example").getCaseApplication(tk, userId, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (response.body() == null) {
                    // response.message() is the HTTP reason phrase, the only text available when
                    // Retrofit gives no body, as it does for a non-2xx status.
                    inter.onFailure(response.message());
                    return;
                }
                if (response.body().getString("body") == null) {
                    inter.onFailure(response.body().getString("msg"));
                } else {
                    JSONObject object = response.body();
                    if (object != null && object.getString("msg").equals("SUCCESS")) {
                        inter.onSuccess(response.body());
                    } else {
                        inter.onFailure(object.getString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                inter.onFailure(t.getMessage());
                Logger.e("---getCaseApplication--error-", t.getMessage());
            }
        });
    }

    //获取法院列表
    public void getCourtList(String tk, String userId) {
        // Unlike the other requests, this one sends no JSON body, only the token and user id.
        RetrofitHelper.getApiService("http://api.example").getCourtList(tk, userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    inter.onFailure(response.message());
                    return;
                }
                // The Gson tree is printed back to text and parsed by fastjson, so the callback
                // gets the same JSONObject type as the other requests.
                JSONObject object = JSON.parseObject(response.body().toString());
                // Only msg "SUCCESS" reaches onSuccess; any other msg, like a null body, reports
                // onFailure.
                if (object != null && object.getString("msg").equals("SUCCESS")) {
                    inter.onSuccess(object);
                } else {
                    inter.onFailure(object == null ? response.message() : object.getString("msg"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                inter.onFailure(t.getMessage());
                Logger.e("---getCourtList--error-", t.getMessage());
            }
        });
    }


    /**
     * Local file paths to send, rebuilt by getFileNameList on every uploadFile call; entry i pairs
     * with entry i of fileNameList.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Name after the last '/' of each path, used as the filename of the multipart part at the same
     * index.
     */
    private List<String> fileNameList = new ArrayList<>();
    //上传文件
    public void uploadFile(List<String> imgPathList, int index, String tk, String userId) {
        // Must run before the loop: it clears and refills urls and fileNameList from imgPathList,
        // and the loop reads both by a shared index.
        getFileNameList(imgPathList);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"));
        for (int i = 0, size = urls.size(); i < size; i++) {
            File file = new File(urls.get(i));
            // Every file goes out with the generic multipart/form-data media type, and all parts
            // share the form field name "file"; OkHttp reads the file when the body is written,
            // not here.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addPart(MultipartBody.Part.createFormData("file", fileNameList.get(i), imageBody));
        }
        // OkHttp's build() rejects a builder with no parts, so imgPathList needs at least one
        // path; only the part list is passed on, and the service method builds the final body.
        List<MultipartBody.Part> parts = builder.build().parts();
        // index picks the endpoint: 0 uploads images, 1 uploads the petition, and any other value
        // builds the parts but sends nothing.
        if (index == 0) {
            RetrofitHelper.getApiService("http://api.example").uploadImages(tk, userId, parts).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() == null) {
                        inter.onFailure("上传失败");
                        return;
                    }
                    JSONObject object = JSON.parseObject(response.body().toString());
                    // Here success is judged by code "200" rather than by msg; a reply with
                    // another code calls neither callback.
                    if (object != null && object.getString("code").equals("200")) {
                        inter.onSuccess(object);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("----onFailure-----", t.toString());
                    inter.onFailure(t.getMessage().toString());
                }
            });
        } else if (index == 1) {
            RetrofitHelper.getApiService("http://api.example").uploadPetition(tk, userId, parts).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // In this branch a missing body returns with no callback, while the image
                    // branch reports onFailure.
                    if (response.body() == null) {
                        return;
                    }
                    Log.e("-------response--------", response.body().toString());
                    JSONObject object = JSON.parseObject(response.body().toString());
                    // Only msg "SUCCESS" reaches onSuccess; other replies are logged above but not
                    // passed to the interface.
                    if (object != null && object.getString("msg").equals("SUCCESS")) {
                        inter.onSuccess(object);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("----onFailure--------", t.toString());
                    inter.onFailure(t.getMessage().toString());
                }
            });
        }
    }


    /**
     * Fills both lists in path order, so urls and fileNameList have equal length afterwards and
     * index i of each refers to the same path.
     */
    private void getFileNameList(List<String> imgPathList) {
        if (urls.size() > 0) {
            urls.clear();
        }
        if (fileNameList.size() > 0) {
            fileNameList.clear();
        }
        for (int i = 0, size = imgPathList.size(); i < size; i++) {
            String path = imgPathList.get(i);
            fileNameList.add(path.substring(path.lastIndexOf("/") + 1));
            if (path.startsWith("file:///")) {
                urls.add(path.substring(8));
            } else {
                urls.add(path);
            }
        }
    }

    /*
      提交申请
     */
    public void commitApplyRequest(String tk, String userId, JSONObject commitInfo) {
        RetrofitHelper.getApiService("http://api.example").commitApplication(tk, userId, commitInfo).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject object = response.body();
                // Success needs both integer code 200 and msg "SUCCESS"; a body where either
                // differs is reported with its own msg, and a null body with the fixed message
                // below.
                if (object != null && object.getInteger("code") == 200 && object.getString("msg").equals("SUCCESS")) {
                    inter.onSuccess(object);
                } else {
                    if (object == null) {
                        inter.onFailure("申请失败");
                    } else {
                        inter.onFailure(object.getString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                inter.onFailure(t.getMessage());
                Logger.e("---getCourtList--error-", t.getMessage());
            }
        });
    }


}
