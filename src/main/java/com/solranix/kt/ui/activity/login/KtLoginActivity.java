/*
 * Hosts the login screen, where a login-type value in LoginViewModel decides which fragment fills
 * login_box: verification code, face, or trial code. CourtFunConfig decides which entries for
 * switching to the other methods are shown. Fragments call public methods such as getAuthInfo,
 * getEtmsConfigAndLogin and getVerCodeAction, which show a loading dialog and hand the work to
 * KtLoginPresenter. The presenter answers through the KtLoginContract.IActivity callbacks, which
 * close the dialog, show errors and pass results to the current fragment through ILoginFragent. A
 * successful login stores UserInfo and requests a key, and the key callback then starts either the
 * trial-code meeting lookup or KtScheduleActivity.
 */
package com.solranix.kt.ui.activity.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.kt.KtApplication;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.bean.BodyAuthInfo;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.ReqGetAuthInfo;
import com.solranix.kt.bean.ReqLogin;
import com.solranix.kt.bean.ReqLoginOut;
import com.solranix.kt.bean.ReqPrivateKey;
import com.solranix.kt.bean.ReqReturnCerResult;
import com.solranix.kt.bean.ReqTrialCodeGetMeetData;
import com.solranix.kt.bean.ReqVerificationCode;
import com.solranix.kt.bean.ResAesKey;
import com.solranix.kt.bean.ResLogin;
import com.solranix.kt.bean.ResTrialCodeMeetData;
import com.solranix.kt.bean.UserInfo;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.databinding.KtActivityLoginBinding;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.KtLoginPresenter;
import com.solranix.kt.mvp.presenter.contract.KtLoginContract;
import com.solranix.kt.ui.activity.KtScheduleActivity;
import com.solranix.kt.viewmodel.LoginViewModel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 融合登录界面
 */
@Route(path = "/kt/kt_login")
public class KtLoginActivity extends KtBaseActivity2 implements KtLoginContract.IActivity, View.OnClickListener {
    /**
     * These values match what the loginType observer switches on: 1 shows the code fragment, 2 the
     * face fragment and 3 the trial-code fragment.
     */
    private static final int LOGIN_FACE = 2;
    private static final int LOGIN_PHONE = 1;
    private static final int LOGIN_TRIAL_CODE = 3;
    private final String TAG = this.getClass().getName();
    private final String[] permissions = new String[]{
            "CAMERA",
            "MICROPHONE"
    };
    KtActivityLoginBinding binding;
    KtLoginPresenter mLoginPresenter;
    protected EtmsConfig currentCourtInfo;
    /**
     * init fills this with certificationResult 1 and the current court code.
     */
    private final ReqReturnCerResult returnResult = new ReqReturnCerResult();//当事人人脸认证状态

    private LoginViewModel loginViewModel;

