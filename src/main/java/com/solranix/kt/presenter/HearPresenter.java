/*
 * Sends heartbeats and fetches the AES key through the inherited heart-API helpers, passing
 * results to a HeartContract.CallBack. A key obtained here is stored in shared preferences, where
 * the base class's AES-wrapped calls read it.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solranix.kt.constant.KtConstant;
import com.solranix.kt.model.bean.ReqAesKey;
import com.solranix.kt.model.bean.ReqHeart;
import com.solranix.kt.model.bean.ResAesKey;
import com.solranix.kt.model.http.GsonResponsePasare;
import com.solranix.kt.presenter.contract.HeartContract;

import rx.Subscriber;

public class HearPresenter extends KtBasePresenter implements HeartContract.IPresenter {

    private final String TAG = "HearPresenter";
    private HeartContract.CallBack callBack;

    public HearPresenter(Context context, HeartContract.CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public void sendHeat(ReqHeart parameter) {
        // Heartbeats without a trial plan id are dropped unless they are the "jpcHeartbeat" type.
        // For example, an empty trialPlanId with commandType "jpcHeartbeat" is sent, an empty one
        // with any other type is skipped, and any non-empty id is sent.
        if (TextUtils.isEmpty(parameter.trialPlanId) && !parameter.commandType.equals("jpcHeartbeat")){
            return;
        }
        heartAction(parameter.toString(), callBack);
    }

    @Override
    public void getAesKey(ReqAesKey parameter) {
        heartGetAES(parameter.toString(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getAesKey: " + e.getMessage());
                //请求失败
                callBack.fail(KtConstant.ReqType.REQ_AES, null);
            }

            @Override
            public void onNext(String s) {
                // The decoded reply string is parsed into a ResAesKey.
                ResAesKey resAesKey = new GsonResponsePasare<ResAesKey>() {
                }.deal(s);

                //解析密钥数据成功
                if (resAesKey.isSuccess()) {
                    // Storing the key before notifying lets the callback immediately start calls
                    // that read it back from spUtil.
                    spUtil.setAesKey(resAesKey.key);
                    callBack.success(KtConstant.ReqType.REQ_AES, resAesKey);
                } else {
                    //返回结果失败
                    Log.e(TAG, "秘钥请求失败：" + resAesKey.returnCode + "    " + resAesKey.returnDescription);
                    callBack.fail(KtConstant.ReqType.REQ_AES, resAesKey);
                }
            }
        });
    }
}
