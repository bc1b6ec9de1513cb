/*
 * Sends each of the schedule screen's requests once and reports the outcome to the attached view
 * through onSucceed or onFailed, tagged with a KtConstant.ReqType value so one pair of view
 * callbacks can tell the requests apart. Most requests pass the request bean's toString() to the
 * inherited encryption helper and receive the reply as a JSON string, which is parsed with
 * GsonResponsePasare and judged by isSuccess(). The face-support check instead calls the cloud API
 * through Retrofit on the io scheduler and delivers on the main thread. Every callback checks
 * mView, which detachView clears, so replies that arrive after detaching are dropped.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.R;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCancelVedio;
import com.solranix.kt.model.bean.ReqGetZalteroLicense;
import com.solranix.kt.model.bean.ReqIsSupportFace;
import com.solranix.kt.model.bean.ReqLoginOut;
import com.solranix.kt.model.bean.ReqRequestMeeting;
import com.solranix.kt.model.bean.ReqSwitchCourt;
import com.solranix.kt.model.bean.ReqTrialPlans;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.ResGetZalteroLicense;
import com.solranix.kt.model.bean.ResMeeting;
import com.solranix.kt.model.bean.ResRrialPlans;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.KtScheduleContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtSchedulePresenter extends KtBasePresenter implements KtScheduleContract.IPresenter {
    private final String TAG = "KtSchedulePresenter";
    /**
     * Not final because detachView sets it to null, and every callback tests it before use.
     */
    private KtScheduleContract.IActivity mView;

    public KtSchedulePresenter(Context context, KtScheduleContract.IActivity iActivity) {
        super(context);
        this.mView = iActivity;
    }


    @Override
    public void getZalteroLicense(ReqGetZalteroLicense zalteroLicense) {

        // The request bean's toString() is what gets handed over; the reply JSON reaches onNext,
        // while transport errors reach onError and are passed on as the throwable's text.
        encryption(zalteroLicense.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null) {
                    mView.onFailed(KtConstant.ReqType.REQ_GET_ZALTERO_LICENCE, throwable.toString());
                }
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    Log.e(TAG, "onNext");
                    // The trailing braces create an anonymous subclass, so the generic argument
                    // ResGetZalteroLicense is recorded in its class signature.
                    ResGetZalteroLicense resGetZalteroLicense = new GsonResponsePasare<ResGetZalteroLicense>() {
                    }.deal(json);
                    // A parsed reply whose isSuccess() is false counts as a refusal, and its
                    // returnDescription becomes the failure message.
                    if (resGetZalteroLicense.isSuccess()) {
                        mView.onSucceed(KtConstant.ReqType.REQ_GET_ZALTERO_LICENCE, resGetZalteroLicense);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_GET_ZALTERO_LICENCE, resGetZalteroLicense.returnDescription);
                    }
                } catch (Exception e) {
                    // A parse failure is reported with the localized server_error string, which is
                    // read by casting mView to Context, so this branch needs the view
                    // implementation to be a Context.
                    mView.onFailed(KtConstant.ReqType.REQ_GET_ZALTERO_LICENCE,
                            ((Context) mView).getString(R.string.server_error));
                }

            }
        });

    }

    @Override
    public void getSchedule(ReqTrialPlans trialPlans) {
        encryption(trialPlans.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, throwable.toString());
                if (mView == null) {
                    return;
                }
                // The throwable is logged before the view check, so it still reaches the log after
                // detachView.
                mView.onFailed(KtConstant.ReqType.REQ_TRIALPLANS, throwable.toString());
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    ResRrialPlans resPlans = new GsonResponsePasare<ResRrialPlans>() {
                    }.deal(json);
                    if (resPlans.isSuccess()) {
                        mView.onSucceed(KtConstant.ReqType.REQ_TRIALPLANS, resPlans);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_TRIALPLANS, resPlans.returnDescription);
                    }
                } catch (Exception e) {
                    // A parse failure here reports an empty message, so the view gets no
                    // description of what went wrong.
                    mView.onFailed(KtConstant.ReqType.REQ_TRIALPLANS, "");
                }

            }
        });

    }

    @Override
    public void switchCourt(ReqSwitchCourt switchCourt) {
        encryption(switchCourt.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, throwable.toString());
                if (mView == null) {
                    return;
                }
                mView.onFailed(KtConstant.ReqType.REQ_SWITCH_COURT, throwable.toString());
            }

            @Override
            public void onNext(String json) {
                // The raw reply is logged before the view check, which helps when tracing a court
                // switch that the view never sees.
                Log.e(TAG, "切换法院返回结果："+json);
                if (mView == null) {
                    return;
                }
                try {
                    // Only the base response shape is parsed, because success or failure is all
                    // this request reports; the ResBase itself is what onSucceed receives.
                    ResBase resPlans = new GsonResponsePasare<ResBase>() {
                    }.deal(json);
                    if (resPlans.isSuccess()) {
                        mView.onSucceed(KtConstant.ReqType.REQ_SWITCH_COURT, resPlans);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_SWITCH_COURT, resPlans.returnDescription);
                    }
                } catch (Exception e) {
                    // The exception's localized message is appended to a fixed prefix, so the view
                    // sees the parser's error text.
                    mView.onFailed(KtConstant.ReqType.REQ_SWITCH_COURT, "切换法院失败："+e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void getIsSupportFaceByCourt(ReqIsSupportFace faceBean) {
        // This request skips the encryption helper: the bean goes straight to the cloud file API,
        // the call runs on Schedulers.io(), and results are observed on the main thread.
        RetrofitHelper.getCloudFileApis().getIsSupportFaceByCourt(faceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<Object> objectBaseCloudResponse) {
                        if (mView == null) {
                            return;
                        }
                        if (objectBaseCloudResponse.isSuccess()) {
                            // Only the body is forwarded, not the wrapper, and on refusal the
                            // wrapper's getMsg() is used as the message.
                            mView.onSucceed(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, objectBaseCloudResponse.getBody());
                        } else {
                            mView.onFailed(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, objectBaseCloudResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) {
                            return;
                        }
                        mView.onFailed(KtConstant.ReqType.REQ_FACE_IS_SUPPORT, msg);
                    }
                });
    }

    /**
     *  进入视频会议
     */
    @Override
    public void enterMeeting(ReqRequestMeeting meeting) {
        encryption(meeting.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mView == null) {
                    return;
                }
                // Transport errors are replaced by the generic server_error text instead of the
                // throwable's message; this also casts mView to Context.
                mView.onFailed(KtConstant.ReqType.REQ_MEETING, ((Context) mView).getString(R.string.server_error));
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    ResMeeting resMeeting = new GsonResponsePasare<ResMeeting>() {
                    }.deal(json);
                    if (resMeeting.isSuccess()) {
                        // On success the view receives null rather than the parsed ResMeeting, so
                        // it must react to the request type alone.
                        mView.onSucceed(KtConstant.ReqType.REQ_MEETING, null);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_MEETING, resMeeting.returnDescription);
                    }
                } catch (Exception e) {
                    mView.onFailed(KtConstant.ReqType.REQ_MEETING, ((Context) mView).getString(R.string.server_error));
                }

            }
        });

    }

    /**
     *  取消视频会议
     */
    @Override
    public void refuseMeeting(ReqCancelVedio meeting) {
        // Same flow as enterMeeting, but tagged REQ_VEDIO_CANCEL; the reply is also parsed as
        // ResMeeting.
        encryption(meeting.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mView == null) {
                    return;
                }
                mView.onFailed(KtConstant.ReqType.REQ_VEDIO_CANCEL, ((Context) mView).getString(R.string.server_error));
            }

            @Override
            public void onNext(String json) {
                if (mView == null) {
                    return;
                }
                try {
                    ResMeeting resMeeting = new GsonResponsePasare<ResMeeting>() {
                    }.deal(json);
                    if (resMeeting.isSuccess()) {
                        mView.onSucceed(KtConstant.ReqType.REQ_VEDIO_CANCEL, null);
                    } else {
                        mView.onFailed(KtConstant.ReqType.REQ_VEDIO_CANCEL, resMeeting.returnDescription);
                    }
                } catch (Exception e) {
                    mView.onFailed(KtConstant.ReqType.REQ_VEDIO_CANCEL,
                            ((Context) mView).getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void logout(ReqLoginOut loginOut) {
        // The reply is only logged, errors are swallowed and the view is never called, so callers
        // get no signal about whether logout succeeded.
        encryption(loginOut.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(String s) {
                Log.e(TAG, s);
            }
        });
    }

    /**
     * Clears both the view and the inherited mContext so late replies return early; the null
     * checks make a second call harmless.
     */
    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

}
