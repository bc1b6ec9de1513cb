/*
 * Gathers the strings used to address server calls and pushes: full paths under /etms or
 * /onlineLitigation, relative cloud paths such as user/auth/..., and bare action names such as
 * getTrialPlans or signNotify. Only the values are held here; nothing in the interface joins a
 * name to a prefix or a base address. Entries are not grouped by kind, so the form of each value,
 * not its position, shows how it is addressed.
 */
package com.solranix.kt.constant;

/**
 * Interface fields are implicitly public static final, so each entry is a compile-time constant
 * usable in switch cases, and implementing this interface only brings the names into scope.
 */
public interface KtUrlConstant {

    /**
     * Starts with a slash and the etms segment, like the other full paths here, unlike the bare
     * action names further down.
     */
    String REQ_AES = "/etms/cipherProtocol.action";
    //共享文件上传
    String UPLOAD_SHARE_FILE = "/etms/uploadFile/uploadShareFiles";

    //***********************************************网络开庭地址*****************************
    //业务前缀
    String JIAMI = "/etms/optimizationCipherProtocol.action";
    //业务非加密前缀
    String NO_JIAMI = "/etms/originalProtocol.action";

    //通用接口前缀拼接
    String COMMON = "/etms/commonProtocol";

    //获取密钥
    String REQ_AES_KEY = "getJPGSecretkey";
    //获取私钥
    String REQ_PRIVATE_KEY = "getJPGPrivateKey";

    //登录请求接口
    String REQ_LOGIN = "jpclogin";
    //心跳
    String REQ_HEART = "jpcHeartbeat";
    //退出
    String REQ_EXIT = "exitLogin";
    //强制登出
    String FORCE_LOGOUT = "forceLogout";
    //证据列表
    String GET_EVIDENCE_LIST = "getEvidenceList";
    //文件共享消息推送
    String FILE_SHARE_MESSAGE = "receiveShareFileNotify";
    //通知当事人认证
    String NOTIFY_PARTY_CERTIFICATION = "notifyPartyCertification";
    //认证结果通知服务器
    String REQ_RETURN_CER_RESULT = "eposReturnCertificationResult";

    //法庭列表
    String GET_COURT_LIST = "/onlineLitigation/listEtmsCourt";

    //切换法院
    String REQ_SWITCH_COURT = "changePosCourt";

    //查询开庭计划
    String REQ_TRIALPLANS = "getTrialPlans";

    //记录认证
    String CLOUD_COMMIT_RESORD_AUTH = "user/auth/recordAuth";
    //添加认证信息
    String CLOUD_ADD_AUTH_INFO = "user/auth/addAuthInfo";
    //获取认证信息
    String CLOUD_GET_AUTH_INFO = "user/auth/getAuthInfo";
    //是否支持人脸认证
    String CLOUD_IS_SUPPORT_FACE = "user/auth/isSupportFace";
    //获取rsa公钥
    String GET_LOAD_FILE_PUBLIC_KEY = "getLoadFilePublicKey";
    //屏幕共享状态通知
    String REQ_SHARE_SCREEN_STATUS_NOTIFY = "screenShareStatusNofity";
    //屏蔽或开始屏幕共享
    String PUSH_SHIELD_OR_START = "screenOperateNofity";
    //设备启用禁用
    String REQ_SEND_DEVICE_STATUS = "sendDeviceStatus";
    /**
     * A bare action name with no slash or prefix, in the same form as the notify names around it.
     */
    String RECEIVE_CHECK_RESULT = "receiveCheckResult";
    //庭审计划变更通知
    String NOTIFY_TRIAL_PLAN_CHANGE_MESSAGE = "notifyTrialPlanChangeMessage";
    //获取计划参与人信息
    String REQ_TRIAL_PLAN_PARTICIPANT_INFO = "getTrialPlanParticipantInfo";
    //签名通知
    String SIGN_NOTIFY = "signNotify";
    //控制音频
    String CONTROL_ANDIO = "controlAudio";
    //控制摄像头切换
    String CONTROL_CAMERA = "controlCamera";
    //获取笔录
    String REQ_RECORD = "getTrialNoteTxt";
    //确认笔录
    String REQ_RECORD_CERTAIN = "partyTrialNoteConfirm";
    //获取ETMS配置信息
    String CLOUD_GET_THE_ETMS_CONFIG = "getETMSConfigInfo";

    /**
     * Bare name like REQ_MEETING near the end; the two are separate strings and neither is derived
     * from the other.
     */
    String REQUEST_MEETING_RESULT = "returnRequestMeetingResult";

