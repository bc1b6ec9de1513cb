/*
 * Drives the registration screen's requests: checking for existing authentication info, adding it,
 * logging in, fetching RSA and AES keys, and reporting a certificate result. Login and key
 * requests go through the inherited loginAction. Authentication lookups and additions call the
 * cloud Retrofit API directly, and returnCerResult uses the encryption helper. Each reply reaches
 * the view through success or fail, tagged with a KtConstant.ReqType value. Once detachView clears
 * the view reference, every callback returns without reporting, so replies that arrive later are
 * dropped.
 */
package com.solranix.kt.presenter;

import android.content.Context;

import com.solranix.baselibrary.bean.BaseCloudResponse;
import com.solranix.kt.bean.BodyAddAuthInfo;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAddAuthInfo;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqGetAuthInfo;
import com.solranix.kt.model.bean.ReqLogin;
import com.solranix.kt.model.bean.ReqPrivateKey;
import com.solranix.kt.model.bean.ReqReturnCerResult;
import com.solranix.kt.model.bean.ResAesKey;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.ResLogin;
import com.solranix.kt.model.bean.ResPrivateKey;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.callback.BaseDefaultObserver;
import com.solranix.kt.presenter.contract.KtRegisterContract;
import com.solranix.kt.utils.AndroidScheduler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtRegisterPresenter extends KtBasePresenter implements KtRegisterContract.IPresenter {
    private final String TAG=getClass().getSimpleName();
    /**
     * Not final, because detachView sets it to null; each callback reads it when the reply is
     * delivered and stops if it is null.
     */
    private KtRegisterContract.IActivity mView;
    public KtRegisterPresenter(Context context, KtRegisterContract.IActivity view) {
        super(context);
        this.mView=view;
    }

    @Override
    public void loginAction(ReqLogin req) {

        // Both flags are false, the same pairing KtLoginPresenter uses for its login request.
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
                // Only returnDescription is shown on failure here, while the key requests below
                // prefix returnCode.
                if (!resLogin.isSuccess()){
                    mView.fail(KtConstant.ReqType.REQ_LOGIN,resLogin.returnDescription);
                    return;
                }
                mView.success(KtConstant.ReqType.REQ_LOGIN,resLogin);
            }
        });
    }

    @Override
    public void getRsaKey(ReqPrivateKey req) {
        // Both stored keys are cleared first, so a failed fetch leaves no RSA key stored, and the
        // AES key stays null until getAesKey succeeds after this.
        spUtil.setRsaKey(null);
        spUtil.setAesKey(null);
        loginAction(req.toString(),false,true,new Subscriber<String>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.fail(KtConstant.ReqType.REQ_PRIVATE_KEY,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                ResPrivateKey res=new GsonResponsePasare<ResPrivateKey>() {
                }.deal(s);
                if (res.isSuccess()){
                    // The key is stored before success is called, so the view's handler can read
                    // it back at once.
                    spUtil.setRsaKey(res.key);
                    mView.success(KtConstant.ReqType.REQ_PRIVATE_KEY,res);
                }else {
                    // The code and description are joined by a bare "&"; for example, returnCode
                    // 500 and "x" give "500&x".
                    mView.fail(KtConstant.ReqType.REQ_PRIVATE_KEY,res.returnCode+"&"+res.returnDescription);
                }
            }
        });
    }

    @Override
    public void getAesKey(ReqAesKey req) {

        // The first flag is true and the second false, the reverse of the pairing getRsaKey passes
        // to the inherited loginAction.
        loginAction(req.toString(),true,false,new Subscriber<String>(){
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.fail(KtConstant.ReqType.REQ_AES,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                ResAesKey res=new GsonResponsePasare<ResAesKey>() {
                }.deal(s);
                if (res.isSuccess()){
                    // A failed reply leaves the AES key as whatever getRsaKey last left it, which
                    // is null after a fresh getRsaKey.
                    spUtil.setAesKey(res.key);
                    mView.success(KtConstant.ReqType.REQ_AES,res);
                }else {
                    mView.fail(KtConstant.ReqType.REQ_AES,res.returnCode+"&"+res.returnDescription);
                }
            }
        });
    }



    @Override
    public void getAuthInfo(ReqGetAuthInfo req) {
        RetrofitHelper.getCloudFileApis().getAuthInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe( new BaseDefaultObserver<BaseCloudResponse<BodyAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAuthInfo> response) {
                        if (mView==null){
                            return;
                        }
                        // Compared with the login flow, the meaning is inverted: finding existing
                        // info is reported as fail, with a fixed message telling the user they are
                        // already registered and should log in.
                        if (response.isSuccess()){
                            mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO,"该用户已注册，请直接登录！");
                        }else if (response.getCode()==10010){
                            // Code 10010 is the only outcome reported as success, and the view
                            // gets an empty string rather than a body.
                            mView.success(KtConstant.ReqType.REQ_GET_AUTH_INFO,"");
                        }else {
                            // Other codes pass only the server message, without the code, unlike
                            // the login flow's "code：…&msg：…" text.
                            mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO,response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView==null){
                            return;
                        }
                        mView.fail(KtConstant.ReqType.REQ_GET_AUTH_INFO,msg);
                    }
                });

    }

    @Override
    public void addAuthInfo(ReqAddAuthInfo req) {
        // Uses the same threading as getAuthInfo: the call runs on Schedulers.io() and the result
        // is delivered through AndroidScheduler.mainThread().
        RetrofitHelper.getCloudFileApis().addAuthInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe( new BaseDefaultObserver<BaseCloudResponse<BodyAddAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseCloudResponse<BodyAddAuthInfo> response) {
                        if (mView==null){
                            return;
                        }
                        if (response.isSuccess()){
                            // On success the view receives the BodyAddAuthInfo body; on failure it
                            // receives only the message from getMsg.
                            mView.success(KtConstant.ReqType.REQ_ADD_AUTH_INFO,response.getBody());
                        }else {
                            mView.fail(KtConstant.ReqType.REQ_ADD_AUTH_INFO,response.getMsg());

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView==null){
                            return;
                        }
                        mView.fail(KtConstant.ReqType.REQ_ADD_AUTH_INFO,msg);
                    }
                });
    }

    @Override
    public void returnCerResult(ReqReturnCerResult reqReturnCerResult) {
        encryption(reqReturnCerResult.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An if without braces stands in for the early return used elsewhere; fail still
                // runs only while a view is present.
                if (mView!=null)
                mView.fail(KtConstant.ReqType.REQ_RETURN_CER_RESULT,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                // The try also covers success, so an exception thrown by the view's success
                // handler comes back as fail for the same request.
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

    @Override
    public void detachView() {
        if (mView!=null){
            mView=null;
        }
    }

}
