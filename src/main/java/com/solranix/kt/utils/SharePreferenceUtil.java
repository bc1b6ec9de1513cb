/*
 * Stores and reads a user's profile fields, login flag, token and cached JSON strings in one
 * SharedPreferences file, named GLOBAL_SET unless the caller passes a name. Every setter writes
 * through the single editor created in the constructor and commits at once. When a key is absent,
 * getters return a fixed default: an empty string, 0 or false, and null for the cached JSON values
 * and the last account. getBasePath relies on getStorageState to choose a directory root. It uses
 * external storage when that is mounted read-write and the app's internal files directory
 * otherwise.
 */
package com.solranix.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class SharePreferenceUtil {
    private SharedPreferences sp;
    /**
     * Key names are instance fields holding literal strings; changing a value would leave data
     * saved under the old key unreadable through these methods.
     */
    private String CERTIFICATION_STATE = "CERTIFICATION_STATE";  // 用户认证状态
    private String LOGIN_USER_NAME = "LOGIN_USER_NAME";          // 用户姓名
    private String USER_CERTIFICATE_NUMBER = "USER_CERTIFICATE_NUMBER";   //  用户资质号码
    private String USER_ICON_PATH = "USER_ICON_PATH";     //用户头像地址
    private String USER_TEL = "USER_TEL";     //用户手机号
    private String HAS_LOGIN = "HAS_LOGIN";   //用户已登录: true 为用户已登录，反之false
    private String LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";
    private String GLOBAL_SET = "GLOBAL_SET";
    /**
     * Field initializers run before the constructor body, so this already equals GLOBAL_SET when
     * the one-argument constructor opens the file.
     */
    private String name = GLOBAL_SET;
    public static final String STORAGE_PATH = "storagepath";
    private SharedPreferences.Editor editor;
    private Context context;
    private String TOKEN = "TOKEN";

    // 使用指定的SharePreferences文件名
    public SharePreferenceUtil(Context context, String name) {
        // getBasePath reads context when external storage is
        // not mounted read-write.
        this.context = context;
        // The parameter shadows the field here, so the file opened is the one the caller named,
        // not GLOBAL_SET.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor serves every setter. commit() writes synchronously, so each setter returns
        // only after its value is stored, and the boolean commit() returns is dropped.
        editor = sp.edit();
    }

    public SharePreferenceUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    // 设置用户姓名
    public void setUserName(String userName) {
        editor.putString(LOGIN_USER_NAME, userName).commit();
    }

    // 获取用户姓名
    public String getUserName() {
        return sp.getString(LOGIN_USER_NAME, "");
    }

    // 获取当前用户 用户资质号码
    public String getCertificateNumber() {
        return sp.getString(USER_CERTIFICATE_NUMBER, "");
    }

    // 设置当前用户 用户资质号码
    public void setCertificateNumber(String number) {
        editor.putString(USER_CERTIFICATE_NUMBER, number).commit();
    }

    // 设置用户头像路径
    public void setIconPath(String iconPath) {
        editor.putString(USER_ICON_PATH, iconPath).commit();
    }

    // 获取用户头像路径
    public String getIconPath() {
        return sp.getString(USER_ICON_PATH, "");
    }

    // 设置用户手机号
    public void setUserTel(String iconPath) {
        // Stores its argument under USER_TEL, which getUserTel reads back.
        editor.putString(USER_TEL, iconPath).commit();
    }

    // 获取用户手机号
    public String getUserTel() {
        return sp.getString(USER_TEL, "");
    }

    // 设置用户认证状态
    public void setCertificationState(int state) {
        editor.putInt(CERTIFICATION_STATE, state).commit();
    }

    // 获取用户认证状态
    public int getCertificationState() {
        // Returns 0 when no state has been saved, so 0 also stands for the unset state.
        return sp.getInt(CERTIFICATION_STATE, 0);
    }

    //判断文件路径
    public String getBasePath() {
        // The value returned always ends in a slash, so callers can append a file name directly.
        String base_path = "";

        // Any state other than a read-write mount, including read-only media, falls back to
        // internal storage.
        if (!getStorageState()) {
            base_path = context.getFilesDir() + "/";
        } else {
            base_path = Environment.getExternalStorageDirectory() + "/";
        }

        File dir_base = new File(base_path);
        // The path is returned whether or not mkdir succeeds; mkdir creates only the last path
        // segment.
        if (!dir_base.exists()) {
            dir_base.mkdir();
        }
        return base_path;
    }

    //判断外部存储设备
    public boolean getStorageState() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }
        return mExternalStorageAvailable;
    }

    //热点问题
    public void setHotQuestions(String contactsjson) {
        editor.putString("hotquestions", contactsjson).commit();
    }

    public String getHotQuestions() {
        // Returns null rather than an empty string when nothing is cached, so callers check before
        // parsing.
        return sp.getString("hotquestions", null);
    }

    //最新法规
    public void setLatestLaws(String contactsjson) {
        editor.putString("latestlaws", contactsjson).commit();
    }

    /**
     * Reads the same latestlaws key that setLatestLaws writes, returning null when it is unset.
     */
    public String etLatestLaws() {
        return sp.getString("latestlaws", null);
    }


    public void setToken(String tokenbean) {
        editor.putString(TOKEN, tokenbean).commit();
    }

    public String getToken() {
        // Returns an empty string, not null, when no token is stored.
        return sp.getString(TOKEN, "");
    }

    public void setLastAccount(String json) {
        editor.putString(LAST_LOGIN_ACCOUNT, json).commit();
    }

    public String getLastAccount() {
        // Returns null when no previous account has been saved.
        return sp.getString(LAST_LOGIN_ACCOUNT, null);
    }

    public void setLogin(boolean itv) {
        // Writes only the flag; the stored name, token and other fields stay as they are.
        editor.putBoolean(HAS_LOGIN, itv).commit();
    }

    public boolean isLogin() {
        return sp.getBoolean(HAS_LOGIN, false);
    }
}
