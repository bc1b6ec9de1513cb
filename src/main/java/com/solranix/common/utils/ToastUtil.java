/*
 * Wraps ToastUtils short and long toasts; the context argument is ignored and the text is shown as
 * given.
 */
package com.solranix.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {


    public static void showShort(Context context, String jsonDatas) {
        ToastUtils.showShort(jsonDatas);
    }

    public static void showLong(Context context, String jsonDatas) {
        ToastUtils.showLong(jsonDatas);
    }

}
