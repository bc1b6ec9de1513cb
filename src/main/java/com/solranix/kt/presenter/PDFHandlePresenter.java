/*
 * Handles the trial-record PDF screen's requests: fetching the record PDF data, fetching its
 * annotation FDF data, and uploading an edited FDF file. Each request bean's toString() is turned
 * into bytes and posted through the Kt API's common endpoint, with work on Schedulers.io() and
 * results on the main thread. Reply bytes are decoded as UTF-8, parsed with Gson into the expected
 * response class and handed to the view's success callback, tagged with a KtConstant.ReqType
 * value. Failures reported by BaseDefaultObserver go to fail.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCommitFileFDF;
import com.solranix.kt.model.bean.ReqGetFileFDF;
import com.solranix.kt.model.bean.ReqGetTrialNotePDF;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.ResFileFDF;
import com.solranix.kt.model.bean.ResTrialNotePDF;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.PdfHandleContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PDFHandlePresenter extends KtBasePresenter implements PdfHandleContract.IPresenter {

    private static final String TAG = "ReaderPdfActivity";
    /**
     * Set only in the constructor, and the class has no detach step, so the null checks only
     * matter if a null view was passed in.
     */
    private PdfHandleContract.IActivity mView;

    public PDFHandlePresenter(Context context, PdfHandleContract.IActivity IActivity) {
        super(context);
        this.mView = IActivity;
    }


    @Override
    public void getTrialNotePDF(ReqGetTrialNotePDF trialNotePDF) {

            // getBytes() with no argument uses the platform default charset, which on Android is
            // UTF-8 and matches how replies are decoded.
            RetrofitHelper.getKtApis().common(trialNotePDF.toString().getBytes())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(new BaseDefaultObserver<byte[]>() {
                        @Override
                        public void onSuccess(byte[] bytes) {
                            if (null != mView) {
                                String json = new String(bytes, StandardCharsets.UTF_8);
                                Log.e(TAG, "获取笔录文件 onNext: " + json);
                                // Gson returns null for an empty reply; in that case a fastjson
                                // JSONException is thrown and success is never called.
                                ResTrialNotePDF result = new Gson().fromJson(json,ResTrialNotePDF.class);
                                if (result == null) throw new JSONException();
                                mView.success(KtConstant.ReqType.REQ_GET_TRIAL_NOTE_PDF,result);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // The base onFail runs first, then the message is logged and forwarded
                            // to the view with this request's type.
                            super.onFail(msg);
                            Log.e(TAG, ("获取笔录文件 onError:" + msg));
                            if (null != mView) mView.fail(KtConstant.ReqType.REQ_GET_TRIAL_NOTE_PDF, msg);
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
                    public void onSuccess(byte[] bytes) {
                        if (null != mView){
                            String json = new String(bytes, StandardCharsets.UTF_8);

                            // Calling toJson on a String yields a quoted, escaped JSON string
                            // literal, so this log shows the reply with escapes rather than as raw
                            // JSON.
                            Log.e(TAG, ("获取笔录注释文件 onNext: " +new Gson().toJson(json)));
                            ResFileFDF result = new Gson().fromJson(json,ResFileFDF.class);
                            if (result == null) throw new JSONException();
                            mView.success(KtConstant.ReqType.REQ_GET_FILE_FDF,result);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        Log.e(TAG, ("获取笔录注释文件 onError:" + msg));
                        if (null != mView) mView.fail(KtConstant.ReqType.REQ_GET_FILE_FDF, msg);
                    }
                });
    }

    @Override
    public void commitFileFDF(String fdfPath, ReqCommitFileFDF reqGetFileFDF) {
        // Read the local FDF file, Base64-encode it and send it with the request
        Observable<byte[]> observable = Observable.<String>create(subscriber -> {subscriber.onNext(EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(fdfPath))); subscriber.onCompleted();})
                .flatMap(string ->{
                    // This mutates the caller's request bean, which afterwards holds the Base64
                    // text of the file.
                    reqGetFileFDF.setFileFDF(string);
                    return RetrofitHelper.getKtApis().common(reqGetFileFDF.toString().getBytes());
                });
        // subscribeOn covers the whole chain, so the file read inside create and the upload both
        // run on the io thread, and the file is not read until this subscribe call.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        if (null != mView){
                            String json = new String(bytes, StandardCharsets.UTF_8);
                            Log.e(TAG, ("提交笔录注释文件 onNext: " + json));
                            // The upload reply carries only the base status, so it is parsed as
                            // ResBase; a null result is handled the same way as in the two fetch
                            // requests.
                            ResBase result = new Gson().fromJson(json,ResBase.class);
                            if (result == null) throw new JSONException();
                            mView.success(KtConstant.ReqType.REQ_COMMIT_FILE_FDF,result);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        Log.e(TAG, ("提交笔录注释文件 onError:" + msg));
                        if (null != mView) mView.fail(KtConstant.ReqType.REQ_COMMIT_FILE_FDF, msg);
                    }
                });
    }
}
