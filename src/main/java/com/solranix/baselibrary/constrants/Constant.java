/*
 * Shared constant values: notification channel ids paired with display names, string keys for
 * stored login, session and crypto values, file type tags, client and SDK type codes, and a
 * source-only int annotation for signing states. Code elsewhere sees the string value, not the
 * constant name, so renaming a constant changes nothing, while editing a string changes the key or
 * tag itself.
 */
package com.solranix.baselibrary.constrants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    /**
     * Channel constants come in pairs: DW_CHANNEL_ID goes with DW_CHANNEL_NAME, and KT_CHANNEL_ID
     * goes with KT_CHANNEL_NAME. Change the two members of a pair together.
     */
    public static final String DW_CHANNEL_ID = "DW";
    public static final String DW_CHANNEL_NAME = "下载";

    public static final String KT_CHANNEL_ID = "KT";
    public static final String KT_CHANNEL_NAME = "开庭";
    public static final String APP_NAME ="epos";

    public static final String HAS_LOGIN = "HAS_LOGIN";

    public static final String SP_TOKEN ="TOKEN";

    public static final String PUSH_PROTOCOL_TYPE_WEB_SOCKET = "WebSocket";

    /**
     * Unlike most keys here, this value is lowercase and differs from the constant name.
     */
    public static final String IS_FIRST ="isfirst";

    public static final String IP_PORT ="IP_PORT";

    public static final String KEY_AES = "KEY_AES";
    public static final String KEY_RSA = "KEY_RSA";
    public static final String PARTY_NAME = "party_name";
    public static final String COURT_CODE = "courtCode";
    public static final String ID_CARD_NUMBER = "idCardNumber";

    public static final String CELL_NUMBER = "cellNumber";

    /**
     * The tags differ in case, "pdf" against "IMG", so a case-sensitive comparison has to match
     * each tag exactly.
     */
    public static final String PDF_TYPE = "pdf";
    public static final String IMG_TYPE = "IMG";

    public static final String LOCAL_TIME_TAMP="local_time_tamp";
    public static final String TIME_TAMP ="time_tamp";
    public static final String PRIVATE_KEY="private_key";
    public static final String USER_TEL="USER_TEL";
    public static final String USER_ICON_PATH="USER_ICON_PATH";
    /**
     * CLIENT_TYPE is an int, while SDK_TYPE is the String "1".
     */
    public static final int  CLIENT_TYPE=3;
    public static final String SDK_TYPE="1";
    public static final String TEN_NAME="tencentLoginName";
    public static final String TEN_SIG="sig";
    public static final String LOGIN_USER_NAME="LOGIN_USER_NAME";


    public static final String LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";

    /**
     * 签名状态，1-参与方开始签名，2-参与方结束签名
     */
    @IntDef(value = {SignState.SIGN_START, SignState.SIGN_END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignState {
        // With source retention, the annotation exists only for lint checks, which flag any int
        // other than 1 or 2 passed where SignState is expected.
        int SIGN_START = 1;
        int SIGN_END = 2;
    }

    /**
     * 见证人参与者类型
     */
    public static final String WITNESS_PARTICIPANT_TYPE = "8";

    /**
     * 用户证件号
     */
    public static final String USER_CERTIFICATE_NUMBER = "USER_CERTIFICATE_NUMBER";


    /**
     * 实名认证状态
     */
    public static final String CERTIFICATION_STATE = "CERTIFICATION_STATE";
}
