/*
 * Runs a face-verification flow for the current party and reports the outcome both to the server
 * and to the screen that started it. onCreate reads the party's name, ID number and phone from
 * preferences and starts permissionCheckEntrance at once. After camera and microphone are granted,
 * getAuthInfo asks the presenter for a stored face record, success() turns the reply into an order
 * request, and the order reply picks the SDK input bundle. The SDK callbacks end in
 * faceCheckSuccess or faceCheckFail, which both send the shared returnResult through
 * reqReturnResult; only a confirmed successful upload sets RESULT_FACE_CHECK_SUCCESS and finishes.
 */
package com.solranix.kt.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.BodyOrderInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.ReqAddAuthInfo;
import com.solranix.kt.bean.ReqAuthRecord;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqOrder;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.FaceCheckPresenter;
import com.solranix.kt.mvp.presenter.contract.FaceCheckContract;
import com.solranix.kt.utils.CommonUtils;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

/**
 * 人脸核身
 */
public class FaceCheckActivity extends KtBaseActivity2 implements FaceCheckContract.IActivity, View.OnClickListener {

    /**
     * Intent extra key that onCreate copies into returnResult.trialPlanId; if the extra is absent
     * the field stays null.
     */
    public static final String PARAM_TRIAL_PLAN_ID = "paramTrialPlanId";

    /**
     * 人脸处理结果回调标识
     * 成功： 144
     * 失败： 145
     */
    public static final int REQUEST_FACE_CHECK_CODE = 136;
    public static final int RESULT_FACE_CHECK_SUCCESS = 144;
    public static final int RESULT_FACE_CHECK_FAILED = 145;
    /**
     * Result codes passed to setResult: 144 only after a successful result-1 upload, 145 from the
     * back arrow or back press, and 146 when the notifyPartyCertification broadcast closes the
     * screen.
     */
    public static final int RESULT_FACE_CHECK_EX_CANCEL = 146;

    /**
     * Every request goes through the presenter, and each reply comes back through success or fail,
     * tagged with its ReqType.
     */
    private FaceCheckPresenter mPresenter;
    /**
     * Read once in onCreate; its court code is copied into returnResult, the order request and the
     * auth record.
     */
    private EtmsConfig currentCourtInfo;
    private KtSharePreferenceUtil spUtils;

    private TextView tvUser;
    private Button btnGatherFace;

    //当事人信息
    private String partyName;
    /**
     * realName is preferred for display and requests; partyName is used only when realName is
     * empty and partyName has no "*". idNumber starts from preferences but success() may replace
     * it with the stored record's ID.
     */
    private String realName;
    private String idNumber;
    private String cellNumber;

