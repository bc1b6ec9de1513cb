/*
 * Provides an RxJava Observer base that passes each emitted value to the subclass's onSuccess and
 * turns any error into a localized message. onError sorts the throwable into an ExceptionReason by
 * its type, onException picks the string resource for that reason, and onFail shows the text as a
 * short toast, which subclasses can override to handle the message themselves.
 */
package com.solranix.kt.mvp.http.callback;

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
 * description : 默认的请求回调，按异常类型提示错误信息
 */
public abstract class BaseDefaultObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order, so a throwable that fits several groups takes the first match;
        // an HttpException means the server answered with an error status.
        if (e instanceof HttpException) { //   HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            // Anything not matched by type is sorted by its message; a null message becomes empty
            // so the contains check cannot throw.
            String errMsg = e.getMessage();
            if (errMsg == null) {
                errMsg = "";
            }
            if (errMsg.contains("protocol length does not satisfy")) {//服务器加解密失败
                onException(ExceptionReason.DATA_DECODE_ERROR);
            } else {
                onException(ExceptionReason.UNKNOWN_ERROR);
            }
        }
        onFinish();
    }


    /**
     * Default reaction to every error, receiving text already resolved from string resources;
     * overriding it replaces the toast.
     */
    public void onFail(String msg) {
        ToastUtil.showShort(Utils.getApp(), msg);
    }

    public abstract void onSuccess(T t);

    /**
     * Each reason maps to one string resource; DATA_DECODE_ERROR shows the generic
     * server-exception text, and any other value falls to the unknown-error message.
     */
    private void onException(ExceptionReason reason) {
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

    /**
     * 请求异常原因
     */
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
         * 数据解码失败
         */
        DATA_DECODE_ERROR,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
