/*
 * Gathers fixed String and int constants and one enum, ReqType, in a class with no state or
 * behaviour. Every field is public static final with a constant initializer, so the compiler
 * copies these values into the code that reads them, and changing one here means recompiling those
 * callers as well.
 */
package com.solranix.kt.constant;

public class KtConstant {
	public static final String SDK_TYPE = "1";


	//权限
	public static final String CAMERA_PERMISSION = "android.permission.CAMERA";

	/**
	 * Matches the Android manifest name of the microphone permission, as CAMERA_PERMISSION above
	 * does for the camera, so both can be passed to runtime permission checks as they are.
	 */
	public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";

	public static final String APP_NAME = "epos";

	public static final String PRIVATE_KEY = "private_key";

	public static final int TENGXUN_ACCOUNT_TYPE = 0;
	public static final int TENGXUN_APP_ID = 0;

	public static final String TEN_NAME = "tencentLoginName";
	public static final String TEN_SIG = "sig";


	public static final String ACTION_CLOSE_ROOM_COMPLETE = "com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE";


	public static final String TEST_TEL_NUMBER = "13800000000";
	public static final String TEST_ID_CARD_NUMBER = "110101199001010000";

	public static final String CELL_NUMBER = "cellNumber";
	public static final String ID_CARD_NUMBER = "idCardNumber";

	public static final String IS_FIRST = "isfirst";
	public static final String SP_IS_FIRST = "sp_is_first";

	public static final String COURT_CODE = "courtCode";

	/**
	 * The string value equals the field name, as it does for KEY_RSA and IP_PORT below.
	 */
	public static final String KEY_AES = "KEY_AES";
	public static final String  KEY_RSA= "KEY_RSA";

	public static final String IP_PORT = "IP_PORT";

	public static final String PARTY_NAME = "party_name";

	public static final String TIME_TAMP = "time_tamp";
	public static final String LOCAL_TIME_TAMP = "local_time_tamp";

	public static final String PUSH_PROTOCOL_TYPE_WEB_SOCKET = "WebSocket";

	public static final String ROLE_LIVEGUEST = "LiveGuest";

	public static final String ROLE_MASTER= "LiveMaster";//主持人

	public static final String ROLE_GUEST= "Guest";//当事人

	public static final int HOST = 1;

	public static final int CLIENT_TYPE = 3;

	/**
	 * The constants carry no fields, so each request kind is known only by its constant. ordinal()
	 * follows declaration order, so inserting a constant in the middle shifts the ordinal of every
	 * later one.
	 */
	public enum ReqType {
		REQ_LOGIN,
		REQ_PRIVATE_KEY,
		REQ_TRIALPLANS,//获取庭审计划
		REQ_VER_CODE,//获取验证码
		REQ_MEETING,//获取入会信息
		REQ_SINGLE_TRIAL,//扫码以及左侧点开具体某一个案件
		REQ_AES,
		REQ_SWITCH_COURT,//切换法庭录制
		REQ_RECORD,//开始、停止录制
		REQ_RECORD_CERTAIN,//开始、停止录制
		REFUSE_SIGNATURE,
		REQ_VERSION,
		REQ_EXIT,
		REQ_HEART,
		REQ_VEDIO_CANCEL,//结束庭审
		REQ_UPLOAD_IMG,
		REQ_DOWN_LOAD,
		REQ_SHARE_FILE, //共享文件
		REQ_SHARE_FILE_NOTIFY,/*共享文件通知*/
		REQ_SHARE_SCREEN_NOTIFY,/*共享屏幕通知*/
		REQ_COURT_LIST,//获取法庭列表
		REQ_FACE_IS_SUPPORT,//以读取p10中头像判断是否支持人脸识别(参会人姓名+身份证号码)
		REQ_GET_AUTH_INFO,//获取获取用户授权信息(参会人姓名+身份证号码)
		REQ_ADD_AUTH_INFO,//获取用户授权信息(参会人姓名+身份证号码+人脸图片信息)
		REQ_CREATE_TX_FACE_ORDER,//创建腾讯云人脸识别订单
		REQ_GET_TRTC_SIGN,//获取TRTC签名
		REQ_DOWNLOAD_RECORD,
		REQ_GET_ZALTERO_LICENCE,
		REQ_GET_FILE_FDF,
	    REQ_COMMIT_FILE_FDF,
	    REQ_GET_TRIAL_NOTE_PDF,
	    REQ_GET_FUN_SETTING_INFO,
	    REQ_RETURN_CER_RESULT,
	    REQ_GET_MATERIALS_LIST
	}
}
