/*
 * Turns the live screen's requests into server calls and sends each answer back to the view as a
 * success or a failure tagged with a ReqType. Most methods pass the request object's toString() to
 * the inherited encryption call, parse the reply string into a typed response with
 * GsonResponsePasare, and call onSucceed when isSuccess() holds or onFailed with returnDescription
 * when it does not. submit2BjCa goes through the inherited uploadBjCaAction instead, and
 * downloadRecordFile goes straight to FileDownLoadUtil. The only shared state is mView, which
 * detachView clears, and every callback that reaches the view checks it first, so replies that
 * arrive after detach are dropped.
 */
package com.solranix.kt.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.solranix.common.constants.PathConstants;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.bean.JpcResponse;
import com.solranix.kt.bean.ReqBjCa;
import com.solranix.kt.bean.ReqCertainRecord;
import com.solranix.kt.bean.ReqChangeDeviceStatus;
import com.solranix.kt.bean.ReqDownRecord;
import com.solranix.kt.bean.ReqMain;
import com.solranix.kt.bean.ReqRecord;
import com.solranix.kt.bean.ReqRefuseSign;
import com.solranix.kt.bean.ReqShareScreenNotify;
import com.solranix.kt.bean.ReqSinglePlan;
import com.solranix.kt.bean.ReqTrialPlanParticipantInfo;
import com.solranix.kt.bean.ReqUploadSign;
import com.solranix.kt.bean.ReqViewStageConfigInfo;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResCertainRecord;
import com.solranix.kt.bean.ResRecord;
import com.solranix.kt.bean.ResSinglePlan;
import com.solranix.kt.bean.ResTrialPlanParticipantInfo;
import com.solranix.kt.bean.ResViewStageConfigInfo;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.presenter.contract.KtLiveContract;

import rx.Subscriber;

/**
 * Each request builds its own Subscriber or listener, so calls do not share any state except the
 * view reference.
 */
public class KtLivePresenter extends KtBasePresenter implements KtLiveContract.IPresenter {

    private final String TAG = "KtLivePresenter";
    /**
     * Set in the constructor and set to null only by detachView. Every result handler reads it and
     * returns early when it is null.
     */
    private KtLiveContract.IActivity mView;

    /**
     * The context goes to KtBasePresenter. The view must also be an Activity, because
     * downloadRecordFile casts it to one.
     */
    public KtLivePresenter(Context context, KtLiveContract.IActivity mView) {
        super(context);

        this.mView = mView;
    }

