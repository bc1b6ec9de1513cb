/*
 * Sends two encrypted requests for shared files and reports each result to the view under a
 * ReqType. uploadFile signs the caller's id card number with a timestamp and posts the upload
 * parameters, while sendShareFileNotify encrypts a notification payload and parses the string that
 * comes back. Both use helpers inherited from KtBasePresenter, and each callback checks mView
 * because detachView may have cleared it.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bosphere.filelogger.FL;
import com.solranix.kt.bean.JpcResponse;
import com.solranix.kt.bean.ReShareFileResult;
import com.solranix.kt.bean.ReqMain;
import com.solranix.kt.bean.ResUploadFileRet;
import com.solranix.kt.bean.UploadParameter;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.presenter.contract.UploadFileContract;

import java.nio.charset.StandardCharsets;

import rx.Subscriber;

public class UploadFilePresenter extends KtBasePresenter implements UploadFileContract.IPresenter {

    private final static String TAG = "UploadFilePresenter";


    private UploadFileContract.IActivity mView;

    /**
     * 构造
     *
     * @param context activity 实例
     */
    public UploadFilePresenter(Context context, UploadFileContract.IActivity view) {
        super(context);
        this.mView = view;
    }

    /**
     * 上传共享文件
     *
     * @param uploadFileParam 上传参数
     */
    @Override
    public void uploadFile(UploadParameter uploadFileParam) {
        // One timestamp is used both inside the signed JSON and as the plain timestamp argument,
        // so the two always match.
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idCardNumber", uploadFileParam.ywcs.idCardNumber);
        jsonObject.put("timestamp", timestamp);
        // A null result means encryption failed; the view is told and no request is sent.
        byte[] resultBytes = aesEndoce(jsonObject.toJSONString());
        if (resultBytes == null) {
            FL.e(TAG, "aesEncode对【" + jsonObject.toJSONString() + "】加密失败了");
            if (mView != null) mView.fail(ReqType.REQ_SHARE_FILE, "文件加密错误，请重试");
            return;
        }
        // The encrypted bytes are decoded as UTF-8 and sent as the app signature.
        String appSign = new String(resultBytes, StandardCharsets.UTF_8);
        ReqMain reqMain = new ReqMain();
        UploadParameter uploadFileParameter = uploadFileParam;
        // The caller's parameter object is sent as is, wrapped as the jpc field of the request.
        reqMain.setJpc(uploadFileParameter);
        uploadFileAction(appSign, uploadFileParameter.ywcs.idCardNumber, String.valueOf(timestamp), reqMain, new Subscriber<JpcResponse<ResUploadFileRet>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                if (mView != null) mView.fail(ReqType.REQ_SHARE_FILE, e.toString());
            }

            @Override
            public void onNext(JpcResponse<ResUploadFileRet> resUploadShareFileRet) {
                if (mView != null) {
                    ResUploadFileRet jpc = resUploadShareFileRet.getJpc();
                    // A response with no jpc body is reported as a network or server error instead
                    // of being read.
                    if (jpc == null) {
                        mView.fail(ReqType.REQ_SHARE_FILE, "网络或服务器异常");
                        return;
                    }
                    if (jpc.isSuccess()) {
                        mView.success(ReqType.REQ_SHARE_FILE, jpc);
                    } else {
                        // On a business failure the server's fhms text is shown as the reason.
                        mView.fail(ReqType.REQ_SHARE_FILE, jpc.fhms);
                    }
                }
            }
        });
    }

    @Override
    public void sendShareFileNotify(boolean isOpen, String params) {
        Log.e(TAG, "通知分享文件参数列表: " + params);
        // The payload is encrypted and sent by the inherited helper, and the raw response string
        // arrives in onNext.
        encryption(params, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                if (mView != null) {
                    mView.fail(ReqType.REQ_SHARE_FILE_NOTIFY, e.toString());
                }
            }

            @Override
            public void onNext(String response) {
                Log.e(TAG, "通知分享文件返回: " + response);
                if (mView != null) {
                    ReShareFileResult reShareFileResult = new GsonResponsePasare<ReShareFileResult>() {
                    }.deal(response);
                    if (!reShareFileResult.isSuccess()) {
                        mView.fail(ReqType.REQ_SHARE_FILE_NOTIFY, reShareFileResult.returnDescription);
                    } else {
                        // isOpen is copied onto the result so the view can tell whether this
                        // success was for opening or closing the share.
                        reShareFileResult.isOpen = isOpen;
                        mView.success(ReqType.REQ_SHARE_FILE_NOTIFY, reShareFileResult);
                    }
                }

            }
        });
    }

    /**
     * 解除对 view 的引用
     */
    public void detachView() {
        // Later upload or notify callbacks see a null view and do nothing.
        if (mView != null) mView = null;
    }
}
