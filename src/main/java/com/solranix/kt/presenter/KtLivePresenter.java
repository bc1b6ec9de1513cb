/*
 * Turns each request bean into its string form, passes it to the inherited encryption helper, and
 * turns the reply string back into a typed result for the view. Every subscriber follows the same
 * path: it returns early when the view is null, parses the string with an anonymous
 * GsonResponsePasare subclass, then calls onSucceed when isSuccess holds and onFailed with
 * returnDescription otherwise. Each result is tagged with its own KtConstant.ReqType value, so one
 * view can tell which request answered. Call errors and parse exceptions both end in onFailed;
 * onCompleted does nothing.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqCertainRecord;
import com.solranix.kt.model.bean.ReqRecord;
import com.solranix.kt.model.bean.ReqRefuseSign;
import com.solranix.kt.model.bean.ReqSinglePlan;
import com.solranix.kt.model.bean.ReqUploadSign;
import com.solranix.kt.model.bean.ResBase;
import com.solranix.kt.model.bean.ResCertainRecord;
import com.solranix.kt.model.bean.ResRecord;
import com.solranix.kt.model.bean.ResSinglePlan;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.presenter.contract.KtLiveContract;

import rx.Subscriber;

public class KtLivePresenter extends KtBasePresenter implements KtLiveContract.IPresenter{
    /**
     * The only receiver of results. Every callback checks it for null first, so a null view makes
     * the callback return without reporting anything.
     */
    private KtLiveContract.IActivity mView;
    private final String TAG="KtLivePresenter";

    public KtLivePresenter(Context context, KtLiveContract.IActivity view) {
        super(context);
        this.mView=view;
    }

    @Override
    public void getSingeTrialPlan(ReqSinglePlan req) {
        // Only the string form of the request is handed to encryption, so any field the request
        // bean leaves out of toString never reaches it.
        encryption(req.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null){
                    return;
                }
                // Call errors report e.toString(), which gives the exception class name followed
                // by its message.
                mView.onFailed(KtConstant.ReqType.REQ_SINGLE_TRIAL,e.toString());
            }

            @Override
            public void onNext(String res) {
                if (mView==null){
                    return;
                }
                try{
                    // The empty braces create an anonymous subclass, which keeps ResSinglePlan as
                    // the argument of its generic superclass, where reflection can read it at run
                    // time.
                    ResSinglePlan resSinglePlan= new GsonResponsePasare<ResSinglePlan>() {
                    }.deal(res);
                    // A reply that parses can still be a server-side failure; in that case the
                    // view gets only the server's returnDescription, not the whole bean.
                    if (resSinglePlan.isSuccess()){
                        mView.onSucceed(KtConstant.ReqType.REQ_SINGLE_TRIAL,resSinglePlan);
                    }else {
                        mView.onFailed(KtConstant.ReqType.REQ_SINGLE_TRIAL,resSinglePlan.returnDescription );
                    }
                }catch (Exception e){
                    // This catch also covers the onSucceed call, so if the view's success handler
                    // throws, the view then gets onFailed for the same request.
                    mView.onFailed(KtConstant.ReqType.REQ_SINGLE_TRIAL,e.toString());
                }
            }
        });
    }

    @Override
    public void getRecord(ReqRecord req) {
        encryption(req.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.onFailed(KtConstant.ReqType.REQ_RECORD,e.toString());
            }

            @Override
            public void onNext(String res) {
                if (mView==null)return;
                try {
                    ResRecord record =new GsonResponsePasare<ResRecord>() {
                    }.deal(res);
                    // The failure case is handled first with an early return, so onSucceed runs
                    // only for a reply whose isSuccess is true.
                    if (!record.isSuccess()){
                        mView.onFailed(KtConstant.ReqType.REQ_RECORD,record.returnDescription);
                        return;
                    }
                    mView.onSucceed(KtConstant.ReqType.REQ_RECORD,record);
                }catch (Exception e){
                    // Unlike the other requests here, a parse failure reports an empty message, so
                    // the view gets the REQ_RECORD tag with no exception text.
                    mView.onFailed(KtConstant.ReqType.REQ_RECORD,"");
                }
            }
        });
    }

    @Override
    public void certainRecord(ReqCertainRecord req) {
        encryption(req.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.onFailed(KtConstant.ReqType.REQ_RECORD_CERTAIN,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                try {
                    ResCertainRecord record= new GsonResponsePasare<ResCertainRecord>() {
                    }.deal(s);
                    if (!record.isSuccess()){
                        mView.onFailed(KtConstant.ReqType.REQ_RECORD_CERTAIN,record.returnDescription);
                        return;
                    }
                    mView.onSucceed(KtConstant.ReqType.REQ_RECORD_CERTAIN,record);
                }catch (Exception e){
                    mView.onFailed(KtConstant.ReqType.REQ_RECORD_CERTAIN,e.toString());
                }
            }
        });
    }


    @Override
    public void upLoadSignImg(ReqUploadSign req) {
        encryption(req.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs at error level before the null check, so the failure reaches logcat even
                // when no view will hear of it.
                Log.e("upLoadSignImg","upLoadSignImg::::::"+e.toString());
                if (mView==null)return;
                mView.onFailed(KtConstant.ReqType.REQ_UPLOAD_IMG,e.toString());
            }

            @Override
            public void onNext(String s) {
                // The whole raw reply string is logged on every reply, whether or not it parses.
                Log.e("upLoadSignImg","onNext: "+s);
                if (mView==null)return;
                try {
                    // Parsed as plain ResBase, so onSucceed receives only the common success flag
                    // and description.
                    ResBase base = new GsonResponsePasare<ResBase>() {
                    }.deal(s);
                    if (!base.isSuccess()){
                        mView.onFailed(KtConstant.ReqType.REQ_UPLOAD_IMG,base.returnDescription);
                        return;
                    }
                    mView.onSucceed(KtConstant.ReqType.REQ_UPLOAD_IMG,base);
                }catch (Exception e){
                    mView.onFailed(KtConstant.ReqType.REQ_UPLOAD_IMG,e.toString());
                }
            }
        });
    }

    @Override
    public void refuseSignImg(ReqRefuseSign reqRefuseSign) {
        encryption(reqRefuseSign.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView==null)return;
                mView.onFailed(KtConstant.ReqType.REFUSE_SIGNATURE,e.toString());
            }

            @Override
            public void onNext(String s) {
                if (mView==null)return;
                try {
                    // The refusal reply is parsed with the same ResRecord type as getRecord but
                    // tagged REFUSE_SIGNATURE, so the view can keep the two apart.
                    ResRecord record= new GsonResponsePasare<ResRecord>() {
                    }.deal(s);
                    if (!record.isSuccess()){
                        mView.onFailed(KtConstant.ReqType.REFUSE_SIGNATURE,record.returnDescription);
                        return;
                    }
                    mView.onSucceed(KtConstant.ReqType.REFUSE_SIGNATURE,record);
                }catch (Exception e){
                    mView.onFailed(KtConstant.ReqType.REFUSE_SIGNATURE,e.toString());
                }
            }
        });
    }

}
