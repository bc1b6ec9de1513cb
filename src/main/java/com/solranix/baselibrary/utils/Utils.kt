/*
 * Builds a URL query suffix whose token is the user's ID card number plus the current millisecond
 * time, AES-encrypted with the stored file public key and Base64-encoded.
 */
package com.solranix.baselibrary.utils

import com.solranix.common.utils.AESKeyUtils
import com.solranix.kt.utils.Base64

//获取文件下载 所需要的后缀
/** The token suffix of an evidence file's download URL, as getFileLoadSuffix builds it. */
val com.solranix.kt.utils.KtSharePreferenceUtil.fileLoadSuffix: String
    @JvmName("fileLoadSuffix") get() = getFileLoadSuffix(this)

fun getFileLoadSuffix(spUtil: com.solranix.kt.utils.KtSharePreferenceUtil) :String{
    val filePublicKey = spUtil.getFilePublicKey()!!
    val str = spUtil.getUserInfo().idCardNumber + System.currentTimeMillis()
    val afterAes = AESKeyUtils.getInstance().aesEncrypt(str.toByteArray(), filePublicKey)
    // A null encryption result gives an empty token instead of an exception.
    val encodeToString = if (afterAes == null) "" else String(Base64.encode(afterAes))

    val str1 = "&userFlag=${spUtil.getUserInfo().idCardNumber}&loginType=4&token=$encodeToString"
    // Escapes plus signs from the Base64 text so a query parser does not read them as spaces.
    return str1.replace("+", "%2B")
}
