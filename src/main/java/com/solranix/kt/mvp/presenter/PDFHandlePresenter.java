/*
 * Loads and saves trial note PDFs and their annotation (FDF) data through one shared common
 * endpoint. Each method sends the request's toString bytes, runs the call on the IO scheduler and
 * delivers on the main thread. The UTF-8 JSON reply is decoded with Gson into its response type
 * and reported to the view through success or fail, with a ReqType naming the request. Saving
 * first reads a local file and embeds it base64-encoded in the request before sending. Callbacks
 * check mView, so a null view skips the view updates.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.solranix.kt.bean.ReqCommitFileFDF;
import com.solranix.kt.bean.ReqGetFileFDF;
import com.solranix.kt.bean.ReqGetTrialNotePDF;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResFileFDF;
import com.solranix.kt.bean.ResTrialNotePDF;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.PdfHandleContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PDFHandlePresenter extends KtBasePresenter implements PdfHandleContract.IPresenter {
    private static final String TAG = "ReaderPdfActivity";
    private PdfHandleContract.IActivity mView;

    public PDFHandlePresenter(Context context, PdfHandleContract.IActivity view) {
        super(context);
        this.mView = view;
    }


    @Override
    public void getTrialNotePDF(ReqGetTrialNotePDF reqGetTrialNotePDF) {
        // getBytes() without a charset uses the platform default charset, while replies are
        // decoded as UTF-8.
        RetrofitHelper.getKtApis().common(reqGetTrialNotePDF.toString().getBytes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<byte[]>() {
                    @Override
                    public void onSuccess(byte[] res) {
                        if (mView != null) {
                            String s = new String(res, StandardCharsets.UTF_8);
                            Log.e(TAG, "获取笔录文件 onNext: " + s);
                            ResTrialNotePDF resBase = new Gson().fromJson(s, ResTrialNotePDF.class);
                            // Gson returns null for empty input, so an empty body becomes a
                            // JSONException instead of reaching the view as null.
                            if (resBase == null) throw new JSONException();
                            mView.success(ReqType.REQ_GET_TRIAL_NOTE_PDF, resBase);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // The base observer's own failure handling runs before the failure is
                        // logged and forwarded.
                        super.onFail(errMsg);
                        Log.e(TAG, "获取笔录文件 onError:" + errMsg);
                        if (mView != null) {
                            mView.fail(ReqType.REQ_GET_TRIAL_NOTE_PDF, errMsg);
                        }
                    }

                });
    }

    @Override
    public void getFileFDF(ReqGetFileFDF reqGetFileFDF) {
        RetrofitHelper.getKtApis().common(reqGetFileFDF.toString().getBytes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<byte[]>() {
                    @Override
                    public void onSuccess(byte[] res) {
                        if (mView != null) {
                            String string = new String(res, StandardCharsets.UTF_8);
                            // toJson on a String yields a quoted, escaped copy, so the log shows
                            // the reply as one JSON string literal.
                            Log.e(TAG, "获取笔录注释文件 onNext: " + new Gson().toJson(string));
                            ResFileFDF resBase = new Gson().fromJson(string, ResFileFDF.class);
                            if (resBase == null) throw new JSONException();
                            mView.success(ReqType.REQ_GET_FILE_FDF, resBase);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        Log.e(TAG, "获取笔录注释文件 onError:" + errMsg);
                        if (mView != null) {
                            mView.fail(ReqType.REQ_GET_FILE_FDF, errMsg);
                        }
                    }

                });
    }


    @Override
    public void commitFileFDF(String path, ReqCommitFileFDF commitFileFDF) {
        // Read the file on the IO thread and send it base64-encoded
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // This read runs on the IO scheduler, because subscribeOn applies to the whole chain
            // back to create.
            byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
            String base64Code = EncodeUtils.base64Encode2String(bytes);
            // Exactly one value is emitted, so flatMap issues a single upload.
            subscriber.onNext(base64Code);
            subscriber.onCompleted();
        })
                .flatMap((Func1<String, Observable<byte[]>>) s -> {
                    // The caller's request object is modified in place: its FDF field is
                    // overwritten with the encoded file before it is serialized.
                    commitFileFDF.setFileFDF(s);
                    return RetrofitHelper.getKtApis().common(commitFileFDF.toString().getBytes());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<byte[]>() {
                    @Override
                    public void onSuccess(byte[] res) {
                        if (mView != null) {
                            String string = new String(res, StandardCharsets.UTF_8);
                            Log.e(TAG, "提交笔录注释文件 onNext: " + string);
                            // The commit reply is parsed only as ResBase, and the view receives it
                            // even when the server reports failure; success here means a non-empty
                            // JSON reply.
                            ResBase resBase = new Gson().fromJson(string, ResBase.class);
                            if (resBase == null) throw new JSONException();
                            mView.success(ReqType.REQ_COMMIT_FILE_FDF, resBase);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        Log.e(TAG, "提交笔录注释文件 onError:" + errMsg);
                        if (mView != null) {
                            mView.fail(ReqType.REQ_COMMIT_FILE_FDF, errMsg);
                        }
                    }

                });

    }


}
