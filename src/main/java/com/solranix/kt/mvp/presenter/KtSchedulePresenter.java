/*
 * Serves the schedule screen's server requests: licence lookup, trial plans, court switching, the
 * face-support check, entering or refusing a meeting, and logout. Most calls serialize the request
 * with toString, send it through the inherited encryption helper and parse the reply string with
 * GsonResponsePasare. isSuccess leads to onSucceed and anything else to onFailed, each tagged with
 * a ReqType. The face-support check instead uses the cloud API on the io scheduler, with results
 * on the main thread. Several error paths cast mView to Context to read the server_error string,
 * so the view implementation must be a Context.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.R;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.ReqCancelVedio;
import com.solranix.kt.bean.ReqGetZalteroLicense;
import com.solranix.kt.bean.ReqIsSupportFace;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqRequestMeeting;
import com.solranix.kt.bean.ReqSwitchCourt;
import com.solranix.kt.bean.ReqTrialPlans;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResGetZalteroLicense;
import com.solranix.kt.bean.ResMeeting;
import com.solranix.kt.bean.ResRrialPlans;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtScheduleContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtSchedulePresenter extends KtBasePresenter implements KtScheduleContract.IPresenter {
    private final String TAG = "KtSchedulePresenter";
    /**
     * Set to null by detachView. Each callback returns early when it is null, so late replies are
     * dropped.
     */
    private KtScheduleContract.IActivity mView;

    public KtSchedulePresenter(Context context, KtScheduleContract.IActivity mView) {
        super(context);
        this.mView = mView;
    }

    @Override
    public void getZalteroLicense(ReqGetZalteroLicense reqGetZalteroLicense) {
        // onCompleted is empty because the single reply is handled entirely in onNext.
        encryption(reqGetZalteroLicense.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.onFailed(ReqType.REQ_GET_ZALTERO_LICENCE, e.toString());
            }

            @Override
            public void onNext(String string) {
                if (mView == null)
                    return;
                try {
                    Log.e(TAG, "onNext: " + string);
                    ResGetZalteroLicense resGetZalteroLicense = new GsonResponsePasare<ResGetZalteroLicense>() {
                    }.deal(string);

                    if (resGetZalteroLicense.isSuccess()){
                        mView.onSucceed(ReqType.REQ_GET_ZALTERO_LICENCE, resGetZalteroLicense);
                    }
                    else {
                        mView.onFailed(ReqType.REQ_GET_ZALTERO_LICENCE, resGetZalteroLicense.returnDescription);
                    }
                } catch (Exception e) {
                    // Any parse or handling exception is replaced by the localized server_error
                    // text. The cast requires mView to be a Context, otherwise this line itself
                    // throws ClassCastException.
                    mView.onFailed(ReqType.REQ_GET_ZALTERO_LICENCE, ((Context) mView).getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void getSchedule(ReqTrialPlans reqTrialPlans) {
        encryption(reqTrialPlans.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged before the null check, so it is recorded even after the view
                // has detached.
                Log.e(TAG, e.toString());
                if (mView == null)
                    return;
                mView.onFailed(ReqType.REQ_TRIALPLANS, e.toString());
            }

            @Override
            public void onNext(String trialPlanStr) {
                if (mView == null)
                    return;
                try {
                    ResRrialPlans resRrialPlans = new GsonResponsePasare<ResRrialPlans>() {
                    }.deal(trialPlanStr);
                    if (!resRrialPlans.isSuccess()) {
                        mView.onFailed(ReqType.REQ_TRIALPLANS, resRrialPlans.returnDescription);
                        return;
                    }
                    mView.onSucceed(ReqType.REQ_TRIALPLANS, resRrialPlans);
                } catch (Exception e) {
                    // Parse failures here are reported with an empty message, so the view has no
                    // error text to show in this case.
                    mView.onFailed(ReqType.REQ_TRIALPLANS, "");
                }
            }
        });
    }

    @Override
    public void switchCourt(final ReqSwitchCourt switchCourt) {
        encryption(switchCourt.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                if (mView == null)
                    return;
                mView.onFailed(ReqType.REQ_SWITCH_COURT, e.toString());
            }

            @Override
            public void onNext(String mesStr) {
                // The raw reply is logged before the detach check, so it is recorded even with no
                // view.
                Log.e(TAG, "切换法院返回结果：" + mesStr);
                if (mView == null)
                    return;
                try {
                    ResBase resBase = new GsonResponsePasare<ResBase>() {
                    }.deal(mesStr);
                    if (!resBase.isSuccess()) {
                        mView.onFailed(ReqType.REQ_SWITCH_COURT, resBase.returnDescription);
                        return;
                    }
                    mView.onSucceed(ReqType.REQ_SWITCH_COURT, resBase);
                } catch (Exception e) {
                    // The fallback message appends the exception's localized message to a fixed
                    // court-switch failure text. By Java string concatenation, a null message
                    // appears as "null".
                    mView.onFailed(ReqType.REQ_SWITCH_COURT, "切换法院失败：" + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace reqIsSupportFace) {
        RetrofitHelper.getCloudFileApis()
                .getIsSupportFaceByCourt(reqIsSupportFace)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> cloudResponse) {
                        if (mView == null) return;
                        // The body is passed on as an untyped Object, and the view decides how to
                        // read it.
                        if (cloudResponse.isSuccess())
                            mView.onSucceed(ReqType.REQ_FACE_IS_SUPPORT, cloudResponse.getBody());
                        else
                            mView.onFailed(ReqType.REQ_FACE_IS_SUPPORT, cloudResponse.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) return;
                        mView.onFailed(ReqType.REQ_FACE_IS_SUPPORT, msg);
                    }
                });
    }

    @Override
    public void enterMeeting(ReqRequestMeeting requestMeeting) {
        encryption(requestMeeting.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                // Transport errors show the same generic server_error text as parse errors, so the
                // exception detail is not passed to the view.
                mView.onFailed(ReqType.REQ_MEETING, ((Context) mView).getString(R.string.server_error));
            }

            @Override
            public void onNext(String mesStr) {
                if (mView == null)
                    return;
                try {
                    ResMeeting resMeeting = new GsonResponsePasare<ResMeeting>() {}.deal(mesStr);
                    if (!resMeeting.isSuccess()) {
                        mView.onFailed(ReqType.REQ_MEETING, resMeeting.returnDescription);
                        return;
                    }

                    // Success carries no payload. The view only learns that the reply reported
                    // isSuccess.
                    mView.onSucceed(ReqType.REQ_MEETING, null);
                } catch (Exception e) {
                    mView.onFailed(ReqType.REQ_MEETING, ((Context) mView).getString(R.string.server_error));
                }
            }
        });

    }

    @Override
    public void refuseMeeting(ReqCancelVedio reqCancelVedio) {
        encryption(reqCancelVedio.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.onFailed(ReqType.REQ_VEDIO_CANCEL, ((Context) mView).getString(R.string.server_error));
            }

            @Override
            public void onNext(String mesStr) {
                if (mView == null)
                    return;
                try {
                    // The cancel reply is parsed as the same ResMeeting type as in enterMeeting
                    // and reported the same way, under REQ_VEDIO_CANCEL.
                    ResMeeting resMeeting = new GsonResponsePasare<ResMeeting>() {
                    }.deal(mesStr);
                    if (!resMeeting.isSuccess()) {
                        mView.onFailed(ReqType.REQ_VEDIO_CANCEL, resMeeting.returnDescription);
                        return;
                    }

                    mView.onSucceed(ReqType.REQ_VEDIO_CANCEL, null);
                } catch (Exception e) {
                    mView.onFailed(ReqType.REQ_VEDIO_CANCEL, ((Context) mView).getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void logout(ReqLoginOut loginOut) {
        // Errors are swallowed and the reply is only logged, so the view is never told whether
        // logout succeeded.
        encryption(loginOut.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String mesStr) {
                Log.e(TAG, mesStr);
            }
        });
    }

    @Override
    public void detachView() {
        // mView has no setter, so after this call the presenter delivers nothing and a new one is
        // needed for a new view. The inherited mContext is cleared as well.
        if (mView != null)
            mView = null;

        if (mContext != null)
            mContext = null;
    }

}
