/*
 * Serves a live-session screen by fetching a TRTC signature, sending a screen-share notice and
 * downloading a trial record file, each reported to the view under its own ReqType. The signature
 * call uses the cloud API through RxJava, while the share notice goes through the inherited AES
 * encryption path and is parsed here. The download uses FileDownLoadUtil's listener instead.
 * detachView clears the view, after which every late callback is dropped by its null check.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.solranix.common.constants.PathConstants;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqDownRecord;
import com.solranix.kt.model.bean.ReqShareScreenNotify;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.SigBean;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.KtSingleLiveContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GridLivePresenter extends KtBasePresenter implements KtSingleLiveContract.IPresenter {

    /**
     * Not final so detachView can clear it; each callback re-checks it because results may arrive
     * after detaching.
     */
    private KtSingleLiveContract.IActivity mView;

    public GridLivePresenter(Context context, KtSingleLiveContract.IActivity mView) {
        super(context);
        this.mView = mView;
    }

    /**
     * Parameters are sent as a JSON object with a fixed appName of "epos" next to the caller's
     * court code and user id.
     */
    @Override
    public void getTRTCSig(String courtCode, String userId) {
        JSONObject parameter = new JSONObject();
        parameter.put("courtCode",courtCode);
        parameter.put("userId",userId);
        parameter.put("appName","epos");
        RetrofitHelper.getCloudFileApis().getTRTCSig(parameter)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidScheduler.mainThread())//观察者在UI线程中
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<SigBean>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<SigBean> baseResponse) {
                        if (mView != null) {
                            if (baseResponse.isSuccess()) {
                                //请求成功
                                mView.success(KtConstant.ReqType.REQ_GET_TRTC_SIGN, baseResponse.getBody());
                            } else {
                                //请求失败
                                mView.fail(KtConstant.ReqType.REQ_GET_TRTC_SIGN, "code:" + baseResponse.getCode() + "message：" + baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // The base observer's onFail runs first, then the view is told.
                        super.onFail(message);
                        if (mView != null) {
                            //请求失败
                            mView.fail(KtConstant.ReqType.REQ_GET_TRTC_SIGN, message);
                        }
                    }
                });
    }

    /**
     * The request is logged in full before being AES-wrapped and sent through encryption.
     */
    @Override
    public void sendShareScreenNotify(ReqShareScreenNotify parameter) {
        Log.e("TAG","分享屏幕参数："+parameter.toString());
        encryption(parameter.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","分享屏幕 onError:"+e.toString());
                if (mView != null) {
                    mView.fail(KtConstant.ReqType.REQ_SHARE_SCREEN_NOTIFY, e.toString());
                }
            }

            @Override
            public void onNext(String s) {
                Log.e("TAG","分享屏幕 onNext: "+s);
                if (mView != null) {
                    try {
                        ResBase resBase = new GsonResponsePasare<ResBase>() {
                        }.deal(s);
                        // On success the view receives the returnDescription string, not the
                        // parsed ResBase as FaceCheckPresenter does.
                        if (!resBase.isSuccess()) {
                            mView.fail(KtConstant.ReqType.REQ_SHARE_SCREEN_NOTIFY, resBase.returnDescription);
                        } else {
                            mView.success(KtConstant.ReqType.REQ_SHARE_SCREEN_NOTIFY, resBase.returnDescription);
                        }
                    } catch (Exception e) {
                        // A parse failure is reported with a fixed message, and the exception
                        // itself is discarded.
                        mView.fail(KtConstant.ReqType.REQ_SHARE_SCREEN_NOTIFY, "服务器返回数据格式错误！");
                    }
                }
            }
        });
    }

    @Override
    public void downloadRecordFile(ReqDownRecord parameter) {
        // The URL appends trialPlanId and idCardNumber as raw query values, and the file is saved
        // under the app's external file path with the request's fileName.
        FileDownLoadUtil.downFile(RetrofitHelper.getBaseUrl()+"/etms/uploadFile/downloadTrialNoteFile?trialPlanId="+parameter.trialPlanId+"&idCardNumber="+parameter.idCardNumber,PathConstants.getAppExternalFilePath()+parameter.fileName,new FileDownLoadUtil.DownloadResultListener(){
            @Override
            public void downloadSuccess(String path) {
                if (mView != null) {
                    // The reported path is rebuilt from getSimpleFilesPath plus fileName, so the
                    // path argument from the download utility is not used.
                    mView.success(KtConstant.ReqType.REQ_DOWNLOAD_RECORD, PathConstants.getSimpleFilesPath() + parameter.fileName);
                }
            }

            @Override
            public void downloadError(String message, Throwable e) {
                if (mView != null) {
                    //请求失败
                    mView.fail(KtConstant.ReqType.REQ_DOWNLOAD_RECORD, e.toString());
                }
            }
        });
    }

    /**
     * After this call, pending network callbacks find mView null and do nothing.
     */
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }
}
