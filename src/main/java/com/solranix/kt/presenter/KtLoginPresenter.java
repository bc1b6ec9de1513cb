/*
 * Drives the login screen's requests: verification code, login, fetching RSA and AES keys, looking
 * up authentication info and reporting a certificate result. Four requests go through the
 * inherited loginAction with two boolean flags. Both flags are false for the code and login
 * requests, false then true for the RSA key, and true then false for the AES key. Key replies are
 * saved through the inherited spUtil. getRsaKey wipes both stored keys before it asks, so calling
 * it after getAesKey discards the AES key. getAuthInfo calls the cloud Retrofit API directly, and
 * returnCerResult uses the encryption helper instead.
 */
package com.solranix.kt.presenter;

import android.content.Context;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqPrivateKey;
import com.solranix.kt.model.bean.ReqReturnCerResult;
import com.solranix.kt.model.bean.ReqVerificationCode;
import com.solranix.kt.model.bean.ResAesKey;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.ResLogin;
import com.solranix.kt.model.bean.ResPrivateKey;
import com.solranix.kt.model.bean.ResVersion;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.KtLoginContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtLoginPresenter extends KtBasePresenter implements KtLoginContract.IPresenter {
    /**
     * Final and set once in the constructor, so the null checks in the callbacks only take effect
     * when the constructor was given null.
     */
    private final KtLoginContract.IActivity mView;
    private final String TAG="KtLoginPresenter";

    public KtLoginPresenter(Context context,KtLoginContract.IActivity stsView) {
        super(context);
        this.mView=stsView;
    }

    @Override
    public void getVerCodeAction(ReqVerificationCode req) {
            // The parsed ResVersion goes to success with no isSuccess check, so the view has to
            // read the bean to know whether the server accepted the request.
            loginAction(req.toString(),false,false, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView==null)return;
                    mView.fail(KtConstant.ReqType.REQ_VER_CODE,e.toString());

                }

                @Override
                public void onNext(String s) {
                    if (mView==null)return;
                    // No try block surrounds this parse, unlike returnCerResult, so this callback
                    // does not turn a malformed reply into fail.
                    ResVersion resVersion=new GsonResponsePasare<ResVersion>() {
                    }.deal(s);
                    mView.success(KtConstant.ReqType.REQ_VER_CODE,resVersion);

                }
            });
    }

    @Override
    public void loginAction(ReqLogin req) {
            loginAction(req.toString(),false,false, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView==null)return;
                    mView.fail(KtConstant.ReqType.REQ_LOGIN,e.toString());
                }

                @Override
                public void onNext(String s) {
                    if (mView==null)return;
                    ResLogin resLogin=new GsonResponsePasare<ResLogin>() {
                    }.deal(s);
                    if (!resLogin.isSuccess()){
                        // The failure text joins code and description; for example, returnCode 500
                        // with description "x" shows as "500 & x".
                        mView.fail(KtConstant.ReqType.REQ_LOGIN,resLogin.returnCode+" & "+resLogin.returnDescription);
                        return;
                    }
                    mView.success(KtConstant.ReqType.REQ_LOGIN,resLogin);
                }
            });

    }

    @Override
    public void getRsaKey(ReqPrivateKey req) {
        // Both stored keys are cleared before the request, so a failed RSA fetch leaves no key
        // stored, and no AES key is stored until getAesKey succeeds again.
        spUtil.setRsaKey(null);
        spUtil.setAesKey(null);

        loginAction(req.toString(),false,true, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.fail(KtConstant.ReqType.REQ_PRIVATE_KEY,e.toString());
            }

            @Override
            public void onNext(String res) {
                if (mView==null)return;
                ResPrivateKey resPrivateKey=new GsonResponsePasare<ResPrivateKey>() {
                }.deal(res);
                if (resPrivateKey.isSuccess()){
                    // The key is saved before the view is told, so code that runs from success can
                    // already read it through spUtil.
                    spUtil.setRsaKey(resPrivateKey.key);
                    mView.success(KtConstant.ReqType.REQ_PRIVATE_KEY,resPrivateKey);
                }else {
                    mView.fail(KtConstant.ReqType.REQ_PRIVATE_KEY,resPrivateKey.returnCode+" & "+resPrivateKey.returnDescription);
                }
            }
        });
    }

    @Override
    public void getAesKey(ReqAesKey req) {
        loginAction(req.toString(),true,false, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.fail(KtConstant.ReqType.REQ_AES,e.toString());
            }

            @Override
            public void onNext(String res) {
                if (mView==null)return;
                ResAesKey resAesKey=new GsonResponsePasare<ResAesKey>() {
                }.deal(res);
                if (resAesKey.isSuccess()){
                    // Saved before success is called, the same way as the RSA key in getRsaKey.
                    spUtil.setAesKey(resAesKey.key);
                    mView.success(KtConstant.ReqType.REQ_AES,resAesKey);
                }else {
                    mView.fail(KtConstant.ReqType.REQ_AES,resAesKey.returnCode+" & "+resAesKey.returnDescription);
                }
            }
        });

    }

    @Override
    public void getAuthInfo(ReqGetAuthInfo req) {
        // Skips both helpers: the request object itself goes to the cloud API, the call runs on
        // Schedulers.io(), and its result is observed on AndroidScheduler.mainThread().
        RetrofitHelper.getCloudFileApis().getAuthInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe( new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> response) {
                        if (mView==null){
                            return;
                        }
                        // There are three outcomes: success passes the body, code 10010 passes
                        // success with a null payload, and any other code fails with text built
                        // from getCode and getMsg; for example, code 7 with msg "busy" gives
                        // "code：7&msg：busy".
                        if (response.isSuccess()){
                            mView.success(KtConstant.ReqType.REQ_GET_AUTH_INFO,response.getBody());
                        }else if (response.getCode()==10010){
                            mView.success(KtConstant.ReqType.REQ_GET_AUTH_INFO,null);
                        }else {
                            mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO,"code："+response.getCode()+"&msg："+response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Reports the transport failure message only while a view is present, the
                        // same guard as the other callbacks.
                        if (mView!=null){
                            mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO,msg);
                        }
                    }
                });
    }

    @Override
    public void returnCerResult(ReqReturnCerResult reqReturnCerResult) {
        // Goes through encryption, with a try block that also covers success, so both a parse
        // error and an exception thrown by the view's handler end in fail.
        encryption(reqReturnCerResult.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                // A failed parse lands in the catch below; a reply that parses but is not
                // successful reports only returnDescription.
                try {
                    ResBase base=new GsonResponsePasare<ResBase>() {
                    }.deal(s);
                    if (base.isSuccess()){
                        mView.success(KtConstant.ReqType.REQ_RETURN_CER_RESULT,base);
                    }else {
                        mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT,base.returnDescription);
                    }
                }catch (Exception e){
                    mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT,e.toString());
                }
            }
        });
    }



}