    //金时间无纸化请求笔录
    String REQ_GET_TRIAL_NOTE_PDF = "getTrialNotePDF";
    //签名上传
    String REQ_UPLOAD_SIGNIMG = "uploadSigImg";
    //获取福昕许可
    String REQ_GET_ZALTERO_LICENSE = "getZalteroLicenseIdOfExtranetClient";
    //获取功能设置信息
    String REQ_GET_FUN_SETTING_INFO = "getFunctionSettingInfo";
    //获取所有笔录
    String REQ_GET_FILE_FDF = "getFileFDF";
    //上传补充后的笔录
    String REQ_COMMIT_FILE_FDF = "commitFileFDF";
    //拒绝确认笔录
    String NOTE_SIG_REFUSE = "partySigImgCancel";
    //查看庭审文件
    String REQUEST_VIEW_TRIAL_FILES = "viewTrialFiles";
    //发送文件共享
    String REQ_SEND_SHARE_FILE_NOTIFY = "sendShareFileNotify";
    //发送批注文件共享
    String REQ_SEND_SHARE_FDF_FILE_NOTIFY = "sendShareComment";
    //删除证据
    String DELETE_EVIDENCE_FILE = "deleteEvidenceFile";
    //提交证据
    String SUBMIT_EVIDENCE = "submitEvidence";
    /**
     * Differs from GET_EVIDENCE_LIST above by the File segment, so the two must not be swapped.
     */
    String GET_EVIDENCE_FILE_LIST = "getEvidenceFileList";
    //上传证据文件
    String UPLOAD_EVIDENCE_FILE = "etms/uploadFile/uploadEvidenceFile";
    //签名开始
    String NOTE_SIG = "noteSignStartNotify";

    //取消呼叫当事人
    String REQ_CALLED_CANCEL = "partyCalledInCancel";
    //停止庭审计划
    String STOP_TRIALPLAN = "stopTrialplan";
    //主持人通知某方当事人已到达
    String PARTY_CALLED_IN = "partyCalledIn";
    //通知某方当事人未到达
    String PARTY_CALLED_OUT = "partyCalledOut";
    //笔录确认通知
    String NOTE_NOTIFY_CONFIRM = "noteConfirmNotify";
    //签名结束
    String NOTE_SIG_STOP = "noteSignStopNotify";
    //指定庭审信息
    String REQ_SINGLE_TRIAL = "getSpecifyTrialplan";
    //获取庭审信息
    String GET_MUST_TRIAL_INFO = "getMustTrialInfo";
    //金时间无纸化 上传待签章文件
    String UPLOAD_CA_SIGN = "/etms/uploadFile/uploadBJCASignEncryptPackage";
    //启动庭审计划
    String START_TRIALPLAN = "startTrialplan";
    //修改屏幕共享状态
    String SCREEN_SHARE_STATUS = "setScreenShareStatus";
    //云平台基础地址
    String CLOUD_BASE_URL = "http://cloud-platform.example/onlineLitigation/";

    //请求配置信息
    String CLOUD_GET_FUNC_CONFIG = "getInternetDefaultConfig";
    /**
     * Uses the user/auth prefix of the CLOUD_ auth entries and has no leading slash, while
     * CLOUD_BASE_URL ends with one.
     */
    String CLOUD_GET_ORDER_INFO = "user/auth/tx/mobileOrder";
    //获取xylink配置信息
    String CLOUD_GET_JALROVIK_CONFIG = "xyAccountConfig/getAppConfigInfo";
    //视图终端获取当前庭审阶段的配置信息
    String REQ_VIEW_STAGE_CONFIG_INFO = "getConfigInfoByViewStage";
    //证人马赛克控制
    String WITNESS_MOSAIC_CONTROL = "controlMosaic";
    //获取应用更新信息
    String CLOUD_GET_APP_UPDATE = "/onlineLitigation/version/getUpdateInfo";
    //获取腾讯云签名
    String CLOUD_GET_SIG = "txTRTCConfig/getSig";

    /**
     * Plain request name; no slash or path prefix.
     */
    String REQ_VER_CODE = "getVerificationCode";

    String REQ_MEETING = "requestMeeting";

    /**
     * 屏幕切换
     */
    String ACTION_SCREEN_ORIENTATION = "com.solranix.action.SCREEN_CHANGED";

    /**
     * The only int in the interface; it is a numeric code, not a path or name, so it cannot be
     * combined with the strings above.
     */
    int HTTP_NOT_REGISTER = 10010;
}
