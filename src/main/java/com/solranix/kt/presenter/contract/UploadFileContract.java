/*
 * Declares the view and presenter that UploadFilePresenter joins. The presenter uploads a file or
 * sends a share notification, and the isOpen flag decides whether a successful notify is reported.
 */
package com.solranix.kt.presenter.contract;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.UploadParameter;

public class UploadFileContract {
    public interface  IActivity{
        void success(KtConstant.ReqType rep, Object result);
        void fail(KtConstant.ReqType rep, String desc);
    }

    public interface  IPresenter{
        void uploadFile(UploadParameter param);
        void sendShareFileNotify(boolean isOpen,String jsonString);
    }

}
