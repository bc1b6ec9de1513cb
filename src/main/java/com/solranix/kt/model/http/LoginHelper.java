/*
 * Keeps login data in one process-wide object that forwards every read and write to a
 * SharePreferenceUtil, so values persist across restarts. RetrofitHelper reads the token here
 * before each request on its default client. Callers get the single instance through getInstance,
 * and the context passed on the first call is the one the preferences are built from.
 */
package com.solranix.kt.model.http;

import android.content.Context;
import android.text.TextUtils;

import com.solranix.kt.utils.SharePreferenceUtil;

public class LoginHelper {

  private  static LoginHelper instance;
    /**
     * A plain in-memory flag; hasLogin and setLogin use the stored login flag instead.
     */
    public boolean isLogin = false;
    private SharePreferenceUtil sharePreferenceUtil;

    private LoginHelper(Context context) {
        sharePreferenceUtil = new SharePreferenceUtil(context);
    }
    /**
     * Synchronized so two threads cannot both see null and build two instances; later context
     * arguments are ignored.
     */
    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null) {
            instance =new LoginHelper(context);
        }
        return instance;
    }

    /**
     * Clears only token, phone, icon path and name; the login flag, certificate number,
     * certification state and last account stay stored.
     */
    public void clearToken(){
      sharePreferenceUtil.setToken(null);
      sharePreferenceUtil.setUserTel(null);
      sharePreferenceUtil.setIconPath(null);
      sharePreferenceUtil.setUserName(null);
    }

    public String getToken(){
      return sharePreferenceUtil.getToken();
    }
    public void setToken(String token){
      // Null or empty tokens are ignored, so clearToken is the way to remove a token.
      if (!TextUtils.isEmpty(token))
          sharePreferenceUtil.setToken(token);
    }
    public boolean hasToken(){
      return !TextUtils.isEmpty(sharePreferenceUtil.getToken());
    }

    public boolean hasLogin(){
      return sharePreferenceUtil.isLogin();
    }

    public void setLogin(boolean login){
      sharePreferenceUtil.setLogin(login);
    }

    public String getUserName(){
      return sharePreferenceUtil.getUserName();
    }
    public void setUserName(String userName){
      sharePreferenceUtil.setUserName(userName);
    }

    public String getCertificateNumber(){
      return sharePreferenceUtil.getCertificateNumber();
    }

    public void setCertificateNumber(String certificateNumber){
      sharePreferenceUtil.setCertificateNumber(certificateNumber);
    }

    public String getIconPath(){
      return sharePreferenceUtil.getIconPath();
    }
    public void setIconPath(String icon){
      sharePreferenceUtil.setIconPath(icon);
    }

    public String getUserTel(){
      return sharePreferenceUtil.getUserTel();
    }

    public void setUserTel(String tel){
      sharePreferenceUtil.setUserTel(tel);
    }


    /**
     * 0 未进行认证
     * 1 已提交申请，认证审核中
     * 2 未认证成功
     * 3 已认证成功
     */
    public int getCertificationState(){
      // The stored values line up with the CERTIFICATING_* constants in InformationGetContract.
      return sharePreferenceUtil.getCertificationState();
    }

    public void setCertificationState(int state){
      sharePreferenceUtil.setCertificationState(state);
    }

    public String getLastAccount(){
    return sharePreferenceUtil.getLastAccount();
  }

    public void setLastAccount(String account){
      sharePreferenceUtil.setLastAccount(account);
    }

}
