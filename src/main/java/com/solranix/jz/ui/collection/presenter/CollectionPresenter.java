/*
 * Sends the collection requests (list, add, delete, send to email, case collection) through a
 * Retrofit service and reports each outcome to the single CollectionInterface given at
 * construction. Every call is enqueued asynchronously. A reply with a body goes to onSuccess, a
 * reply with a null body becomes onFailure with a fixed message, and a transport error becomes
 * onFailure with the exception's message. The presenter never looks inside the body, so the
 * receiver must check its code field itself. Because all five methods share one listener, the
 * receiver also has to work out which request a reply belongs to.
 */
package com.solranix.jz.ui.collection.presenter;

import com.alibaba.fastjson.JSONObject;
import com.solranix.jz.presenter.http.RetrofitHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionPresenter {
    /**
     * Receives every result. It is set once in the constructor and shared by all requests.
     */
    CollectionInterface mInter;

    public CollectionPresenter(CollectionInterface inter) {
        this.mInter = inter;
    }

    /**
     * Takes the signature, the token and an already encrypted parameter object. Its reply handling
     * matches initData but is written inline.
     */
    public void getCollectionFoldList(String sigData, String token, JSONObject object) {
        RetrofitHelper.getApiService("http://court-portal.example").getCollectionFolderList(sigData, token, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Retrofit leaves body() null for replies outside the 2xx range, so those arrive
                // here rather than in onFailure below.
                if (response.body() == null) {
                    mInter.onFailure("加载失败");
                    return;
                }
                mInter.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Throwable.getMessage() may return null, so the listener can receive a null
                // message.
                mInter.onFailure(t.getMessage());
            }
        });

    }

    public void addCollectionFolder(String sigData, String token, JSONObject object) {

        RetrofitHelper.getApiService("http://court-portal.example").addCollectionFolder(sigData, token, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                initData(response);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                mInter.onFailure(t.getMessage());
            }
        });
    }

    public void deleteCollectionFolder(String sigData, String token, JSONObject object) {
        RetrofitHelper.getApiService("http://court-portal.example").deleteCollectionFolder(sigData, token, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                initData(response);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                mInter.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Shared by add, delete, email download and case collection: a null body becomes a failure,
     * anything else goes to onSuccess.
     */
    private void initData(Response<JSONObject> response) {
        if (response.body() == null) {
            mInter.onFailure("加载失败");
            return;
        }
        mInter.onSuccess(response.body());
    }

    public void downFilesToEmail(String sigData, String token, JSONObject object) {
        RetrofitHelper.getApiService("http://court-portal.example").downFilesToEmail(sigData, token, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The body goes through initData, which reports a null body as a failure.
                initData(response);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                mInter.onFailure(t.getMessage());
            }
        });
    }

    public void getCaseCollection(String sigData, String token, JSONObject object) {
        RetrofitHelper.getApiService("http://court-portal.example").getCaseCollection(sigData, token, object).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                initData(response);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                mInter.onFailure(t.getMessage());
            }
        });
    }
}
