/*
 * Stores two app-wide flags through SPUtil with the application instance: whether the privacy
 * terms were accepted, which defaults to false, and whether this is the first launch, which
 * defaults to true.
 */
package com.solranix.baselibrary.utils

import com.solranix.baselibrary.application.BaseApplication
import com.solranix.common.utils.SPUtil

/**
 * 保存是否同意政策条款
 */

fun saveIsAgreePrivacy(isAgree: Boolean) {
    SPUtil.put(BaseApplication.mApplication, "IS_AGREE_PRIVACY", isAgree)
}

fun getIsAgreePrivacy(): Boolean {
    return SPUtil.get(BaseApplication.mApplication, "IS_AGREE_PRIVACY", false) as Boolean
}



/**
 * 保存是否第一次进app
 */

fun saveIsFirstInApp(isFirst: Boolean) {
    SPUtil.put(BaseApplication.mApplication, "IS_FIRST_IN_APP", isFirst)
}

fun getIsFirstInApp(): Boolean {
    return SPUtil.get(BaseApplication.mApplication, "IS_FIRST_IN_APP", true) as Boolean
}
