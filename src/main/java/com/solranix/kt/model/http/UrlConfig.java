package com.solranix.kt.model.http;

/**
 * Holds endpoint paths and result codes. Some paths start with a slash and some do not; with
 * Retrofit a leading slash resolves from the host root, dropping any base-URL path, while a path
 * without one is appended to the base URL's path.
 */
public interface UrlConfig {

  String BASE_INTELLIGENT = "http://court-portal.example";

  String BASE_FACE_AUTH = "http://court-portal.example/onlineLitigation/";

  //登录接口
  String LOGIN = "/user/login";

  String GET_VERIFICATION_CODE  = "/user/getIndentifyCode";
  //忘记密码接口
  String PASSWORD_FORGET = "/user/forgetPasswd";

  String REGISTER = "/user/register";

  String IS_SUPPORT_FACE = "user/auth/isSupportFace";

  String GET_AUTH_INFO = "user/auth/getAuthInfo";

  String COMMIT_RESORD_AUTH = "user/auth/recordAuth";

  String CLOUD_GET_SIG = "txTRTCConfig/getSig";

  String ADD_AUTH_INFO = "user/auth/addAuthInfo";
  //获取法院列表
  String GET_COURT_LIST = "/onlineLitigation/listEtmsCourt";

  String GET_ORDER_INFO = "user/auth/tx/mobileOrder";


  int HTTP_OK = 200;
  int HTTP_NOT_REGISTER = 10010;
  int HTTP_UNKNOWN = 0;
  int HTTP_SESSION_ERR = 205004 ;

}
