/*
 * Command names and the bridge module name for calls from JavaScript into native code.
 */
package com.solranix.baselibrary.constrants;

public interface Js2Native {

    /**
     * 跳转浏览器
     */
    String CMD_BROWSER = "browser";

    /**
     * 退出系统
     */
    String CMD_EXIT_PROGRAM = "exitProgram";

    /**
     * js模块名
     */
    String JS_BRIDGE_NAME = "shuozhou";

    /**
     * 进入线上开庭
     */
    String CMD_JS_2_KT = "js2KT";

    /**
     * Paired with CMD_BJ_CA_SIGN_CANCEL as the two outcomes of signing.
     */
    String CMD_BJ_CA_SIGN_OK = "bjCaSignOk";

    /**
     * 取消
     */
    String CMD_BJ_CA_SIGN_CANCEL = "bjCaSignCancel";


}
