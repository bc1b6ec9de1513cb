package com.solranix.kt.bean;

/**
 * 反馈参与人证书核身结果　请求
 */
public class ReqReturnCerResult extends ReqBase {

    // 庭审标识
    public String trialPlanId;// String 是
    // 人员照片
    public String participantHeadPhotos;// String 是
    // 反馈的核身结果 1：核身成功 3：核身失败
    public int certificationResult;

    //认证成功
    public static final int FACE_VERIFY_SUCCESS = 1;
    //认证失败
    public static final int FACE_VERIFY_FAILED = 3;


    /**
     * certificationResult takes FACE_VERIFY_SUCCESS (1) or FACE_VERIFY_FAILED (3); Gson skips
     * static fields, so the constants themselves are not sent.
     */
    @Override
    public String toString() {
        commandType = "eposReturnCertificationResult";
        return super.toString();
    }


}
