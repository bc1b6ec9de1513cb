/*
 * Uploads a file and sends share-file notifications, reporting each outcome to an attached view
 * through success or fail, tagged with a request type. Both requests run asynchronously through
 * RxJava subscribers, and each callback touches mView only while it is non-null. Call detachView
 * when the view goes away so that late responses are dropped.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.CommonResponse;
import com.solranix.kt.model.bean.ReqMain;
import com.solranix.kt.model.bean.ShareFileResult;
import com.solranix.kt.model.bean.UploadFileResult;
import com.solranix.kt.model.bean.UploadParameter;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.presenter.contract.UploadFileContract;

import rx.Subscriber;

public class UploadFilePresenter extends KtBasePresenter implements UploadFileContract.IPresenter {

    private static final String TAG="TAG";
    /**
     * Cleared by detachView, and checked for null in every callback before use.
     */
    private UploadFileContract.IActivity mView;

    public UploadFilePresenter(Context context, UploadFileContract.IActivity view) {
        super(context);
        this.mView=view;
    }

    @Override
    public void uploadFile(UploadParameter param) {
        ReqMain reqMain=new ReqMain();
        reqMain.setJpc(param);
        // The inherited upload call is keyed by the ID card number in param.ywcs. param.ywcs must
        // be non-null, or this line throws before any request is sent.
        uploadFileAction("",param.ywcs.idCardNumber,reqMain,new Subscriber<CommonResponse<UploadFileResult>>() {
            @Override
            public void onCompleted() {

            }

            // Upload errors are reported under REQ_SHARE_FILE, the same type this presenter uses
            // for upload success.
            @Override
            public void onError(Throwable e) {
                Log.e(TAG,e.toString());
                if (mView!=null){
                    mView.fail(KtConstant.ReqType.REQ_SHARE_FILE,e.toString());
                }
            }

            @Override
            public void onNext(CommonResponse<UploadFileResult> response) {
                if (mView!=null){
                    UploadFileResult fileResult=response.getJpc();
                    // A response with no jpc body counts as a failure and is reported with a fixed
                    // message.
                    if (fileResult==null){
                        mView.fail(KtConstant.ReqType.REQ_SHARE_FILE,"1网络或服务器异常");
                        return;
                    }
                    if(fileResult.isSuccess()){
                        mView.success(KtConstant.ReqType.REQ_SHARE_FILE,fileResult);
                    }else{
                        // The result's fhms field becomes the failure text.
                        mView.fail(KtConstant.ReqType.REQ_SHARE_FILE,fileResult.fhms);
                    }
                }
            }
        });
    }

    /**
     * 通知分享文件
     * @param isOpen
     * @param jsonString
     */
    @Override
    public void sendShareFileNotify(boolean isOpen,String jsonString) {
        Log.e(TAG,"通知分享文件参数列表: "+jsonString);
        // The ready-made JSON string goes to the inherited encryption call, and the string it
        // emits is parsed in onNext.
        encryption(jsonString,new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,e.toString());
                if (mView!=null){
                    mView.fail(KtConstant.ReqType.REQ_SHARE_FILE_NOTIFY,e.toString());
                }
            }

            @Override
            public void onNext(String s) {
                Log.e(TAG,"通知分享文件返回: "+s);
                if (mView!=null){
                    // The parser is created as an empty anonymous subclass. This is the usual way
                    // for a generic parser to recover ShareFileResult at runtime.
                    ShareFileResult fileResult=new GsonResponsePasare<ShareFileResult>(){}.deal(s);

                    if(!fileResult.isSuccess()){
                        mView.fail(KtConstant.ReqType.REQ_SHARE_FILE_NOTIFY,fileResult.returnDescription);
                        return;
                    }
                    // If isOpen is false, a successful notify produces no callback. Failures are
                    // reported in both cases.
                    if (isOpen){
                        mView.success(KtConstant.ReqType.REQ_SHARE_FILE_NOTIFY,fileResult);
                    }

                }
            }
        });

    }

    /**
     * After this call, responses that are still in flight reach no view.
     */
    public void detachView() {

        if (mView!=null){
            mView=null;
        }
    }
}
