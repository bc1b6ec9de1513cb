/*
 * Drives the registration and login flow, turning each view request into a network call and
 * reporting the outcome to the view with a ReqType tag. getEtmsConfigAndLogin fetches the court's
 * ETMS config from the cloud API, saves it in spUtil, repoints RetrofitHelper at that server and
 * only then calls loginAction. getRsaKey stores an RSA key and chains into getAesKey, which stores
 * the AES key. Cloud calls run on the io scheduler and deliver on the main thread. ETMS calls go
 * through the inherited loginAction and encryption helpers, which hand a raw reply string to a
 * Subscriber.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqEtmsConfig;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqPrivateKey;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResPrivateKey;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.callback.BaseDefaultObserver;
import com.solranix.kt.mvp.presenter.contract.KtRegisterContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtRegisterPresenter extends KtBasePresenter implements KtRegisterContract.IPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set to null by detachView. Every view callback checks it first, so replies that arrive after
     * detach are ignored.
     */
    private KtRegisterContract.IActivity mView;

    public KtRegisterPresenter(Context context, KtRegisterContract.IActivity mView) {
        super(context);
        this.mView = mView;
    }

    @Override
    public void getEtmsConfigAndLogin(ReqLogin login) {
        // The login fields are copied into the cloud config request. courtCode is a String on
        // ReqLogin but an int here, so "1201" becomes 1201, while a non-numeric code makes
        // Integer.parseInt throw NumberFormatException before any request is sent.
        ReqEtmsConfig config  = new ReqEtmsConfig();
        config.cellNumber     = login.cellNumber;
        config.idCardNumber   = login.idCardNumber;
        config.courtCode      = Integer.parseInt(login.courtCode);
        config.loginPattern   = login.loginPattern;
        config.trialCode      = login.trialCode;

        RetrofitHelper.getCloudFileApis()
                .getEtmsConfig(config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<EtmsConfig>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<EtmsConfig> resEtmsConfig) {
                        // A reply that arrived but reports failure is routed through onFail. The
                        // view then gets the same onGetCloudEtms callback as a transport error,
                        // carrying the server message.
                        if (!resEtmsConfig.isSuccess()) {
                            onFail(resEtmsConfig.getMsg());
                            return;
                        }
                        EtmsConfig etmsInfo = resEtmsConfig.getBody();

                        spUtil.getCourtInfo();
                        // The returned config is saved before the client is switched, so the
                        // stored court info matches the server the following login talks to.
                        spUtil.setCourtInfo(etmsInfo);

                        // point the API client at the court's ETMS server before logging in
                        RetrofitHelper.create("http://"+etmsInfo.getEtmsIp() + ":" + etmsInfo.getEtmsPort());
                        // Login runs only after the config step succeeded. On any config failure
                        // the view gets onGetCloudEtms and no login is attempted.
                        loginAction(login);
                    }

                    @Override
                    public void onFail(String msg) {
                        FL.e(TAG,"向云etms请求配置出错%s：", msg);
                        if (mView != null)
                            mView.onGetCloudEtms(ReqType.REQ_CLOUD_ETMS_CONFIG, login, msg);
                    }
                });
    }

    @Override
    public void loginAction(ReqLogin login) {
        // This raw-typed Subscriber receives the ETMS reply as a string in onNext. onCompleted is
        // empty because each reply is fully handled in onNext.
        Subscriber subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                // Errors reach the view as onLogin with a null result and the exception text as
                // the message.
                mView.onLogin(ReqType.REQ_LOGIN, null, e.toString());
            }

            @Override
            public void onNext(String resLoginStr) {
                if (mView == null)
                    return;
                // The trailing {} creates an anonymous subclass, so the ResLogin type argument is
                // kept in its generic superclass and can be read at runtime by reflection.
                ResLogin resLogin = new GsonResponsePasare<ResLogin>(){}.deal(resLoginStr);
                // Both branches pass the parsed ResLogin. A null message marks success, while a
                // rejected login carries returnDescription so the view can show the reason and
                // still read the response.
                if (resLogin.isSuccess())
                    mView.onLogin(ReqType.REQ_LOGIN, resLogin, null);
                else
                    mView.onLogin(ReqType.REQ_LOGIN, resLogin, resLogin.returnDescription);
            }
        };
        // The request is serialized with toString and sent with the flag false, whereas getAesKey
        // passes true to the same helper.
        loginAction(login.toString(), false, subscriber);
    }

    @Override
    public void getRsaKey(ReqPrivateKey reqPrivateKey) {
        // Both stored keys are cleared before the request, so if either step fails no key from an
        // earlier attempt remains in spUtil.
        spUtil.setRsaKey(null);
        spUtil.setAesKey(null);
        Subscriber subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.onKeyBack(ReqType.REQ_PRIVATE_KEY, null, e.toString());
            }

            @Override
            public void onNext(String resPrivatekeyStr) {
                Log.e(TAG, "[getRsaKey] response received") ;
                if (mView == null)
                    return;
                ResPrivateKey resPrivate = new GsonResponsePasare<ResPrivateKey>(){}.deal(resPrivatekeyStr);
                // On success the RSA key is stored and the flow continues straight into getAesKey.
                // The view gets no REQ_PRIVATE_KEY callback for this success, only the later
                // REQ_AES result.
                if (resPrivate.isSuccess()) {
                    spUtil.setRsaKey(resPrivate.key);

                    ReqAesKey reqAesKey = new ReqAesKey();
                    reqAesKey.cellNumber  = reqPrivateKey.cellNumber;
                    reqAesKey.idCardNumber= reqPrivateKey.idCardNumber;
                    reqAesKey.courtCode   = reqPrivateKey.courtCode;
                    // The timestamp is taken from the user info already stored in spUtil, not from
                    // the incoming request, so that info must have been saved before this step.
                    reqAesKey.timestamp   = spUtil.getUserInfo().timestamp;
                    getAesKey(reqAesKey);
                } else {
                    // The error text joins code and description; for example, returnCode 500 and
                    // description "busy" give "500 & busy".
                    mView.onKeyBack(ReqType.REQ_PRIVATE_KEY, null, resPrivate.returnCode + " & " + resPrivate.returnDescription);
                }
            }
        };
        loginAction(reqPrivateKey.toString(), false, subscriber);
    }

    @Override
    public void getAesKey(ReqAesKey reqAesKey) {
        Subscriber subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                // Transport errors here go to fail, not onKeyBack. The view therefore sees AES
                // failures through two different callbacks, depending on whether a reply arrived.
                mView.fail(ReqType.REQ_AES, e.toString());
            }

            @Override
            public void onNext(String resAesKeyStr) {
                Log.e(TAG, "[getAesKey] response received") ;
                if (mView == null)
                    return;
                ResAesKey resAes = new GsonResponsePasare<ResAesKey>(){}.deal(resAesKeyStr);

                if (resAes.isSuccess()) {
                    // The AES key is persisted before the view is notified, so it is already
                    // stored when onKeyBack runs.
                    spUtil.setAesKey(resAes.key);
                    mView.onKeyBack(ReqType.REQ_AES, resAes, null);
                } else {
                    mView.onKeyBack(ReqType.REQ_AES, null, resAes.returnCode + " & " + resAes.returnDescription);
                }
            }
        };
        loginAction(reqAesKey.toString(), true, subscriber);
    }

    @Override
    public void getAuthInfo(ReqGetAuthInfo getAuth) {
        RetrofitHelper.getCloudFileApis()
                .getAuthInfo(getAuth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> bodyAuthInfoBaseCloudResponse) {
                        if (mView == null) return;

                        // The check is inverted. A found record means the user is already
                        // registered, so it is reported through fail with a message to log in
                        // instead. Only the not-registered code counts as success, delivered with
                        // an empty string, and any other code fails with the server message.
                        if (bodyAuthInfoBaseCloudResponse.isSuccess()) {
                            mView.fail(ReqType.REQ_GET_AUTH_INFO, "该用户已注册，请直接登录！");
                            return;
                        }
                        // 10010: user not yet registered
                        if (bodyAuthInfoBaseCloudResponse.getCode() == 10010)
                            mView.success(ReqType.REQ_GET_AUTH_INFO, "");
                        else
                            mView.fail(ReqType.REQ_GET_AUTH_INFO, bodyAuthInfoBaseCloudResponse.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) return;
                        mView.fail(ReqType.REQ_GET_AUTH_INFO, msg);
                    }
                });
    }

    @Override
    public void addAuthInfo(ReqAddAuthInfo addAuthInfo) {
        RetrofitHelper.getCloudFileApis()
                .addAuthInfo(addAuthInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new BaseDefaultObserver<BaseCloudResponse<BodyAddAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAddAuthInfo> body) {
                        if (mView == null) return;
                        // On success the view receives only the BodyAddAuthInfo payload, not the
                        // whole response.
                        if (body.isSuccess()) {
                            mView.success(ReqType.REQ_ADD_AUTH_INFO, body.getBody());
                        }
                        else
                            mView.fail(ReqType.REQ_ADD_AUTH_INFO, body.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView == null) return;
                        mView.fail(ReqType.REQ_ADD_AUTH_INFO, msg);
                    }
                });
    }

    @Override
    public void returnCerResult(ReqReturnCerResult resReturnCerResult) {
        // This request goes through the inherited encryption helper rather than loginAction.
        // Parsing is wrapped in try/catch, so a malformed reply reaches the view as fail with the
        // exception text instead of being thrown out of onNext.
        Subscriber setSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }

            @Override
            public void onNext(String string) {
                if (mView == null)
                    return;
                try {
                    ResBase resBase = new GsonResponsePasare<ResBase>(){} .deal(string);

                    if (resBase.isSuccess()) {
                        mView.success(ReqType.REQ_RETURN_CER_RESULT, resBase);
                    } else {
                        mView.fail(ReqType.REQ_RETURN_CER_RESULT, resBase.returnDescription);
                    }
                } catch (Exception e) {
                    mView.fail(ReqType.REQ_RETURN_CER_RESULT, e.toString());
                }
            }
        };
        encryption(resReturnCerResult.toString(), setSubscriber);
    }

    @Override
    public void detachView() {
        // Only the view reference is dropped. No subscription is kept or cancelled, so in-flight
        // requests still complete and their callbacks find mView null.
        if (mView != null)
            mView = null;
    }
}
