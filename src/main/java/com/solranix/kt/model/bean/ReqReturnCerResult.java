/*
 * Reports a face-verification result for a case. certificationResult carries one of the two
 * constants below: 1 for a pass, 3 for a failure.
 */
package com.solranix.kt.model.bean;

/**
 * 回传人脸识别结果
 */
public class ReqReturnCerResult extends ReqBase {
    public static final int FACE_VERIFY_SUCCESS = 1;//人脸核验成功
    public static final int FACE_VERIFY_FAILED = 3;//人脸核验不通过

    public String trialPlanId;// 案件唯一标识
    public String participantHeadPhotos;// 参会人头像，格式为数组格式，需进行Base64编码
    public int certificationResult;// 认证结果：  1：人脸核验成功  3：人脸核验不通过

    @Override
    public String toString() {
        commandType = "eposReturnCertificationResult";
        return super.toString();
    }
}
