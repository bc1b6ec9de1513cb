/*
 * Base RxJava observer that hands each emitted value to the abstract onSuccess and turns any error
 * into a user-facing message. onError sorts the throwable into an ExceptionReason, onException
 * maps that reason to a string resource read through the application context, and onFail shows
 * that text as a short toast unless a subclass overrides it. onCompleted and onFinish have empty
 * bodies, so a subclass only hears about failures through onFail.
 */
package com.solranix.kt.model.http.callback;

import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.Utils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.kt.R;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

import rx.Observer;

/**
 * 失败时会根据异常类型提示。
 */
public abstract class BaseDefaultObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The checks run top to bottom and the first match wins, so their order decides the
        // reason; for example a SocketTimeoutException is an InterruptedIOException and so ends up
        // as CONNECT_TIMEOUT.
        if (e instanceof HttpException) {
            //HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //连接错误/根据域名查找不到服务器地址
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            //连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e.getMessage() != null && e.getMessage().contains("protocol length does not satisfy")) {
            // 数据解析错误
            onException(ExceptionReason.DATA_DECODE_ERROR);
        } else {
            // A throwable with a null message, or one matching none of the earlier tests, lands
            // here.
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // Runs only on the error path, after the failure message has already been delivered.
        onFinish();
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Called once for each value passed to onNext.
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败处理，默认弹出提示
     */
    public void onFail(String msg) {
        // Uses the application context, so the toast does not depend on any Activity instance.
        ToastUtil.showShort(Utils.getApp(), msg);
    }

    /**
     * 根据异常类型，提示对应异常文字
     */
    private void onException(ExceptionReason reason) {
        // DATA_DECODE_ERROR shows the server-exception text, and UNKNOWN_ERROR is handled by the
        // default branch.
        switch (reason) {
            case CONNECT_ERROR:
                onFail(Utils.getApp().getString(R.string.connect_error));
                break;
            case CONNECT_TIMEOUT:
                onFail(Utils.getApp().getString(R.string.connect_timeout));
                break;
            case BAD_NETWORK:
                onFail(Utils.getApp().getString(R.string.bad_network));
                break;
            case PARSE_ERROR:
                onFail(Utils.getApp().getString(R.string.parse_error));
                break;
            case DATA_DECODE_ERROR:
                onFail(Utils.getApp().getString(R.string.net_server_exception));
                break;
            default:
                onFail(Utils.getApp().getString(R.string.unknown_error));
                break;
        }
    }

    private void onFinish() {
    }

    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 数据解码错误
         */
        DATA_DECODE_ERROR,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
