/*
 * Declares a presenter that also offers the key-fetch calls through IKeyPresenter. Its view gets
 * results in two ways: the generic ReqType-tagged success/fail, and dedicated callbacks that hand
 * over a typed result and an error string in the same call.
 */
package com.solranix.kt.mvp.presenter.contract;

import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ReqTrialCodeGetMeetData;
import com.solranix.kt.bean.ReqVerificationCode;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResTrialCodeMeetData;
import com.solranix.kt.enums.ReqType;

public interface KtLoginContract {
    /**
     * Because this extends IKeyPresenter, implementers must also supply getAesKey and getRsaKey.
     */
    interface IPresenter extends IKeyPresenter {
        void getVerCodeAction(ReqVerificationCode verificationCode);

        void login(ReqLogin reqLogin);
        void logout(ReqLoginOut reqLoginOut);
        void returnCerResult(ReqReturnCerResult reqReturnCerResult);
        void getAuthInfo(ReqGetAuthInfo reqGetAuthInfo);
        void getFuncConfig(String courtCode);

        //获取云etms信息等在检查版本，绑定user等操作
        void getEtmsConfigAndLogin(ReqLogin reqLogin);

        void getTrialMeetInfoByCode(ReqTrialCodeGetMeetData reqTrialCodeGetMeetData);

    }

    interface IActivity {
        void success(ReqType reqType, Object object);

        void fail(ReqType reqType, String error);

        void onGetVerCodeAction(ReqType reqType, Object object, String error);

        //获取公钥
        void onKeyBack(ReqType reqType, ResAesKey resAesKey, String error);
        //登录返回
        void onLogin(ReqType reqType, ResLogin resLogin, String error);
        //云etms信息返回等初始化
        void onGetCloudEtms(ReqType reqType, ReqLogin reqLogin,String error);

        /**
         * Unlike its neighbours this callback carries no ReqType, so the callback itself
         * identifies which result arrived.
         */
        void onTrialCodeMeetData(ResTrialCodeMeetData resTrialCodeMeetData,String error);

        void etmsUrlChange(String oldEtmsUrl);
    }
}
