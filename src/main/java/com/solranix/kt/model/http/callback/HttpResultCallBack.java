/*
 * Turns each Retrofit RxJava Result into one of three callbacks that subclasses implement:
 * onResponse when the body's server code is 200, onSessionErr when it is 205004, and onErr
 * otherwise. A transport error, a non-200 HTTP status, a body that is not a ResResult, or an
 * exception thrown inside onResponse all end in onErr.
 */
package com.solranix.kt.model.http.callback;

import android.content.Intent;
import android.util.Log;

import com.solranix.common.base.app.LibApplication;
import com.solranix.kt.model.bean.ResResult;
import com.solranix.kt.model.http.LoginHelper;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;

public abstract class HttpResultCallBack<T> extends Subscriber<Result<T>> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("onError", String.valueOf(e.getMessage()));
        // The throwable's message is only logged; subclasses get a fixed message with code 0, then
        // the empty onCompleted runs.
        onErr("未知错误", 0);
        onCompleted();
    }

    @Override
    public void onNext(Result<T> response) {

        if (response.isError()) {
            // No HTTP response exists here, so code -1 sets this case apart from server codes.
            onErr(response.error().getMessage(), -1);

            return;
        }

        if (response.response().code() == 200) {
            int code;
            String msg;
            try {
                // A body that is null or not a ResResult throws here and is reported with code
                // 200.
                ResResult resHead = (ResResult) response.response().body();
                code = resHead.getCode();
                msg = resHead.getMsg();
            } catch (Exception e) {
                onErr("未知错误", 200);
                return;
            }

            // Session expiry clears the token, broadcasts and reports through onSessionErr.
            if (code ==205004) {
                LoginHelper.getInstance(LibApplication.getApplication()).clearToken();
                Intent intent = new Intent();

                intent.setAction("ACTION_SESSION_OUT"); //session 完全失效
                LibApplication.getApplication().sendBroadcast(intent);
                onSessionErr(msg, code);
            }else if (code == 200) {
                try {
                    onResponse(response.response().body(), code);
                } catch (Exception e) {
                    onErr(e.toString(), code);
                }
            } else {
                onErr(msg, code);
            }
        } else {
            onErr("网络或服务器错误", response.response().code());
        }
    }

    public abstract void onSessionErr(String msg, int code);

    public abstract void onResponse(T response, int code);

    public abstract void onErr(String msg, int code);
}
