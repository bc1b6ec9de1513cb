/*
 * Collects shared string keys, file-type and channel codes, and a few numeric codes for the app.
 * TEN_NAME, TEN_SIG, CELL_NUMBER, COURT_CODE and ID_CARD_NUMBER hold exactly the names of UserInfo
 * fields, so renaming those fields leaves these strings out of step.
 */
package com.solranix.kt.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    public static final String IS_FIRST = "isfirst";
    public static final String REAL_NAME = "real_name";
    public static final String CERTIFICATION_STATE = "CERTIFICATION_STATE";//认证审批状态   是否认证过
    public static final String USER_TEL = "USER_TEL";//用户电话
    public static final String HAS_LOGIN = "HAS_LOGIN";//判断用户是否为第一次进入应用
    public static final String KEY_AES = "KEY_AES";//对称密钥
    public static final String KEY_RSA = "KEY_RSA";//RSA公钥
    public static final String SP_TOKEN = "TOKEN";//Token
    public static final String LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";//最后登录帐号
    public static final String IP_PORT = "IP_PORT";//记录云地址
    public static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";//登录用户名称
    public static final String USER_CERTIFICATE_NUMBER = "USER_CERTIFICATE_NUMBER";//用户证件号码
    public static final String PARTY_NAME = "party_name";
    public static final String TIME_TAMP = "time_tamp";
    public static final String LOCAL_TIME_TAMP = "local_time_tamp";
    public static final String ID_CARD_NUMBER = "idCardNumber";
    public static final String USER_ICON_PATH = "USER_ICON_PATH";//用户头像地址
    public static final String PRIVATE_KEY = "private_key";//私钥

    /**
     * IMG_TYPE is upper case and PDF_TYPE lower case; String.equals comparisons against them are
     * case-sensitive.
     */
    public static final String IMG_TYPE = "IMG";
    public static final String PDF_TYPE = "pdf";
    //用户类型  8：证人
    public static final String WITNESS_PARTICIPANT_TYPE = "8";

    /**
     * The value 3 is listed as the mobile client in UploadParameter.Ywcs, where this constant is
     * the default clientType.
     */
    public static final int CLIENT_TYPE = 3;
    //不同厂商渠道id
    public static final String DW_CHANNEL_ID = "DW";
    public static final String DW_CHANNEL_NAME = "下载";
    public static final String KT_CHANNEL_ID = "KT";
    public static final String KT_CHANNEL_NAME = "开庭";
    //推送协议类型
    public static final String PUSH_PROTOCOL_TYPE_WEB_SOCKET = "WebSocket";
    public static final String SDK_TYPE = "1";
    public static final String TEN_NAME = "tencentLoginName";
    public static final String TEN_SIG = "sig";
    public static final String CELL_NUMBER = "cellNumber";
    public static final String COURT_CODE = "courtCode";

    public static final String APP_NAME = "epos";

    public static final int RE_JOIN_MEETING_RESULT = 1000;

    /**
     * SOURCE retention drops the annotation at compile time, so it only marks source for tools;
     * its members are implicitly public static final ints, start 1 and end 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignState {
        int SIGN_START = 1;
        int SIGN_END = 2;
    }
}
