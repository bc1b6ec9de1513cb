/*
 * Declares an upload request and a share-file notice that takes a success flag and a file name.
 * Results reach the view through ReqType-tagged success or fail.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.UploadParameter;
import com.solranix.kt.enums.ReqType;

public class UploadFileContract {

    public interface IPresenter {
        void uploadFile(UploadParameter uploadParameter);
        void sendShareFileNotify(boolean isSuccess, String fileName);
    }

    public interface IActivity {
        void success(ReqType reqType, Object object);
        void fail(ReqType reqType, String error);
    }
}