    /**
     * Replaced on each login-type change. success, fail and onGetVerCodeAction cast it to
     * ILoginFragent, so the fragment held here must implement that interface or those casts throw.
     */
    Fragment curFrament;//当前显示的fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KtActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Casts ctx to Activity; the status_bar view from the layout just set receives the bar
        // padding.
        ImmersionBar.with((Activity) ctx)
                .statusBarView(findViewById(R.id.status_bar))
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        // Runs after setContentView because init reads views through binding.
        init();
    }

    protected void init() {
        // spUtil must already hold court info, since getCourtCode is called on it two lines down.
        currentCourtInfo = spUtil.getCourtInfo();
        mLoginPresenter = new KtLoginPresenter(ctx, this);
        returnResult.certificationResult = 1;
        returnResult.courtCode = "" + currentCourtInfo.getCourtCode();
        binding.tvDevicesTest.setVisibility(CourtFunConfig.getInstance().isPreCourtTest() ? View.VISIBLE : View.GONE);
        binding.ivBack.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.llLoginPhone.setOnClickListener(this);
        binding.llLoginTrialCode.setOnClickListener(this);
        binding.llLoginFace.setOnClickListener(this);
        binding.tvDevicesTest.setOnClickListener(this);
        binding.btnServicePhone.setOnClickListener(this);

        // Must run before the login type is set just below, because it creates loginViewModel. A
        // configured default of 4 is stored as 3, which shows the trial-code fragment. Values 1 to
        // 3 pass through unchanged, and any value outside 1 to 4 leaves login_box empty.
        initLiveData();
        //设置当前页
        loginViewModel.getLoginType().setValue(CourtFunConfig.getInstance().getDefaultLoginType() == 4 ? 3 : CourtFunConfig.getInstance().getDefaultLoginType());
    }

    void initLiveData() {
        // Scoped to this activity, so the login type survives configuration changes. The observer
        // only fires while this activity is at least started.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // On each change, all three entry rows are first reset from CourtFunConfig, and then the
        // row for the method now shown is hidden. For example, value 2 puts a new
        // KtLoginFaceFragment into login_box, hides llLoginFace and sets the title to 人脸登录.
        loginViewModel.getLoginType().observe(this, integer -> {
            //人脸，验证码，庭审码登录入口
            binding.llLoginPhone.setVisibility(CourtFunConfig.getInstance().isValidCodeLogin() ? View.VISIBLE : View.GONE);
            binding.llLoginTrialCode.setVisibility(CourtFunConfig.getInstance().isTrialCodeLogin() ? View.VISIBLE : View.GONE);
            binding.llLoginFace.setVisibility(CourtFunConfig.getInstance().isFaceLogin() ? View.VISIBLE : View.GONE);

            // The null checks guard the Integer unboxing in each comparison.
            if (integer != null && integer == 1) {
                curFrament = new KtLoginAccountFragmentt();
                getSupportFragmentManager().beginTransaction().replace(R.id.login_box, curFrament).commit();
                binding.llLoginPhone.setVisibility(View.GONE);
                binding.loginTitle.setText("验证码登录");
            }
            if (integer != null && integer == 2) {
                curFrament = new KtLoginFaceFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.login_box, curFrament).commit();
                binding.llLoginFace.setVisibility(View.GONE);
                binding.loginTitle.setText("人脸登录");
            }
            if (integer != null && (integer == 3 || integer == 4)) {
                curFrament = new KtLoginTCodeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.login_box, curFrament).commit();
                binding.llLoginTrialCode.setVisibility(View.GONE);
                binding.loginTitle.setText("庭审码登录");
            }
        });
    }


    /**
     * The presenter's answer comes back in onGetVerCodeAction, which closes this dialog.
     */
    public void getVerCodeAction(ReqVerificationCode verification) {
        showLoadingDialog("");
        mLoginPresenter.getVerCodeAction(verification);
    }


    /**
     * Kept so that onLogin can fall back to its phone and ID numbers, and onKeyBack can reuse its
     * trialCode and courtCode. onGetCloudEtms overwrites it with the presenter's copy.
     */
    private ReqLogin reqLogin;

    /**
     * Results arrive in onGetCloudEtms and onLogin. On a successful login the dialog stays open
     * until the key step finishes.
     */
    public void getEtmsConfigAndLogin(ReqLogin reqLogin) {
        showLoadingDialog("");
        this.reqLogin = reqLogin;
        mLoginPresenter.getEtmsConfigAndLogin(reqLogin);
    }

    /**
     * The answer comes back through success or fail with REQ_GET_AUTH_INFO and is passed to the
     * current fragment.
     */
    public void getAuthInfo(ReqGetAuthInfo reqGetAuthInfo) {
        showLoadingDialog("");
        mLoginPresenter.getAuthInfo(reqGetAuthInfo);
    }


    /**
     * The three entry rows only change the login type, and the observer then swaps the fragment
     * and title.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_login_phone) {
            loginViewModel.getLoginType().setValue(1);
        } else if (v.getId() == R.id.tv_register) {
            // With FLAG_ACTIVITY_FORWARD_RESULT, the register screen returns its result to whoever
            // started this activity. That is why this activity finishes right after.
            ARouter.getInstance().build("/kt/kt_register").withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).navigation(this);
            finish();
        } else if (v.getId() == R.id.ll_login_trial_code) {
            loginViewModel.getLoginType().setValue(3);
        } else if (v.getId() == R.id.tv_devices_test) {
            ARouter.getInstance().build("/kt/kt_devices_test_main").navigation(this);
        } else if (v.getId() == R.id.ll_login_face) {
            loginViewModel.getLoginType().setValue(2);
        } else if (v.getId() == R.id.btn_service_phone) {
            //联系客服电话
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:4000000000"));
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume because logout reads phone and ID numbers from this field.
        userInfo = spUtil.getUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onStart and onResume, so logout uses the userInfo read at
        // the previous resume, which must not be null. The flag is set back to true afterwards, so
        // the next restart logs out unless other code clears the flag first.
        if (KtApplication.needLoginOut) {
            logout();
        }
        FL.e("logout", "KtLoginActivity onRestart needLoginOut=" + KtApplication.needLoginOut);
        KtApplication.needLoginOut = true;
    }

    /**
     * The request takes the court code from spUtil rather than from currentCourtInfo.
     */
    void logout() {
        final ReqLoginOut reqLoginOut = new ReqLoginOut();
        reqLoginOut.cellNumber = userInfo.cellNumber;
        reqLoginOut.idCardNumber = userInfo.idCardNumber;
        reqLoginOut.courtCode = spUtil.getCourtCode();
        mLoginPresenter.logout(reqLoginOut);
    }


    @Override
    public void success(ReqType type, Object data) {
        closeLoadingDialog();
        if (type == ReqType.REQ_RETURN_CER_RESULT) {//更新当事人认证状态
            //云平台认证状态请求成功
            Log.e(TAG, "更新当事人人脸认证状态请求成功：");
        } else if (type == ReqType.REQ_GET_AUTH_INFO) {
            //云平台 获取授权人照片信息请求成功
            BodyAuthInfo bodyAuthInfo = (BodyAuthInfo) data;
            ((ILoginFragent) curFrament).getAuthFaceData(bodyAuthInfo, null);
        }
    }

    @Override
    public void fail(ReqType type, String a) {
        // Auth-info failures pass a null body together with the message, so the fragment takes its
        // error branch.
        closeLoadingDialog();
        if (type == ReqType.REQ_RETURN_CER_RESULT) {//更新当事人认证状态
            //云平台认证状态请求失败
            Log.e(TAG, "更新当事人人脸认证状态请求失败：" + a);
        } else if (type == ReqType.REQ_GET_AUTH_INFO) {
            // 云平台 获取授权人照片信息请求失败
            ((ILoginFragent) curFrament).getAuthFaceData(null, a);

        }
    }

    @Override
    public void onTrialCodeMeetData(ResTrialCodeMeetData resTrialCodeMeetData, String msg) {
        closeLoadingDialog();
        // A non-null msg means the lookup failed; otherwise the meeting data is used.
        if (msg != null) {
            ToastUtils.showShort(msg);
        } else {
            // This local array shadows the field and asks for four permission groups instead of
            // two.
            final String[] permissions = new String[]{"STORAGE", "CAMERA", "PHONE", "MICROPHONE"};
            //校验相机录音权限 检查业务所需的相关权限，如果未开通，则会弹框提示
            if (PermissionUtils.isGranted(permissions)) {
                startKtLiveActivitByTrialCode(resTrialCodeMeetData);
            } else {
                // The live page opens only if every group is granted.
                PermissionUtils.permission(permissions)
                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                startKtLiveActivitByTrialCode(resTrialCodeMeetData);
                            } else {
                                // A permanently denied group can no longer be requested from here,
                                // so a dialog is shown instead of the toast.
                                if (deniedForever.size() > 0) {
                                    //用户勾选不再提醒后，显示一个弹窗友好提示。
                                    showPermissionDialog();
                                } else {
                                    ToastUtils.showShort("进入庭审需要用到这些权限，请及时授予！");
                                }
                            }
                        })
                        .request();
            }
        }
    }

    /**
     * 庭审码登录 请求成功跳转到直播页面
     *
     * @param resTrialCodeMeetData 庭审码登录记录
     */
    private void startKtLiveActivitByTrialCode(ResTrialCodeMeetData resTrialCodeMeetData) {
        // Participant type code "8" opens KtScheduleActivity. Any other code goes to the
        // transition page with the meeting data.
        final String trialPlanId = resTrialCodeMeetData.getTrialPlanId();
        String roomID = resTrialCodeMeetData.getRoomID();//房间号
        List<MeetingPerson> participants = resTrialCodeMeetData.getParticipants();//参会人员
        final String videoGateway = resTrialCodeMeetData.getVideoGateway();
        // The name is saved only when non-empty, so an earlier stored name is kept otherwise.
        if (!StringUtils.isEmpty(resTrialCodeMeetData.getParticipantName())) {
            spUtil.setPartyName(resTrialCodeMeetData.getParticipantName());
        }
        int rtcType = resTrialCodeMeetData.getRtcType();

        if ("8".equals(resTrialCodeMeetData.getParticipantTypeCode())) {
            startActivity(new Intent(this, KtScheduleActivity.class));
        } else {
            // upVideoSize is the smaller side of the upload size, so 1280 by 720 gives 720.
            // Participants travel as a JSON string.
            ARouter.getInstance().build("/ui/t_code_transition_page").withString("roomId", roomID)
                    .withString("planId", trialPlanId)
                    .withInt("upVideoSize", Math.min(resTrialCodeMeetData.getUpVideoWidth(), resTrialCodeMeetData.getUpVideoHeight()))
                    .withString("roomMaster", videoGateway)
                    .withBoolean("fixedResolution", false)
                    .withString("roomMasterList", JSON.toJSONString(participants))
                    .withString("participantTypeName", spUtil.getParticipantKindName())
                    .withString("participantTypeCode", resTrialCodeMeetData.getParticipantTypeCode())
                    .withInt("rtcType", rtcType)
                    .withBoolean("useIntranetConfig", resTrialCodeMeetData.isUseIntranetConfig())
                    .navigation(ctx);
        }
    }

    @Override
    public void onGetCloudEtms(ReqType type, ReqLogin reqLogin, String errorMsg) {
        // Stores the presenter's copy of the request before closing the dialog.
        this.reqLogin = reqLogin;
        closeLoadingDialog();
        if (errorMsg != null) {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onKeyBack(ReqType type, ResAesKey resAesKey, String errorMsg) {
        // On success the dialog stays open for the trial-code path, and onTrialCodeMeetData closes
        // it. Only REQ_AES is acted on.
        if (errorMsg != null) {
            closeLoadingDialog();
            ToastUtils.showShort(errorMsg);
        } else {
            if (type == ReqType.REQ_AES) {//aes秘钥
                // getValue is unboxed, which relies on init having set a login type. Login type 3
                // with trial-code type 1 looks up the meeting by trial code; every other
                // combination opens the schedule.
                if (loginViewModel.getLoginType().getValue() == 3 && CourtFunConfig.getInstance().getTrialCodeType() == 1) {
                    final ReqTrialCodeGetMeetData reqTrialCodeGetMeetData = new ReqTrialCodeGetMeetData();
                    // reqLogin is the request last stored by getEtmsConfigAndLogin or
                    // onGetCloudEtms.
                    reqTrialCodeGetMeetData.simpleTrialCode = reqLogin.trialCode;
                    reqTrialCodeGetMeetData.courtCode = reqLogin.courtCode;
                    reqTrialCodeGetMeetData.cellNumber = spUtil.getCellNumber();
                    reqTrialCodeGetMeetData.idCardNumber = spUtil.getIdCarNum();
                    mLoginPresenter.getTrialMeetInfoByCode(reqTrialCodeGetMeetData);
                } else {
                    closeLoadingDialog();
                    startActivity(new Intent(this, KtScheduleActivity.class));
                }
            }
        }
    }

    @Override
    public void onGetVerCodeAction(ReqType type, Object data, String errorMsg) {
        closeLoadingDialog();
        ((ILoginFragent) curFrament).verCode(errorMsg == null, errorMsg);
    }

    @Override
    public void onLogin(ReqType type, ResLogin resLogin, String errorMsg) {
        // On success the dialog is left open, because the key request follows.
        if (errorMsg != null) {
            closeLoadingDialog();
            ToastUtils.showShort(errorMsg);
        } else {
            final UserInfo userInfo = new UserInfo();
            userInfo.key = resLogin.key;
            userInfo.sig = resLogin.sig;
            userInfo.tencentLoginName = resLogin.tencentLoginName;
            userInfo.partyName = resLogin.partyName;
            // An empty value in the response falls back to what the user submitted.
            userInfo.cellNumber = StringUtils.isEmpty(resLogin.cellNumber) ? reqLogin.cellNumber : resLogin.cellNumber;
            userInfo.idCardNumber = StringUtils.isEmpty(resLogin.idCardNumber) ? reqLogin.idCardNumber : resLogin.idCardNumber;
            userInfo.courtCode = "" + currentCourtInfo.getCourtCode();
            // The server login time and the local clock are stored side by side.
            userInfo.timestamp = resLogin.timestamp;//登录时间
            userInfo.localtimestamp = System.currentTimeMillis();
            spUtil.setUserInfo(userInfo);//设置用户信息
            spUtil.setLogin(true);//设置登录状态
            // Must come after setUserInfo, because requestRsa reads the timestamp back from
            // spUtil.
            requestRsa(userInfo.cellNumber, userInfo.idCardNumber);
        }
    }

    @Override
    public void etmsUrlChange(String newUrl) {
        // newUrl is not put in the intent; the broadcast only signals that the URL changed.
        final Intent it = new Intent(KtApplication.ETMS_URL_CHANGE_ACTION);
        sendBroadcast(it);
    }

    private void requestRsa(String mobile, String idNumber) {
        final ReqPrivateKey reqPrivateKey = new ReqPrivateKey();
        reqPrivateKey.cellNumber = mobile;
        reqPrivateKey.idCardNumber = idNumber;
        reqPrivateKey.courtCode = "" + currentCourtInfo.getCourtCode();
        // Reads the timestamp that onLogin has just stored.
        reqPrivateKey.timestamp = spUtil.getUserInfo().timestamp;
        mLoginPresenter.getRsaKey(reqPrivateKey);
    }

    /**
     * The face fragment calls this after a passed face check, before its silent login.
     */
    public void updateCloudFace(ReqReturnCerResult reqLogin) {
        mLoginPresenter.returnCerResult(reqLogin);
    }


    /**
     * Shows a dialog whose only button closes it.
     */
    public void showNormalDialog(String title, String msg) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }
}
