/*
 * Wraps a SharedPreferences file, GLOBAL_SET by default or one named by the caller, with typed
 * getters and setters for login state, user identity, key strings, court and server settings, and
 * storage directories. Every setter stages its values on one shared editor and then calls commit,
 * which writes synchronously. Getters fall back to an empty string, false, 0 or -1 when a key is
 * absent. The directory methods build paths from the stored storage path plus string resources,
 * and they need the context that only the one-argument constructor keeps.
 */
package com.solranix.baselibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.solranix.baselibrary.R
import com.solranix.baselibrary.bean.UserInfo
import com.solranix.kt.bean.EtmsConfig
import java.io.File

/**
 * 档案目录
 *    |--二进制缓存
 *    |--照相机临时存储目录
 *    |--apk下载目录
 */
class KtSharePreferenceUtil {

    private var sp: SharedPreferences
    /**
     * Created once per instance and reused by every setter, so values put by one call are written
     * by the next commit.
     */
    private var editor: SharedPreferences.Editor
    private val name = "GLOBAL_SET"
    private var context: Context? = null

    /**
     * Opens GLOBAL_SET and keeps the context, which the path methods below use to read string
     * resources.
     */
    @SuppressLint("CommitPrefEdits")
    constructor(context: Context) {
        this.context = context
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        editor = sp.edit()
    }

