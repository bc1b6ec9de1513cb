/*
 * A process-wide singleton that stores login and user data through SharePreferenceUtil, mostly as
 * one-line pass-through getters and setters. getInstance creates the instance on first use with
 * the first caller's context and ignores later contexts. setToken skips null or empty values, so a
 * token can only be removed through clearToken. clearToken wipes the token, phone, icon path and
 * user name. It leaves the login flag, certificate number, certification state and last account in
 * place.
 */
package com.solranix.kt.mvp.http;

import android.content.Context;
import android.text.TextUtils;

import com.solranix.kt.utils.SharePreferenceUtil;

public class LoginHelper {

    private static LoginHelper instance;
    public boolean isLogin = false;
    private SharePreferenceUtil sharePreferenceUtil;

    private LoginHelper(Context context) {
        sharePreferenceUtil = new SharePreferenceUtil(context);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances, each with its own
     * preferences wrapper.
     */
    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null) instance = new LoginHelper(context);

        return instance;
    }

    public String getToken() {
        return sharePreferenceUtil.getToken();
    }

    /**
     * An empty or null token is ignored rather than stored, so the existing token stays.
     */
    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) sharePreferenceUtil.setToken(token);
    }

    /**
     * Only these four values are reset. Callers that also need the login flag cleared must call
     * setLogin(false) themselves.
     */
    public void clearToken() {
        sharePreferenceUtil.setToken(null);
        sharePreferenceUtil.setUserTel(null);
        sharePreferenceUtil.setIconPath(null);
        sharePreferenceUtil.setUserName(null);
    }

    /**
     * Reads preferences each time, so it reflects setToken and clearToken immediately.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(sharePreferenceUtil.getToken());
    }

    public boolean hasLogin() {
        return sharePreferenceUtil.isLogin();
    }

    public void setLogin(boolean isLogin) {
        sharePreferenceUtil.setLogin(isLogin);
    }

    public String getUserName() {
        return sharePreferenceUtil.getUserName();
    }

    public void setUserName(String name) {
        sharePreferenceUtil.setUserName(name);
    }

    public String getCertificateNumber() {
        return sharePreferenceUtil.getCertificateNumber();
    }

    public void setCertificateNumber(String no) {
        sharePreferenceUtil.setCertificateNumber(no);
    }

    public String getIconPath() {
        return sharePreferenceUtil.getIconPath();
    }

    public void setIconPath(String no) {
        sharePreferenceUtil.setIconPath(no);
    }

    public String getUserTel() {
        return sharePreferenceUtil.getUserTel();
    }

    public void setUserTel(String tel) {
        sharePreferenceUtil.setUserTel(tel);
    }

    public int getCertificationState() {
        return sharePreferenceUtil.getCertificationState();
    }

    public void setCertificationState(int state) {
        sharePreferenceUtil.setCertificationState(state);
    }

    public String getLastAccount() { return sharePreferenceUtil.getLastAccount(); }

    public void setLastAccount(String lastAccount) { sharePreferenceUtil.setLastAccount(lastAccount);}

}
