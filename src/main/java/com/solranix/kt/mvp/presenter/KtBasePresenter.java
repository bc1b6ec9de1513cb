/*
 * Shared base of the presenters: builds protocol byte payloads, sends them through the Retrofit
 * APIs and decodes the byte replies into strings. Requests use one of three encodings: RSA with
 * the private key from preferences, plain content, or AES with the key from preferences. The
 * decoding paths pass the static privateKey, which is set only when getProtocolByte runs with
 * isFirst true, so it is null until loginAction has run with rsaFlag true. The Rx-based calls
 * decode on the IO scheduler and deliver to the Subscriber on the main thread.
 */
package com.solranix.kt.mvp.presenter;

import android.content.Context;

import com.bosphere.filelogger.FL;
import com.solranix.common.utils.AESSecurityUtils;
import com.solranix.kt.bean.ReqMain;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.http.apis.BusinessApi;
import com.solranix.kt.mvp.presenter.contract.HeartContract;
import com.solranix.kt.utils.AndroidScheduler;
import com.solranix.kt.utils.Base64;
import com.solranix.kt.utils.HttpProtocolDecoder;
import com.solranix.kt.utils.KtProtocolUtil;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.solranix.kt.utils.ProtocolUtil;
import com.solranix.kt.utils.RSASecurityUtils;

import java.nio.charset.Charset;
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
     * Static, so a key loaded by one presenter is used by the decoding of every instance. It is
     * replaced each time an RSA request is built.
     */
    private static PrivateKey privateKey;

    public KtBasePresenter(Context context) {
        this.mContext = context;
        spUtil = new KtSharePreferenceUtil(context);
    }

    private byte[] getProtocolByte(String content, boolean isFirst) {
        if (isFirst) {
            // The key is reloaded from preferences on every RSA request, so a new RSA key takes
            // effect on the next such call.
            privateKey = RSASecurityUtils.getInstance().getPriKey(spUtil.getRsaKey());
            return ProtocolUtil.wapperCipherContentByteProtocol(content, StandardCharsets.UTF_8, privateKey);
        } else {
            return ProtocolUtil.wapperOriginalContentByteProtocol(content, StandardCharsets.UTF_8);
        }
    }


    /**
     * Wraps content encrypted with the stored AES key. On any exception it prints the stack trace
     * and returns null, and that null becomes the caller's request body.
     */
    protected byte[] getProtocolByteAes(String content) {
        String aesKey = spUtil.getAesKey();
        try {
            return KtProtocolUtil.wapperCipherContentByteProtocolAES(content,
                    StandardCharsets.UTF_8, aesKey.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //AES加密后进行BASE64编码
    protected byte[] aesEndoce(String content) {
        String aesKey = spUtil.getAesKey();
        FL.e(TAG, "aesEndoce");
        byte[] bytes;
        try {
            // The UTF-8 bytes are AES-encrypted with the stored key and then Base64-encoded. Any
            // exception along the way leaves the result null.
            bytes = content.getBytes(Charset.forName("utf-8"));
            bytes = AESSecurityUtils.getInstance().aesEncrypt(bytes, aesKey.getBytes());
            //进行BASE64编码
            bytes = Base64.encode(bytes);
            FL.e(TAG, "aesEndoce，result:" + bytes);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    protected void loginAction(String reqString, boolean rsaFlag, Subscriber callBack) {
        BusinessApi ktApis = RetrofitHelper.getKtApis();
        Observable<byte[]> ob;
        // rsaFlag chooses the endpoint as well as the encoding: reqAes receives the RSA-wrapped
        // payload, and decrypt receives the plain one.
        if (rsaFlag) {
            ob = ktApis.reqAes(getProtocolByte(reqString, true));
        } else {
            ob = ktApis.decrypt(getProtocolByte(reqString, false));

        }
        // The reply is decoded with the private key and no AES key. If rsaFlag is false and no RSA
        // request has run yet, privateKey is still null at this point.
        ob.flatMap(bytes -> byteOb(bytes, privateKey, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(callBack);
    }

    protected void encryption(String reqString, Subscriber callBack) {
        BusinessApi ktApis = RetrofitHelper.getKtApis();
        // The AES key is read when the request is built and is also handed to the decoder. The
        // reply is therefore decoded with the key read here, even if the preference changes before
        // it arrives.
        byte[] bytes = spUtil.getAesKey().getBytes();
        ktApis.encrypt(getProtocolByteAes(reqString))
                .flatMap(bytes1 -> byteOb(bytes1, privateKey, bytes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(callBack);
    }

    //---------------------------------------------上传接口---------------------------------------------

    /**
     * 上传文件
     */
    void uploadFileAction(String filePath, String fileMd5, String fileType,
                          ReqMain reqMain, Subscriber callBack) {
        RetrofitHelper.getUploadFileApis().uploadFile(filePath, fileMd5, fileType, reqMain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(callBack);
    }

    /**
     * 上传CA签名
     */
    void uploadBjCaAction(String filePath, String ksgyText, ReqMain reqMain, Subscriber
            callBack) {
        RetrofitHelper.getUploadFileApis().uploadCaSign(filePath, ksgyText, reqMain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(callBack);
    }

    //--------------------------------------------心跳接口---------------------------------------------
    void heartAction(String reqString, HeartContract.CallBack callBack) {
        BusinessApi heartApis = RetrofitHelper.getHeartApis();
        // As in encryption, the key is captured at call time so that the reply is decoded with it.
        byte[] bytes = spUtil.getAesKey().getBytes();
        // This path uses Retrofit's enqueue instead of Rx. On Android the CallBack therefore runs
        // on the main thread, unless the Retrofit instance sets another callback executor.
        heartApis.heart(getProtocolByteAes(reqString)).enqueue(new Callback<byte[]>() {
            @Override
            public void onResponse(Call<byte[]> call, Response<byte[]> response) {
                try {
                    String buffer = HttpProtocolDecoder.getInstance().decode(response.body(),
                            privateKey, bytes, StandardCharsets.UTF_8);
                    FL.e(TAG, "心跳服务成功返回数据：" + buffer);
                    callBack.sendHeatSuccess(buffer);
                } catch (Exception e) {
                    FL.e(TAG, "心跳包解析异常！" + e.toString());
                    // A decode failure reports an empty message, while a transport failure passes
                    // the throwable's text.
                    callBack.sendHeatFail("");
                }
            }

            @Override
            public void onFailure(Call<byte[]> call, Throwable t) {
                FL.e(TAG, "心跳包发送失败！ " + t.toString());
                callBack.sendHeatFail(t.toString());
            }
        });
    }

    /**
     * 单独获取一次AES密钥
     *
     * @param reqString 请求体
     * @param callBack  回调
     */
    void heartGetAES(String reqString, Subscriber callBack) {
        // Uses the same plain protocol and decoding as loginAction with rsaFlag false, but sends
        // through the heart API instead of the business API.
        RetrofitHelper.getHeartApis().decrypt(getProtocolByte(reqString, false))
                .flatMap(bytes -> byteOb(bytes, privateKey, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(callBack);
    }

    private Observable<String> byteOb(final byte[] bytes, final PrivateKey privateKey, final byte[] bytes2) {
        // Decoding runs only when the Observable is subscribed, so it happens on the IO scheduler
        // chosen by the callers. It emits at most one string and never calls onCompleted, so
        // subscribers only ever see onNext or onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String str = HttpProtocolDecoder.getInstance().decode(bytes, privateKey, bytes2,
                            StandardCharsets.UTF_8);
                    subscriber.onNext(str);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