    /**
     * Opens the named file instead of GLOBAL_SET; this form keeps no context, which the path
     * methods require.
     */
    constructor(context: Context, name: String) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        editor = sp.edit()
    }

    /**
     * 登陆用户名 当前存储 为 身份证
     */
    fun getCellNumber(): String? {
        return sp.getString(HAD_LOGIN_NAME, "")
    }

    fun setCellNumber(cellNumber: String?) {
        editor.putString(HAD_LOGIN_NAME, cellNumber).commit()
    }

    /**
     * 上次登陆法院代码
     */
    fun getCourtCode(): String? {
        return sp.getString(USER_COURT_CODE, "")
    }

    /**
     * 上次登陆法院名字
     */
    fun getCourtName(): String? {
        // Reads the name that setCourtInfo stored.
        return sp.getString(COURT_NAME, "")
    }

    /**
     * etms 的ip
     */
    fun getEtmsIp(): String? {
        return sp.getString(ETMS_IP, "")
    }

    /**
     * 身份证
     */
    fun getIdCarNum(): String? {
        return sp.getString(HAD_LOGIN_ID_CARD, "")
    }

    /**
     * 诉讼用户名
     */
    fun getPartyName(): String? {
        return sp.getString(PARTY_NAME, "")
    }

    fun setPartyName(partyName: String?) {
        editor.putString(PARTY_NAME, partyName).commit()
    }

    fun getPrivateKey(): String? {
        return sp.getString(HAD_LOGIN_TO_ECT_PRIVATE_KEY, "")
    }

    fun setPrivateKey(privateky: String?) {
        editor.putString(HAD_LOGIN_TO_ECT_PRIVATE_KEY, privateky).commit()
    }

    fun isLogin(): Boolean {
        return sp.getBoolean(IS_LOGIN, false)
    }

    fun setLogin(islogin: Boolean) {
        editor.putBoolean(IS_LOGIN, islogin).commit()
    }

    /**
     * 登陆信息 --memory
     */
    fun getUserInfo(): UserInfo {
        // Builds a new UserInfo from nine stored entries, where absent strings come back as an
        // empty string and absent timestamps as 0; the login flag is not part of it.
        var info = UserInfo()
        info.localtimestamp = sp.getLong(LOCAL_TIME_TAMP, 0)//服务器时间  服务器-本地 时间查
        info.timestamp = sp.getLong(TIME_TAMP, 0)//最后一次纠正时间
        info.cellNumber = sp.getString(HAD_LOGIN_NAME, "")!!//手机或身份证号码
        info.idCardNumber = sp.getString(HAD_LOGIN_ID_CARD, "")!!//身份证号码
        info.sig = sp.getString(HAD_LOGIN_TCT_SIGN, "")!!//腾讯签名
        info.partyName = sp.getString(PARTY_NAME, "")!!//当事人用户名
        info.tencentLoginName = sp.getString(TCT_LOGIN_NAME, "")!!//腾讯登陆用户名
        info.key = sp.getString(HAD_LOGIN_TO_ECT_PRIVATE_KEY, "")!!//登陆私钥
        info.courtCode = sp.getString(USER_COURT_CODE, "")!!//法院代码
        return info
    }

    /**
     * Counterpart of getUserInfo: it stages all nine fields on the shared editor and writes them
     * with a single commit.
     */
    fun setUserInfo(userInfo: UserInfo) {
        editor.putString(HAD_LOGIN_NAME, userInfo.cellNumber)//手机或身份证号码
        editor.putString(HAD_LOGIN_ID_CARD, userInfo.idCardNumber)//身份证号码
        editor.putLong(TIME_TAMP, userInfo.timestamp)//最后一次纠正时间
        editor.putLong(LOCAL_TIME_TAMP, userInfo.localtimestamp)//服务器时间  服务器-本地 时间查
        editor.putString(HAD_LOGIN_TCT_SIGN, userInfo.sig)//腾讯签名
        editor.putString(TCT_LOGIN_NAME, userInfo.tencentLoginName)//腾讯登陆用户名
        editor.putString(PARTY_NAME, userInfo.partyName)//当事人用户名
        editor.putString(HAD_LOGIN_TO_ECT_PRIVATE_KEY, userInfo.key)//登陆私钥
        editor.putString(USER_COURT_CODE, userInfo.courtCode)//法院代码
        editor.commit()
    }

    fun setFilePublicKey(key: String?) {
        editor.putString(FILE_PUBLIC_KEY, key).commit()
    }

    fun getFilePublicKey(): String? {
        return sp.getString(FILE_PUBLIC_KEY, "")
    }

    /**
     * 初步获取的 rsakey 用来交换 aeskey
     */
    fun getRsaKey(): String? {
        return sp.getString(KEY_RSA, "")
    }

    fun setRsaKey(rsaKey: String?) {
        editor.putString(KEY_RSA, rsaKey).commit()
    }

    /**
     * aeskey
     */
    fun getAesKey(): String? {
        return sp.getString(KEY_AES, "")
    }

    fun setAesKey(aesKey: String?) {
        editor.putString(KEY_AES, aesKey).commit()
    }

    /**
     * Writes the IP, port, Int court code and name together, which getCourtInfo later needs to
     * find all present.
     */
    fun setCourtInfo(caseInfo: EtmsConfig) {
        editor.putString(ETMS_IP, caseInfo.etmsIp)
        editor.putInt(ETMS_PORT, caseInfo.etmsPort)
        editor.putInt(COURT_CODE, caseInfo.courtCode)
        editor.putString(COURT_NAME, caseInfo.courtName)
        editor.commit()
    }

    fun getCourtInfo(): EtmsConfig? {
        val config = EtmsConfig()
        val etmsIp = sp.getString(ETMS_IP, "")
        val etmsPort = sp.getInt(ETMS_PORT, -1)
        val courtCode = sp.getInt(COURT_CODE, -1)
        val courtName = sp.getString(COURT_NAME, "")
        val courtIsSupportFace = sp.getBoolean(COURT_IS_SUPPORT_FACE, false)
        // Returns null unless all four values were stored, with -1 and an empty string marking
        // absent ones; for example, a stored port and IP without a court name still yields null.
        return if (etmsPort == -1 || courtCode == -1 || etmsIp.isNullOrEmpty() || courtName.isNullOrEmpty()) {
            null
        } else {
            config.courtCode = courtCode
            config.courtName = courtName
            config.etmsIp = etmsIp
            config.etmsPort = etmsPort
            config
        }
    }

    fun getTrialCode() :String?{
        return sp.getString(TRIAL_CODE, "")
    }
    fun setTrialCode(code: String?){
        editor.putString(TRIAL_CODE, code)
        editor.commit()
    }

    /**
     * Joins the stored storage path and the dir resource by plain concatenation with no separator
     * added, so any slash must come from one of the two strings.
     */
    fun getBasePath(): String {
        return getStoragePath() + context?.getString(R.string.dir)!!
    }

    /**
     * 二进制缓存文件目录，不存在时创建
     */
    fun getBitmapCachePath(): String {
        val path = getBasePath() + context?.getString(R.string.bitmap_cache)!!
        val file = File(path)
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories, including the base directory.
            file.mkdirs()
        }
        return path
    }

    /**
     * 相机照片 存储 临时 路径，不存在时创建
     */
    fun getCameraTempPath(): String {
        val path = getBasePath() + context?.getString(R.string.camera_temp)!!
        val file = File(path)
        if (!file.exists()) {
            // mkdir creates only the final directory, so if the base directory does not exist
            // nothing is created and the path is still returned.
            file.mkdir()
        }
        return path
    }

    /**
     * 存储主目录路径
     */
    fun getStoragePath(): String? {
        // Returns null when setStoragePath has never stored a value.
        return sp.getString(STORAGE_PATH, null)
    }

    /**
     * 存储目录路径
     */
    fun setStoragePath(value: String?) {
        editor.putString(STORAGE_PATH, value)
        editor.commit()
    }

    /**
     * app 升级安装包 存储位置
     */
    fun getUpdatePath(): String {
        // Returns the path without creating the directory, unlike the two cache path methods.
        return getBasePath() + context?.getString(R.string.apk_download)!!
    }


    /**
     * Preference keys; court_code and courtCode are separate entries, and STORAGE_PATH is the only
     * key visible outside the class.
     */
    companion object {

        private const val KEY_RSA = "KEY_RSA"//交换过程 rsakey 抽取的公钥
        private const val KEY_AES = "KEY_AES"//交换之后 存储的 对称密钥 aesKey

        private const val HAD_LOGIN_NAME = "cellNumber"//登陆名称
        private const val HAD_LOGIN_ID_CARD = "idCardNumber"
        private const val PARTY_NAME = "party_name"
        private const val HAD_LOGIN_TO_ECT_PRIVATE_KEY = "private_key"
        private const val IS_LOGIN = "is_login"//全局登陆状态
        private const val COURT_CODE = "court_code"
        private const val USER_COURT_CODE = "courtCode"//用户信息中的法院代码
        private const val TIME_TAMP = "time_tamp"
        private const val LOCAL_TIME_TAMP = "local_time_tamp"
        private const val HAD_LOGIN_TCT_SIGN = "sig"
        private const val TCT_LOGIN_NAME = "tencentLoginName"

        private const val COURT_NAME = "court_name"
        private const val ETMS_IP = "etms_ip"
        private const val TRIAL_CODE = "trial_code"
        private const val ETMS_PORT = "etms_port"
        private const val COURT_IS_SUPPORT_FACE = "court_is_support_face"
        private const val FILE_PUBLIC_KEY = "FILE_PUBLIC_KEY"
        const val STORAGE_PATH = "storagepath"
    }


}
