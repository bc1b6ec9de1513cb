/*
 * Sends heartbeats and requests the AES key, passing the results to a HeartContract.CallBack.
 * Heartbeats go out through the base class's AES-encrypted heart call, while the key request uses
 * the plain protocol. A key that arrives is stored in preferences, where later AES-encrypted
 * requests read it.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solranix.kt.bean.ReqAesKey;
import com.solranix.kt.bean.ReqHeart;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.GsonResponsePasare;
import com.solranix.kt.mvp.presenter.contract.HeartContract;

import rx.Subscriber;

public class HearPresenter extends KtBasePresenter implements HeartContract.IPresenter {
    private final String TAG = "HearPresenter";
    private HeartContract.CallBack callBack;

    public HearPresenter(Context context, HeartContract.CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public void sendHeat(ReqHeart bjAndroidPdaBody) {
        // A heartbeat is sent only when trialPlanId is non-empty or commandType is "jpcHeartbeat".
        // Otherwise nothing is sent and no callback runs.
        if (!TextUtils.isEmpty(bjAndroidPdaBody.trialPlanId)
                || bjAndroidPdaBody.commandType.equals("jpcHeartbeat")) {
            heartAction(bjAndroidPdaBody.toString(), callBack);
        }
    }

    @Override
    public void getAesKey(ReqAesKey reqAesKey) {
        heartGetAES(reqAesKey.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getAesKey: " + e.getMessage());
                // On a transport or decoding error the callback receives null instead of a
                // response object.
                callBack.aesFail(ReqType.REQ_AES, null);
            }

            @Override
            public void onNext(String s) {
                ResAesKey resAesKey = new GsonResponsePasare<ResAesKey>() {}.deal(s);
                if (resAesKey.isSuccess()) {
                    // The key is saved before the callback runs, so code that reacts to aesSuccess
                    // can already make AES requests.
                    spUtil.setAesKey(resAesKey.key);
                    callBack.aesSuccess(ReqType.REQ_AES, resAesKey);
                } else {
                    Log.e(TAG, "秘钥请求失败：" + resAesKey.returnCode + "    " + resAesKey.returnDescription);
                    callBack.aesFail(ReqType.REQ_AES, resAesKey);
                }
            }
        });
    }
}
