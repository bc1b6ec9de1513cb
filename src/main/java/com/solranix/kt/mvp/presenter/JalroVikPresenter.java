/*
 * Sends two requests for one view and routes each outcome back to it. The screen-share notice
 * passes its toString text to the inherited encryption call, and the Subscriber given to that call
 * parses the string it receives into ResBase. The config fetch posts a JSON body through
 * RetrofitHelper's cloud API, subscribes on the IO scheduler and observes on
 * AndroidScheduler.mainThread(). Both paths share mView: the constructor sets it, detachView
 * clears it, and each callback that reaches the view checks it first, so replies that arrive after
 * detachView are dropped.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyJalroVikConfig;
import com.solranix.kt.bean.ReqShareScreenNotify;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.JalroVikContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Presenter for the JalroVik screen. Every result reaches the view through xYSuccess or xyFail,
 * tagged with a ReqType so one view can tell the two requests apart.
 */
public class JalroVikPresenter extends KtBasePresenter implements JalroVikContract.IPresenter{
    private static final String TAG = "GridLivePresenter";
    /**
     * The view that receives results. It is null once detachView has run, so every use must check
     * it first.
     */
    private JalroVikContract.IActivity mView;
    public JalroVikPresenter(Context context, JalroVikContract.IActivity view) {
        super(context);
        mView = view;
    }

    @Override
    public void sendShareScreenNotify(ReqShareScreenNotify reqShareScreenNotify) {
        Log.e("TAG","分享屏幕参数："+reqShareScreenNotify.toString());
        // The request goes out as its toString text, not as an object, and this Subscriber handles
        // the string that comes back.
        encryption(reqShareScreenNotify.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","分享屏幕 onError:"+e.toString());
                if (null!=mView){
                    mView.xyFail(ReqType.REQ_SHARE_SCREEN_NOTIFY,e.toString());
                }
            }

            @Override
            public void onNext(String s) {
                Log.e("TAG","分享屏幕 onNext: " + s);
                if (null!=mView){
                    try {
                        // The empty {} body makes an anonymous subclass, so ResBase stays in its
                        // generic superclass signature instead of being erased.
                        ResBase ret = new GsonResponsePasare<ResBase>() {}.deal(s);
                        if (ret.isSuccess()) {
                            mView.xYSuccess(ReqType.REQ_SHARE_SCREEN_NOTIFY, ret.returnDescription);
                        }else {
                            mView.xyFail(ReqType.REQ_SHARE_SCREEN_NOTIFY, ret.returnDescription);
                        }
                    }catch (Exception e){
                        // Any exception inside the try ends up here: a parse failure, a null
                        // result, or an exception thrown by the view's own xYSuccess or xyFail.
                        // Each is reported with this one fixed message.
                        mView.xyFail(ReqType.REQ_SHARE_SCREEN_NOTIFY,"服务器返回数据格式错误！");
                    }
                }
            }
        });
    }

    @Override
    public void getJalroVikConfig(String reqCourtCode, String reqTrialPlanId, boolean isNeedParticipant) {
        JSONObject params = new JSONObject();
        params.put("courtCode", reqCourtCode);
        params.put("applicationTypeCode", "android");
        params.put("applicationAlias", "epos");
        params.put("trialPlanId", reqTrialPlanId);
        // isNeedParticipant is sent under the key useIntranetConfig. applicationTypeCode and
        // applicationAlias are constants in every request.
        params.put("useIntranetConfig", isNeedParticipant);
        Observable<BaseCloudResponse<BodyJalroVikConfig>> observable = RetrofitHelper.getCloudFileApis().getJalroVikConfig(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyJalroVikConfig>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyJalroVikConfig> wrapTICInfoBackBaseCloudResponse) {
                        if (mView != null) {
                            if (wrapTICInfoBackBaseCloudResponse.isSuccess()) {
                                mView.xYSuccess(ReqType.REQ_GET_JALROVIK_CONFIG, wrapTICInfoBackBaseCloudResponse.getBody());
                            } else {
                                // A reply that arrives but reports isSuccess false still counts as
                                // a failure. For example, code 7 with msg "busy" becomes
                                // "code:7message：busy", with nothing between the code and
                                // "message".
                                mView.xyFail(ReqType.REQ_GET_JALROVIK_CONFIG, "code:" + wrapTICInfoBackBaseCloudResponse.getCode() +"message："+wrapTICInfoBackBaseCloudResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // The base observer's own handling runs before the view hears of the
                        // failure.
                        super.onFail(errorMessage);
                        if (mView != null) {
                            mView.xyFail(ReqType.REQ_GET_JALROVIK_CONFIG, errorMessage);
                        }
                    }
                });

    }
    /**
     * Only clears the reference. Replies from requests already in flight still arrive and then
     * stop at each callback's mView null check.
     */
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }
}
