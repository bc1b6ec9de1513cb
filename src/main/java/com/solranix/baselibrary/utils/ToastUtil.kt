/*
 * Shows short or long toasts by passing only the text to ToastUtils from the utilcode library.
 */
package com.solranix.baselibrary.utils

import android.content.Context
import com.blankj.utilcode.util.ToastUtils

object ToastUtil {

    fun showShort(context: Context?, content: String?) {
        ToastUtils.showShort(content)
    }

    fun showLong(context: Context?, content: String?) {
        ToastUtils.showLong(content)
    }

}
