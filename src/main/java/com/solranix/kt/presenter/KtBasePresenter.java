/*
 * Wraps request text into the binary request protocol, sends it through Retrofit APIs and decodes
 * the binary reply back into a string for presenter subclasses. Request bodies are either plain,
 * RSA-wrapped with the private key loaded from preferences, or AES-wrapped with the key stored by
 * HearPresenter. Replies go through HttpProtocolDecoder with the static private key and, for AES
 * calls, the AES key. RxJava calls move decoding and network work to the io scheduler and deliver
 * to subscribers on the main thread. Heartbeats use Retrofit's enqueue callback instead.
 */
package com.solranix.kt.presenter;

import android.content.Context;
import android.util.Log;

import com.solranix.kt.model.bean.ReqMain;
import com.solranix.kt.model.http.RetrofitHelper;
import com.solranix.kt.model.http.apis.BusinessApi;
import com.solranix.kt.presenter.contract.HeartContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.solranix.kt.utils.HttpProtocolDecoder;
import com.solranix.kt.utils.KtProtocolUtil;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.utils.ProtocolUtil;
import com.solranix.kt.utils.RSASecurityUtils;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class KtBasePresenter {

    private final String TAG = "KtBasePresenter";

    protected KtSharePreferenceUtil spUtil;
    protected Context mContext;
    /**
     * Shared by all presenters and assigned only when getProtocolByte runs with hasKey true. Every
     * later decode therefore uses the key from the most recent such call, or null before any.
     */
    private static PrivateKey privateKey;

    public KtBasePresenter(Context context) {
        mContext = context;
        spUtil = new KtSharePreferenceUtil(context);
    }

    /**
     * With hasKey true it reloads the private key from the stored RSA key text, caches it in the
     * static field and encrypts the content with it. Otherwise the content is wrapped unencrypted.
     */
    private byte[] getProtocolByte(String content, boolean hasKey) {
        byte[] body;
        if (hasKey) {
            privateKey = RSASecurityUtils.getInstance().getPriKey(spUtil.getRsaKey());
            body = ProtocolUtil.wapperCipherContentByteProtocol(content, StandardCharsets.UTF_8, privateKey);
        } else {

            body = ProtocolUtil.wapperOriginalContentByteProtocol(content, StandardCharsets.UTF_8);
        }
        return body;
    }

    /**
     * Returns null when wrapping throws, and callers pass that result to the API unchanged.
     */
    private byte[] getProtocolByteAes(String content) {
        String aesKey = spUtil.getAesKey();
        try {
            return KtProtocolUtil.wapperCipherContentByteProtocolAES(content,
                    StandardCharsets.UTF_8, aesKey.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The encryption flag selects both the endpoint and the body: reqAes with an RSA-wrapped body,
     * or decrypt with a plain body.
     */
    protected void loginAction(String content, boolean encryption, boolean decodeAes, Subscriber subscriber) {
        BusinessApi businessApi = RetrofitHelper.getKtApis();
        Observable<byte[]> proObservable;
        if (encryption) {
            proObservable = businessApi.reqAes(getProtocolByte(content, true));
        } else {
            proObservable = businessApi.decrypt(getProtocolByte(content, false));
        }
        // Decoding happens inside flatMap, so it runs on the io thread before results are moved to
        // the main thread.
        proObservable.flatMap(bytes -> byteOb(bytes, privateKey, null, decodeAes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(subscriber);
    }


    /**
     * AES加密请求内容，并解密返回数据
     *
     * @param content    json字符串 明文
     * @param subscriber 订阅
     */
    void encryption(String content, Subscriber subscriber) {
        BusinessApi businessApi = RetrofitHelper.getKtApis();
        // The key is read once when the call is made, so the reply is decoded with the same key
        // that wrapped the request even if a new key is stored meanwhile.
        byte[] aesKey = spUtil.getAesKey().getBytes();
        businessApi.encrypt(getProtocolByteAes(content))
                .flatMap(bytes -> byteOb(bytes, privateKey, aesKey, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 文件上传
     *
     * @param parameter  参数
     * @param subscriber 订阅
     */
    void uploadFileAction(String courtCode, String userId, ReqMain parameter, Subscriber subscriber) {
        // Sent as-is, with no protocol wrapping or reply decoding.
        RetrofitHelper.getUploadFileApis().uploadFile(courtCode, userId, parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(subscriber);
    }

    void heartAction(String content, final HeartContract.CallBack subscriber) {
        BusinessApi businessApi = RetrofitHelper.getHeartApis();
        // Captured before sending so the decoder in onResponse uses the same key that wrapped the
        // heartbeat.
        byte[] aesKey = spUtil.getAesKey().getBytes();
        businessApi.heart(getProtocolByteAes(content)).enqueue(new Callback<byte[]>() {
                    @Override
                    public void onResponse(Call<byte[]> call, Response<byte[]> response) {
                        String result = null;
                        try {
                            // Any decode exception, including one caused by an empty body, is
                            // reported to the callback as a heartbeat failure with an empty
                            // message.
                            result = HttpProtocolDecoder.getInstance()
                                    .decode(response.body(), privateKey, aesKey, StandardCharsets.UTF_8);
                            Log.w(TAG, "心跳服务成功返回数据：" + result);
                            subscriber.sendHeatSuccess(result);
                        } catch (Exception e) {
                            Log.e(TAG, "心跳包解析异常！");
                            subscriber.sendHeatFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<byte[]> call, Throwable t) {
                        Log.e(TAG, t.toString());
                        Log.e(TAG, "心跳包发送失败！ ");
                        subscriber.sendHeatFail(t.toString());
                    }
                });
    }

    /**
     * Uses the heart API's decrypt endpoint with a plain body, and no AES key is passed to the
     * decoder because none has been stored yet at this step.
     */
    void heartGetAES(String content, Subscriber subscriber) {
        RetrofitHelper.getHeartApis().decrypt(getProtocolByte(content, false))
                .flatMap(bytes -> byteOb(bytes, privateKey, null, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 解码返回的协议数据
     */
    private Observable<String> byteOb(byte[] bytes, PrivateKey privateKey, byte[] aesKey, boolean decodeAes) {
        // Defers decoding until subscription, then emits the decoded string once or routes the
        // decode exception to onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String object = HttpProtocolDecoder.getInstance()
                            .decode(bytes, privateKey, aesKey, StandardCharsets.UTF_8);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