    //结果返回
    private final ReqReturnCerResult returnResult = new ReqReturnCerResult();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_check);

        spUtils = new KtSharePreferenceUtil(ctx);

        mPresenter = new FaceCheckPresenter(this, this);

        // Comes from the inherited spUtil, not from the spUtils instance created above.
        currentCourtInfo = spUtil.getCourtInfo();

        //注册广播
        initFilter();
        //返回
        findViewById(R.id.iv_back).setOnClickListener(this);
        //当事人信息
        tvUser = findViewById(R.id.tv_user);
        partyName = spUtils.getPartyName();
        realName = spUtils.getRealName();
        // For example, with realName "" and partyName "Li Ming" the name shown is "Li Ming", but
        // with partyName "Li*" it stays the empty realName.
        String showName = realName;
        if (realName.isEmpty() && !partyName.contains("*")) {
            showName = partyName;
        }
        idNumber = spUtils.getIdCarNum();
        cellNumber = spUtils.getCellNumber();
        // The shown text is the masked name and the masked ID number joined by "、"; CommonUtils
        // does the masking.
        tvUser.setText(String.format("%s、%s", CommonUtils.replaceName(showName), CommonUtils.replaceNo(idNumber)));
        //采集人脸按钮
        btnGatherFace = findViewById(R.id.btn_gather_face);
        btnGatherFace.setOnClickListener(this);


        //接收参数
        if (getIntent() != null) {
            //从传入的Intent中取出数据；
            returnResult.trialPlanId = getIntent().getStringExtra(PARAM_TRIAL_PLAN_ID);
        }

        // Concatenating with "" turns the court code into a string. onCreate then starts the flow
        // right away, and the gather button re-enters the same path later.
        returnResult.courtCode = "" + currentCourtInfo.getCourtCode();
        returnResult.cellNumber = spUtils.getCellNumber();
        //入口
        permissionCheckEntrance();
    }

    //注册广播
    private void initFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one checked in onReceive; the receiver registered here
        // is unregistered in onDestroy.
        intentFilter.addAction("notifyPartyCertification");
        registerReceiver(receiver, intentFilter);
    }

    /*当前页面被结束广播*/
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // setResult runs before finish so that the caller receives 146 rather than a default
            // result.
            if (!StringUtils.isEmpty(action) && action.equals("notifyPartyCertification")) {
                FaceCheckActivity.this.setResult(RESULT_FACE_CHECK_EX_CANCEL);
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The back arrow reports failure (145); the gather button restarts from the permission
        // check.
        if (v.getId() == R.id.iv_back) {
            setResult(RESULT_FACE_CHECK_FAILED);
            finish();
        } else if (v.getId() == R.id.btn_gather_face) {
            permissionCheckEntrance();
        }
    }

    //入口权限校验
    private void permissionCheckEntrance() {
        // The request is skipped only when both groups are already granted. In the callback, full
        // grant continues, any permanently denied group opens the settings dialog, and otherwise a
        // toast asks again while the screen stays open.
        if (!PermissionUtils.isGranted("CAMERA", "MICROPHONE")) {
            PermissionUtils.permission("CAMERA", "MICROPHONE")
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            getAuthInfo();
                        } else if (deniedForever.size() > 0) {
                            //有权限被永久拒绝
                            showPermissionDialog();
                        } else {
                            ToastUtils.showShort("人脸核身需要用到摄像头和麦克风权限，请允许！");
                        }
                    })
                    .request();
        } else {
            //做人脸记录核对
            getAuthInfo();
        }
    }

    /**
     * 获取当事人人脸记录信息，根据是否存在，决定公安库比对
     */
    private void getAuthInfo() {
        // The lookup uses the ID number from preferences and realName, without the partyName
        // fallback. The loading dialog opened here stays up through order creation until SDK login
        // or a failure closes it.
        ReqGetAuthInfo getAuthInfo = new ReqGetAuthInfo();
        getAuthInfo.idCardNumber = spUtils.getIdCarNum();
        getAuthInfo.name = realName;
        showLoadingDialog("");
        mPresenter.getAuthInfo(getAuthInfo);
    }

    //添加人脸信息-公安库比对成功
    private void addAuthInfo(WbFaceVerifyResult wbFaceVerifyResult) {
        // Called only from faceCheckSuccess in idCard mode; it stores the newly captured face
        // image under the party's ID, name and phone.
        ReqAddAuthInfo reqAddAuthInfo = new ReqAddAuthInfo();
        reqAddAuthInfo.idCardNumber = idNumber;
        reqAddAuthInfo.name = realName.isEmpty() && !partyName.contains("*") ? partyName : realName;
        reqAddAuthInfo.cellNumber = cellNumber;
        reqAddAuthInfo.faceBase64 = wbFaceVerifyResult.getUserImageString();
        mPresenter.addAuthInfo(reqAddAuthInfo);
    }

    /**
     * 返回验证结果
     * certificationResult：1成功；3失败；
     */
    private void reqReturnResult(int certificationResult) {
        showLoadingDialog("更新验证状态...");
        // The code is stored in the shared returnResult before sending, because success() reads it
        // back to decide whether to finish.
        returnResult.certificationResult = certificationResult;
        mPresenter.returnCerResult(returnResult);
    }


    @Override
    public void success(ReqType reqType, Object data) {
        if (reqType == ReqType.REQ_GET_AUTH_INFO) {
            //请求当事人人脸记录成功-创建腾讯人脸请求订单
            ReqOrder reqOrder = new ReqOrder();
            reqOrder.courtCode = currentCourtInfo.getCourtCode();
            String type = "idCard";
            // null data means no stored face, so the order uses idCard mode with the name and ID
            // from preferences. Otherwise the stored record's name, ID and base64 photo are used
            // in sourceImage mode, and the header text is redrawn with the stored identity.
            if (data == null) {
                //使用公安库比对
                Log.e(TAG, "没有认证信息，使用公安库比对-------------------------------------------");
                reqOrder.idCardNumber = spUtils.getIdCarNum();
                reqOrder.name = realName.isEmpty() && !partyName.contains("*") ? partyName : realName;
                //用来当记录
                idNumber = spUtils.getIdCarNum();

            } else {
                //存在人脸记录，使用原比对方式
                BodyAuthInfo bodyAuthInfo = (BodyAuthInfo) data;
                Log.e(TAG, "存在的人脸信息：" + bodyAuthInfo.idCardNumber + "    " + bodyAuthInfo.name);
                //用来当记录
                reqOrder.name = bodyAuthInfo.name;
                reqOrder.idCardNumber = bodyAuthInfo.idCardNumber;
                // The stored base64 image is sent as the comparison source for the live capture.
                reqOrder.srcPhoto = bodyAuthInfo.faceBase64;

                String name = bodyAuthInfo.name;
                idNumber = bodyAuthInfo.idCardNumber;
                tvUser.setText(String.format("%s、%s", CommonUtils.replaceName(name), CommonUtils.replaceNo(idNumber)));
                type = "sourceImage";
            }
            //用来当记录
            returnResult.idCardNumber = idNumber;
            //创建腾讯人脸核身单号
            mPresenter.createTXFaceOrder(type, reqOrder);

        } else if (reqType == ReqType.REQ_CREATE_TX_FACE_ORDER) {
            //请求腾讯人脸核身订单成功
            BodyOrderInfo bodyOrderInfo = (BodyOrderInfo) data;
            // A null order closes the dialog and goes through faceCheckFail, which also uploads
            // result 3.
            if (bodyOrderInfo == null) {
                closeLoadingDialog();
                faceCheckFail(true, null, "人脸订单创建失败：数据格式错误！");
                return;
            }

            Bundle txInputBundle;
            // The mode is taken from the server's compareType, not from the type sent; an unknown
            // value is handled as a failure.
            switch (bodyOrderInfo.compareType) {
                case "idCard":
                    txInputBundle = mPresenter.createDefaultTXInputData(bodyOrderInfo, "idCard");
                    openCloudFaceService(bodyOrderInfo, txInputBundle);
                    break;
                case "sourceImage":
                    txInputBundle = mPresenter.createDefaultTXInputData(bodyOrderInfo, "sourceImage");
                    openCloudFaceService(bodyOrderInfo, txInputBundle);
                    break;
                default:
                    closeLoadingDialog();
                    faceCheckFail(true, null, "比对模式设置错误");
            }

        } else if (reqType == ReqType.REQ_RETURN_CER_RESULT) {
            closeLoadingDialog();
            // Only result 1 finishes the screen. After a result-3 upload the activity stays open
            // with the gather button visible for a retry.
            if (returnResult.certificationResult == 1) {
                //核身成功
                ToastUtils.showShort("更新人脸核身状态成功！");
                setResult(RESULT_FACE_CHECK_SUCCESS);
                finish();
            }
        }
    }

    @Override
    public void fail(ReqType reqType, String item) {
        // Request failures go through faceCheckFail, which uploads result 3. A failed result
        // upload only shows a toast, so it is not sent again.
        if (reqType == ReqType.REQ_GET_AUTH_INFO) {
            faceCheckFail(true, null, "请求用户信息失败：" + item);
        } else if (reqType == ReqType.REQ_CREATE_TX_FACE_ORDER) {
            faceCheckFail(true, null, "创建人脸记录失败：" + item);
        } else if (reqType == ReqType.REQ_RETURN_CER_RESULT) {
            closeLoadingDialog();
            ToastUtils.showShort("更新人脸核身状态失败：" + item);
        }
    }

    private void openCloudFaceService(final BodyOrderInfo orderInfo, Bundle txSdkInputData) {

        // The SDK is initialized with the bundle the presenter built. On login success the dialog
        // closes and an auth record is prepared before capture starts.
        WbCloudFaceVerifySdk.getInstance().initSdk(FaceCheckActivity.this, txSdkInputData, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                closeLoadingDialog();
                Log.i(TAG, "onLoginSuccess!");
                final ReqAuthRecord authRecord = new ReqAuthRecord();
                authRecord.courtCode = currentCourtInfo.getCourtCode();
                authRecord.idCardNumber = idNumber;
                authRecord.name = realName.isEmpty() && !partyName.contains("*") ? partyName : realName;
                authRecord.orderNo = orderInfo.orderNo;
                // The record type is 1 for idCard mode and 2 for any other compareType.
                authRecord.type = orderInfo.compareType.equals("idCard") ? 1 : 2;
                //启动人脸核身
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(FaceCheckActivity.this, result -> {
                    // A null or unsuccessful result is treated as failure. In both branches the
                    // status is set and the handler runs before the auth record is committed.
                    if (result != null && result.isSuccess()) {
                        //返回刷脸成功回调，成功后传回base64照片，以及订单号原样返回给app
                        authRecord.authStatus = 1;
                        faceCheckSuccess(result, "idCard".equals(orderInfo.compareType));
                    } else {
                        //返回业务错误码（code），详细错误描述（desc）
                        authRecord.authStatus = 0;
                        faceCheckFail(false, result == null ? null : result.getError(), "人脸验证失败：结果返回空！");
                    }
                    // The commit runs after faceCheckSuccess or faceCheckFail has already started
                    // its own requests.
                    mPresenter.commitRecordAuth(authRecord);
                });
            }

            @Override
            public void onLoginFailed(WbFaceError err) {
                Log.i(TAG, "onLoginFailed!");
                //登陆失败获取详细错误码描述
                faceCheckFail(true, err, "人脸验证sdk调起失败！！");
            }
        });
    }

    /**
     * 刷脸成功
     */
    private void faceCheckSuccess(WbFaceVerifyResult result, boolean isAddRecord) {
        //用来刷脸成功后回调，成功后传回base64照片信息
        ToastUtils.showShort("刷脸成功");
        // isAddRecord is true only in idCard mode, where no stored face record existed.
        if (isAddRecord) {
            //公安比对成功-添加认证记录
            addAuthInfo(result);
        }
        // The live capture image travels with the result-1 upload.
        returnResult.participantHeadPhotos = result.getUserImageString();
        reqReturnResult(1);
    }

    /**
     * 刷脸失败
     */
    private void faceCheckFail(boolean isInit, final WbFaceError error, String errorDesc) {
        // Result 3 is uploaded first, then the gather button is shown for a retry. An SDK error
        // supplies the toast and a log of its domain, code, description and reason; without one,
        // errorDesc is shown instead.
        reqReturnResult(3);
        btnGatherFace.setVisibility(View.VISIBLE);
        if (error != null) {
            ToastUtils.showShort(error.getDesc());
            Log.e(TAG, (isInit ? "初始化" : "刷脸") + "失败！，错误阶段：" + error.getDomain() + " ;错误码： " + error.getCode() + " ;错误描述：" + error.getDesc() + ";  错误详细信息：" + error.getReason());
        } else {
            ToastUtils.showShort(errorDesc);
            Log.e(TAG, errorDesc);
        }
    }

    //按返回-结束
    @Override
    public void onBackPressed() {
        //返回失败
        setResult(RESULT_FACE_CHECK_FAILED);
        // The result is set before super so that the caller sees 145 when the screen closes.
        super.onBackPressed();
    }

    //取消广播注册
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration done in initFilter during onCreate.
        unregisterReceiver(receiver);
    }
}
