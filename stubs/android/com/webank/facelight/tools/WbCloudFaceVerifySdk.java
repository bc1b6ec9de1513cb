/*
 * Stand-in for the face verification SDK (com.webank.facelight, shipped by its vendor as files,
 * not served here). There is no camera or liveness service behind it: it checks the order it is
 * given (an order needs its orderNo), "takes" a face picture (a small generated PNG, in
 * Base64, which the app sends on) and answers through the callbacks the app registers.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order of one verification, from the cloud platform's mobileOrder. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String license;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String license) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.license = license;
        }

        /** Liveness only, with the party's name and ID card and no face to compare. */
        public InputData(String userName, String idType, String idNo, String orderNo, String appId, String version,
                         String nonce, String userId, String sign, FaceVerifyStatus.Mode mode, String license) {
            this(null, orderNo, appId, version, nonce, userId, sign, mode, license);
        }

        @Override
        public String toString() {
            return "InputData{faceId=" + faceId + ", orderNo=" + orderNo + ", userId=" + userId + "}";
        }
    }

    public interface FaceVerifyResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        InputData input = (InputData) data.getSerializable("inputData");
        if (input == null || TextUtils.isEmpty(input.orderNo)) {
            inputData = null;
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "41000", "传入参数有误", "orderNo missing"));
        } else {
            inputData = input;
            listener.onLoginSuccess();
        }
    }

    public void init(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        initSdk(context, data, listener);
    }

    public void startWbFaceVeirifySdk(Context context, FaceVerifyResultListener listener) {
        if (inputData == null) {
            listener.onFinish(new WbFaceVerifyResult(false, null,
                    new WbFaceError("WBFaceErrorDomainNativeProcess", "41001", "未登录", "initSdk did not succeed")));
            return;
        }
        listener.onFinish(new WbFaceVerifyResult(true, facePicture(), null));
    }

    private static String facePicture() {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xE0, 0xB0, 0x90));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
