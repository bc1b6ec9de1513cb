/*
 * Runs the login screen's network requests and hands each result back to the view as a request
 * type plus either a parsed response or an error message. Most calls go through the base
 * presenter's loginAction or encryption, which take the request object's toString() and deliver a
 * raw string that GsonResponsePasare turns into a response bean. The cloud config and auth-info
 * calls instead use RetrofitHelper's cloud API with the observer-style BaseDefaultObserver. Shared
 * state is kept in spUtil, which receives the court config, the RSA and AES keys, the file public
 * key and the room info. Some calls are chained: the cloud config request leads into login, and
 * the RSA key request leads into the AES key request.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bosphere.filelogger.FL;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqEtmsConfig;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqPrivateKey;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ReqTrialCodeGetMeetData;
import com.solranix.kt.bean.ReqVerificationCode;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResPrivateKey;
import com.solranix.kt.bean.ResTrialCodeMeetData;
import com.solranix.kt.bean.RoomInfo;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtLoginPresenter extends KtBasePresenter implements KtLoginContract.IPresenter {

    private static final String TAG = "KtLoginPresenter";
    /**
     * View that receives the results; most callbacks return early when it is null, and the
     * response is then dropped.
     */
    private final KtLoginContract.IActivity mView;

    public KtLoginPresenter(Context context, KtLoginContract.IActivity view) {
        super(context);
        this.mView = view;
    }

    @Override
    public void getVerCodeAction(final ReqVerificationCode data) {
        // Like login and getRsaKey, this passes false as the flag; only getAesKey passes true. The
        // reply is parsed as a plain ResBase and handed over whether or not it reports success, so
        // the view has to check it.
        loginAction(data.toString(), false, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onGetVerCodeAction(ReqType.REQ_VER_CODE, null, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                ResBase res = new GsonResponsePasare<ResBase>() {
                }.deal(s);
                mView.onGetVerCodeAction(ReqType.REQ_VER_CODE, res, null);
            }
        });
    }

    @Override
    public void getEtmsConfigAndLogin(final ReqLogin login) {

        // Copies the identifying fields from the login request into the cloud config request.
        // courtCode is a string in ReqLogin but an int here, so a non-numeric code throws
        // NumberFormatException before any request is sent.
        ReqEtmsConfig cloudFile = new ReqEtmsConfig();
        cloudFile.cellNumber = login.cellNumber;
        cloudFile.idCardNumber = login.idCardNumber;
        cloudFile.courtCode = Integer.parseInt(login.courtCode);
        cloudFile.loginPattern = login.loginPattern;
        cloudFile.trialCode = login.trialCode;

        RetrofitHelper.getCloudFileApis()
                .getEtmsConfig(cloudFile)
                .subscribeOn(Schedulers.io())//该方法下面的被观察者发送事件请求，就运行在IO线程。
                .observeOn(AndroidScheduler.mainThread())//该方法下面的观察者响应接受事件事件，就运行在主线程
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<EtmsConfig>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<EtmsConfig> data) {
                        // A reply that arrives but reports failure is routed through onFail, so
                        // the view gets the same onGetCloudEtms callback as it does for a
                        // transport error.
                        if (!data.isSuccess()) {
                            onFail(data.getMsg());
                            return;
                        }
                        EtmsConfig info = data.getBody();

                        spUtil.getCourtInfo();
                        spUtil.setCourtInfo(info);

                        String etmsUrl = "http://" + info.getEtmsIp() + ":" + info.getEtmsPort();

                        // The helper is given the new address before login is started. The view is
                        // told about the address right after login is issued, before its result
                        // comes back through onLogin.
                        RetrofitHelper.create(etmsUrl);

                        login(login);

                        mView.etmsUrlChange(etmsUrl);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        FL.e(TAG, "向云etms请求配置出错%s：", errorMsg);
                        if (mView == null) return;
                        // The original login request is passed back to the view along with the
                        // error message.
                        mView.onGetCloudEtms(ReqType.REQ_CLOUD_ETMS_CONFIG, login, errorMsg);
                    }
                });
    }

    @Override
    public void login(final ReqLogin body) {

        loginAction(body.toString(), false, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                FL.e(TAG, "登录异常", e);
                if (mView == null) return;
                mView.onLogin(ReqType.REQ_LOGIN, null, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                ResLogin res = new GsonResponsePasare<ResLogin>() {
                }.deal(s);
                // On success, a reply that lacks the phone or ID number has them filled in from
                // the request, so the view still receives them when the server leaves them out.
                if (res.isSuccess()) {

                    if (res.cellNumber == null) {
                        res.cellNumber = body.cellNumber;
                    }
                    if (res.idCardNumber == null) {
                        res.idCardNumber = body.idCardNumber;
                    }

                    mView.onLogin(ReqType.REQ_LOGIN, res, null);
                } else {
                    // Failures are reported as the return code and description joined by " & ",
                    // for example code 1 with description X gives "1 & X".
                    mView.onLogin(ReqType.REQ_LOGIN, null, res.returnCode + " & " + res.returnDescription);
                }
            }
        });
    }

    /**
     * Requests the file-loading public key and stores it in spUtil; outcomes are only logged and
     * never passed to the view. The request is wrapped in a jpc object, for example
     * {"jpc":{"userFlag":"u1","loginType":"4","commandType":"getLoadFilePublicKey"}}, and the key
     * is read from the reply at jpc.key.
     */
    public void getFilePublicKey(String userFlag) {
        JSONObject request = new JSONObject();
        JSONObject body = new JSONObject();
        body.put("userFlag", userFlag);
        body.put("loginType", "4");
        body.put("commandType", "getLoadFilePublicKey");

        request.put("jpc", body);

        encryption(request.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                FL.e(TAG, "获取文件公钥失败: " + throwable.getLocalizedMessage());
            }

            @Override
            public void onNext(String str) {
                if (mView == null) return;
                try {
                    Log.e(TAG, "获取文件公钥成功: " + str);
                    org.json.JSONObject root = new org.json.JSONObject(str);
                    String key = root.getJSONObject("jpc").getString("key");
                    spUtil.setFilePublicKey(key);
                } catch (Exception e) {
                    FL.e(TAG, "获取文件公钥时网络异常: " + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void getRsaKey(final ReqPrivateKey body) {

        // Both stored keys are cleared before the request, so if the exchange fails, no key from
        // an earlier session remains.
        spUtil.setRsaKey(null);
        spUtil.setAesKey(null);

        loginAction(body.toString(), false, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.fail(ReqType.REQ_PRIVATE_KEY, e.toString());
            }

            @Override
            public void onNext(String s) {
                Log.e("KtLoginPresenter", "[getRsaKey] response received");
                if (mView == null) return;
                ResPrivateKey res = new GsonResponsePasare<ResPrivateKey>() {
                }.deal(s);
                // The RSA key is stored first, then the AES request is built from the caller's
                // identity fields plus the timestamp from the stored user info. Because of this
                // chain, a successful RSA reply reaches the view only through getAesKey's
                // callbacks.
                if (res.isSuccess()) {
                    spUtil.setRsaKey(res.key);

                    ReqAesKey key = new ReqAesKey();
                    key.cellNumber = body.cellNumber;
                    key.idCardNumber = body.idCardNumber;
                    key.courtCode = body.courtCode;
                    key.timestamp = spUtil.getUserInfo().timestamp;
                    getAesKey(key);
                } else {
                    mView.onKeyBack(ReqType.REQ_PRIVATE_KEY, null, res.returnCode + " & " + res.returnDescription);
                }
            }
        });
    }

    @Override
    public void getAesKey(final ReqAesKey body) {
        // This is the only loginAction call that passes true, and getRsaKey runs it after storing
        // the RSA key. Transport errors here are reported under REQ_PRIVATE_KEY, while parsed
        // replies use REQ_AES.
        loginAction(body.toString(), true, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.fail(ReqType.REQ_PRIVATE_KEY, e.toString());
            }

            @Override
            public void onNext(String s) {
                Log.e("KtLoginPresenter", "[getAesKey] response received");
                if (mView == null) return;
                ResAesKey res = new GsonResponsePasare<ResAesKey>() {
                }.deal(s);
                if (res.isSuccess()) {
                    // The AES key is saved before the view is notified, so by the time onKeyBack
                    // runs, spUtil already holds it.
                    spUtil.setAesKey(res.key);
                    mView.onKeyBack(ReqType.REQ_AES, res, null);
                } else {
                    mView.onKeyBack(ReqType.REQ_AES, null, res.returnCode + " & " + res.returnDescription);
                }
            }
        });
    }

    @Override
    public void getAuthInfo(ReqGetAuthInfo body) {
        RetrofitHelper.getCloudFileApis()
                .getAuthInfo(body)
                .subscribeOn(Schedulers.io())//该方法下面的被观察者发送事件请求，就运行在IO线程。
                .observeOn(AndroidScheduler.mainThread())//该方法下面的观察者响应接受事件事件，就运行在主线程
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> data) {
                        if (mView == null) return;
                        // There are three outcomes. Success passes the body. Code 10010 is also
                        // reported as success, but with a null body. Any other code becomes a
                        // failure text that joins the code and message, such as "code：500&msg：..."
                        // with full-width colons.
                        if (data.isSuccess()) {
                            mView.success(ReqType.REQ_GET_AUTH_INFO, data.getBody());
                        } else if (data.getCode() == 10010) {
                            mView.success(ReqType.REQ_GET_AUTH_INFO, null);
                        } else {
                            mView.fail(ReqType.REQ_GET_AUTH_INFO, "code：" + data.getCode() + "&msg：" + data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (mView == null) return;
                        mView.fail(ReqType.REQ_GET_AUTH_INFO, errorMsg);
                    }
                });
    }

    @Override
    public void returnCerResult(final ReqReturnCerResult body) {
        encryption(body.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    // Parsing sits inside the try, so a malformed reply is reported through fail
                    // and does not escape the callback.
                    ResBase res = new GsonResponsePasare<ResBase>() {
                    }.deal(s);
                    if (res.isSuccess()) {
                        mView.success(ReqType.REQ_RETURN_CER_RESULT, res);
                    } else {
                        mView.fail(ReqType.REQ_RETURN_CER_RESULT, res.returnDescription);
                    }
                } catch (Exception e) {
                    mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }
        });
    }

    @Override
    public void getFuncConfig(String str) {

    }

    @Override
    public void getTrialMeetInfoByCode(ReqTrialCodeGetMeetData body) {
        encryption(body.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.onTrialCodeMeetData(null, e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView == null) return;
                try {
                    ResTrialCodeMeetData res = new GsonResponsePasare<ResTrialCodeMeetData>() {
                    }.deal(s);

                    // Room info and the participant kind name are written to spUtil before
                    // isSuccess is checked, so they are stored from every reply that parses,
                    // including one that reports failure.
                    RoomInfo info = new RoomInfo();
                    info.setRoomId(res.getRoomID());
                    info.setCloudAccountType(res.getCloudAccountType());
                    info.setUseIntranetConfig(res.isUseIntranetConfig());
                    spUtil.setRoomInfo(info);

                    spUtil.setParticipantKindName(res.getParticipantKindName());

                    // The view gets either the parsed response or the server's description, never
                    // both, and an exception while parsing or storing is passed on as its
                    // toString().
                    if (res.isSuccess()) {
                        mView.onTrialCodeMeetData(res, null);
                    } else {
                        mView.onTrialCodeMeetData(null, res.returnDescription);
                    }

                } catch (Exception e) {
                    mView.onTrialCodeMeetData(null, e.toString());
                }

            }
        });
    }

    @Override
    public void logout(ReqLoginOut body) {
        // For logout, the reply is only logged and errors are ignored, so the view gets no
        // callback for either outcome.
        encryption(body.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                Log.e(TAG, s);
            }
        });

    }

}