    /**
     * 发送分享屏幕通知
     */
    @Override
    public void sendShareScreenNotify(ReqShareScreenNotify dto) {
        Log.e("TAG", "分享屏幕参数：" + dto.toString());
        // The dto's toString() is the whole request payload handed to encryption. The server reply
        // reaches onNext as a raw string.
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "分享屏幕 onError:" + e.toString());
                if (mView != null) mView.onFailed(ReqType.REQ_SHARE_SCREEN_NOTIFY, e.toString());
            }

            @Override
            public void onNext(String s) {
                Log.e("TAG", "分享屏幕 onNext: " + s);
                if (mView != null) {
                    try {
                        // The empty braces create an anonymous subclass, so the type argument
                        // ResBase stays in its generic superclass and can be read at run time for
                        // parsing.
                        ResBase result = new GsonResponsePasare<ResBase>() {
                        }.deal(s);
                        // A reply whose isSuccess() is false goes to onFailed with the server's
                        // returnDescription, and the return stops onSucceed from also firing.
                        if (!result.isSuccess()) {
                            mView.onFailed(ReqType.REQ_SHARE_SCREEN_NOTIFY, result.returnDescription);
                            return;
                        }

                        mView.onSucceed(ReqType.REQ_SHARE_SCREEN_NOTIFY, result.returnDescription);
                    } catch (Exception ex) {
                        mView.onFailed(ReqType.REQ_SHARE_SCREEN_NOTIFY, "服务器返回数据格式错误！");
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     */
    @Override
    public void downloadRecordFile(ReqDownRecord parameter) {
        // The URL is built by plain concatenation, with no encoding. For example, trialPlanId 42
        // and idCardNumber A1 give baseUrl +
        // "/etms/uploadFile/downloadTrialNoteFile?trialPlanId=42&idCardNumber=A1". The target file
        // is the Activity's file path plus fileName, so the (Activity) cast throws
        // ClassCastException if the view is not an Activity.
        FileDownLoadUtil.downFile(
                RetrofitHelper.getBaseUrl() + "/etms/uploadFile/downloadTrialNoteFile?trialPlanId="
                        + parameter.trialPlanId + "&idCardNumber=" + parameter.idCardNumber, FileDownLoadUtil.getFilePath((Activity) mView) + parameter.fileName, new FileDownLoadUtil.DownloadResultListener() {
                    @Override
                    public void downloadSuccess(String filePath) {
                        // The view receives PathConstants.getSimpleFilesPath() plus the file name,
                        // not the filePath argument passed to this listener.
                        if (mView != null)
                            mView.onSucceed(ReqType.REQ_DOWNLOAD_RECORD, PathConstants.getSimpleFilesPath() + parameter.fileName);
                    }

                    @Override
                    public void downloadError(String url, Throwable e) {
                        if (mView != null)
                            mView.onFailed(ReqType.REQ_DOWNLOAD_RECORD, e.toString());
                    }

                    // Progress updates are ignored, so the view learns only the final success or
                    // failure.
                    @Override
                    public void progress(int progress, int total) {

                    }
                });
    }

    @Override
    public void submit2BjCa(ReqBjCa dto) {

        // The request is wrapped as the jpc member of a ReqMain envelope before it is uploaded.
        ReqMain reqMain = new ReqMain();
        reqMain.setJpc(dto);
        // The first argument is an empty string, and the id card number is read from dto.ywcs. If
        // ywcs is null, this line throws NullPointerException before any request is sent.
        uploadBjCaAction("", dto.ywcs.idCardNumber, reqMain, new Subscriber<JpcResponse<ResBase>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("KtLivePresenter", e.toString());
                if (mView != null)
                    mView.onFailed(ReqType.REQ_SUBMIT_BJCA, e.toString());
            }

            @Override
            public void onNext(JpcResponse<ResBase> resBaseJpcResponse) {
                if (mView != null) {
                    ResBase result = resBaseJpcResponse.getJpc();
                    // A reply with no jpc body counts as a failure with a fixed network-or-server
                    // message. This check runs before isSuccess() could be called on null.
                    if (result == null) {
                        mView.onFailed(ReqType.REQ_SUBMIT_BJCA, "1网络或服务器异常");
                        return;
                    }
                    if (result.isSuccess()) {
                        mView.onSucceed(ReqType.REQ_SUBMIT_BJCA, result);
                    } else {
                        mView.onFailed(ReqType.REQ_SUBMIT_BJCA, result.returnDescription);
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Replies still in flight keep arriving, but every handler then finds null and drops them.
        // mView is set only in the constructor, so a detached presenter cannot be attached again.
        mView = null;
    }

    @Override
    public void getSingeTrialPlan(ReqSinglePlan dto) {

        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_SINGLE_TRIAL, e.toString());
            }

            @Override
            public void onNext(String s) {
                // This check comes before parsing, so no work is done for a detached view.
                if (mView == null) return;
                try {
                    ResSinglePlan result = new GsonResponsePasare<ResSinglePlan>() {
                    }.deal(s);
                    if (result.isSuccess()) {
                        mView.onSucceed(ReqType.REQ_SINGLE_TRIAL, result);
                    } else {
                        mView.onFailed(ReqType.REQ_SINGLE_TRIAL, result.returnDescription);
                    }
                } catch (Exception e) {
                    // Here a parse failure passes the exception text to the view, unlike the
                    // share-screen handler, which sends a fixed message.
                    mView.onFailed(ReqType.REQ_SINGLE_TRIAL, e.toString());
                }
            }
        });
    }

    @Override
    public void getViewStageConfigInfo(ReqViewStageConfigInfo dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_VIEW_STAGE_CONFIG_INFO, e.toString());
            }

            @Override
            public void onNext(String s) {

                // The raw reply is logged before the null check, so it is logged even after
                // detach.
                Log.e("KtLivePresenter", "获取批注颜色结果" + s);

                if (mView == null) return;
                try {
                    // The parsed ResViewStageConfigInfo is handed to the view whole on success.
                    // This presenter reads only isSuccess() and returnDescription from it.
                    ResViewStageConfigInfo result = new GsonResponsePasare<ResViewStageConfigInfo>() {
                    }.deal(s);
                    if (result.isSuccess()) {
                        mView.onSucceed(ReqType.REQ_VIEW_STAGE_CONFIG_INFO, result);
                    } else {
                        mView.onFailed(ReqType.REQ_VIEW_STAGE_CONFIG_INFO, result.returnDescription);
                    }
                } catch (Exception e) {
                    mView.onFailed(ReqType.REQ_VIEW_STAGE_CONFIG_INFO, e.toString());
                }

            }
        });
    }

    @Override
    public void getRecord(ReqRecord dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_RECORD, e.toString());

            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    ResRecord result = new GsonResponsePasare<ResRecord>() {
                    }.deal(s);

                    // A failure returns before the note default below, so only successful results
                    // are changed.
                    if (!result.isSuccess()) {
                        mView.onFailed(ReqType.REQ_RECORD, result.returnDescription);
                        return;
                    }

                    // A missing note is replaced by an empty string, so on success the view always
                    // receives a non-null note.
                    if (result.note == null) {
                        result.note = "";
                    }
                    mView.onSucceed(ReqType.REQ_RECORD, result);
                } catch (Exception e) {
                    // A parse failure here reports an empty message, not the exception text.
                    mView.onFailed(ReqType.REQ_RECORD, "");
                }
            }
        });
    }

    @Override
    public void certainRecord(ReqCertainRecord dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_RECORD_CERTAIN, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    // As in getRecord, a failed reply returns early, so the view gets exactly one
                    // callback per reply.
                    ResCertainRecord result = new GsonResponsePasare<ResCertainRecord>() {
                    }.deal(s);
                    if (!result.isSuccess()) {
                        mView.onFailed(ReqType.REQ_RECORD_CERTAIN, result.returnDescription);
                        return;
                    }
                    mView.onSucceed(ReqType.REQ_RECORD_CERTAIN, result);
                } catch (Exception e) {
                    mView.onFailed(ReqType.REQ_RECORD_CERTAIN, e.toString());
                }
            }
        });
    }

    @Override
    public void upLoadSignImg(ReqUploadSign dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error is logged before the null check, so it is recorded even when no view
                // is attached.
                Log.e("upLoadSignImg", "upLoadSignImg::::::" + e.toString());
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_UPLOAD_IMG, e.toString());
            }

            @Override
            public void onNext(String s) {
                Log.e("upLoadSignImg", "onNext: " + s);
                if (mView == null) return;
                try {
                    // The reply is parsed as ResBase, so the view receives only the common status
                    // fields.
                    ResBase result = new GsonResponsePasare<ResBase>() {
                    }.deal(s);
                    if (!result.isSuccess()) {
                        mView.onFailed(ReqType.REQ_UPLOAD_IMG, result.returnDescription);
                        return;
                    }
                    mView.onSucceed(ReqType.REQ_UPLOAD_IMG, result);
                } catch (Exception e) {
                    mView.onFailed(ReqType.REQ_UPLOAD_IMG, e.toString());
                }
            }
        });
    }

    @Override
    public void refuseSignImg(ReqRefuseSign dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REFUSE_SIGNATURE, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    // Refusal replies use the same ResRecord type as getRecord, but the note is
                    // not defaulted here, so note may be null on success.
                    ResRecord result = new GsonResponsePasare<ResRecord>() {
                    }.deal(s);

                    if (!result.isSuccess()) {
                        mView.onFailed(ReqType.REFUSE_SIGNATURE, result.returnDescription);
                        return;
                    }

                    mView.onSucceed(ReqType.REFUSE_SIGNATURE, result);
                } catch (Exception e) {
                    mView.onFailed(ReqType.REFUSE_SIGNATURE, e.toString());
                }
            }
        });
    }

    public void sendDeviceStatus(ReqChangeDeviceStatus dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a fixed marker is logged. The throwable itself is not recorded.
                FL.e(TAG, "sendDeviceStatus:error");
            }

            @Override
            public void onNext(String s) {
                // The raw reply is logged without parsing, so a server-side failure is never
                // reported as an error.
                FL.e(TAG, "sendDeviceStatus:" + s);
            }
        });
    }

    @Override
    public void getTrialPlanParticipantInfo(ReqTrialPlanParticipantInfo dto) {
        encryption(dto.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onFailed(ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    // Same flow as getSingeTrialPlan. Success hands the whole parsed participant
                    // info to the view, and failure sends returnDescription.
                    ResTrialPlanParticipantInfo result = new GsonResponsePasare<ResTrialPlanParticipantInfo>() {
                    }.deal(s);
                    if (result.isSuccess()) {
                        mView.onSucceed(ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO, result);
                    } else {
                        mView.onFailed(ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO, result.returnDescription);
                    }
                } catch (Exception e) {
                    // Parse failures pass the exception text to the view.
                    mView.onFailed(ReqType.REQ_TRIAL_PLAN_PARTICIPANT_INFO, e.toString());
                }
            }
        });

    }
}
