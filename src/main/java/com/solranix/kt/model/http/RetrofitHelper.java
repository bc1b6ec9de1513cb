/*
 * Builds and caches four Retrofit instances over OkHttp: two take byte-array bodies against the
 * stored base URL (the second with short timeouts), one takes JSON for uploads with long timeouts,
 * and one takes JSON against a fixed endpoint. create sets the base URL and rebuilds all four;
 * each getter builds its instance lazily if it is still null. Every client shares one persistent
 * cookie jar, and logging passes each line through redactHeaderLine so token, cookie and ID-card
 * header values are masked.
 */
package com.solranix.kt.model.http;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.solranix.common.base.app.LibApplication;
import com.solranix.kt.model.http.apis.BusinessApi;
import com.solranix.kt.model.http.apis.ServiceApi;
import com.solranix.kt.model.http.apis.UploadFileApi;
import com.solranix.kt.utils.KtSharePreferenceUtil;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求Retrofit帮助类
 */
public class RetrofitHelper {
  public static final String TAG = "RetrofitHelper";
  private static Retrofit ktRetrofit;
  private static Retrofit heartRetrofit;
  private static Retrofit uploadFileRetrofit;
  private static Retrofit cloudCenterRetrofit;
  /**
   * Once empty, getBaseUrl fills and caches it from saved court info; create overrides it.
   */
  private static String BASE_URL;

  private static final int CONN_TIMEOUT = 30; //默认连接超时时间
  private static final int READ_TIMEOUT = 30; //默认读数据超时时间
  private static final int WRITE_TIMEOUT = 30; //默认写数据超时时间
  private static KtSharePreferenceUtil spUtil;
  /**
   * Shared by every client, so cookies set by one call are sent on the others.
   */
  private static ClearableCookieJar cookieJar;


  /**
   * Rebuilds all four instances because each captures the base URL when built; instances made
   * before this call keep the old URL.
   */
  public static void create(String url) {
    BASE_URL = url;
    init();
  }

  private static void init() {
    initKtRetrofit();
    initHeartRetrofit();
    initUploadFileRetrofit();
    initCloudRetrofit();
  }


  /**
   * The token interceptor is added before the logging one, so logged headers include Auth-Token,
   * masked by redactHeaderLine.
   */
  private static OkHttpClient.Builder getDefaultOkHttp() {

    HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.HEADERS;

    HttpLoggingInterceptor mInterceptor = new HttpLoggingInterceptor(message -> {
      Log.e("OkHttp-TAG", "message: " + redactHeaderLine(message));
    });
    mInterceptor.setLevel(logLevel);
    return new OkHttpClient.Builder()
        .cookieJar(getCookieJar())
        .addInterceptor(chain -> { //统一添加token
          // The token is read per request, so a login or logout takes effect without rebuilding
          // the client; with no token the request is sent unchanged.
          String oldToken = LoginHelper.getInstance(LibApplication.getApplication()).getToken();
          Request oldRequest = chain.request();
          if (oldToken == null || oldToken.length() == 0)
            return chain.proceed(oldRequest);
          Request.Builder request = oldRequest.newBuilder();
          request.header("Auth-Token", LoginHelper.getInstance(LibApplication.getApplication()).getToken());
          return chain.proceed(request.build());
        })
        .addInterceptor(mInterceptor)
        .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读超时时间
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写超时时间
        .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));

  }

  /**
   * Used only for the heart instance: 5-second timeouts, full body logging, and no Auth-Token
   * header.
   */
  private static OkHttpClient.Builder getShortOkHttp() {
    HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;
    HttpLoggingInterceptor heartInterceptor = new HttpLoggingInterceptor(message -> {
      Log.w("OkHttp-heart-TAG", "message: " + redactHeaderLine(message));
    });
    heartInterceptor.setLevel(logLevel);
    return new OkHttpClient.Builder()
        .addInterceptor(heartInterceptor)
        .cookieJar(getCookieJar())
        .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
        .readTimeout(5, TimeUnit.SECONDS)//设置读超时时间
        .writeTimeout(5, TimeUnit.SECONDS)//设置写超时时间
        .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
  }


  /**
   * 获取ktRetrofit
   */
  public static BusinessApi getKtApis() {
    if (ktRetrofit == null)
      initKtRetrofit();

    // Each call creates a new proxy from the cached Retrofit instance.
    return ktRetrofit.create(BusinessApi.class);
  }

  /**
   * 获取heartRetrofit
   */
  public static BusinessApi getHeartApis() {
    if (heartRetrofit == null)
      initHeartRetrofit();

    return heartRetrofit.create(BusinessApi.class);
  }

  /**
   * 获取uploadFileRetrofit
   */
  public static UploadFileApi getUploadFileApis() {
    if (uploadFileRetrofit == null)
      initUploadFileRetrofit();

    return uploadFileRetrofit.create(UploadFileApi.class);
  }

  public static ServiceApi getCloudFileApis() {
    if (cloudCenterRetrofit == null)
      initCloudRetrofit();

    return cloudCenterRetrofit.create(ServiceApi.class);
  }


  private static void initKtRetrofit() {
    OkHttpClient.Builder okHttpClientBuilder = getDefaultOkHttp();
    ktRetrofit = new Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(okHttpClientBuilder.build())
        .addConverterFactory(ByteConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  /**
   * Pairs the short client with the byte-array converter, so a stalled heartbeat fails after about
   * 5 seconds.
   */
  private static void initHeartRetrofit() {

    OkHttpClient.Builder shortOkHttp = getShortOkHttp();
    heartRetrofit = new Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(shortOkHttp.build())
        .addConverterFactory(ByteConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  private static void initUploadFileRetrofit() {
    OkHttpClient.Builder okHttpClientBuilder = getDefaultOkHttp();
    // Overrides the default 30-second timeouts, since the builder keeps the last value set.
    okHttpClientBuilder.connectTimeout(10, TimeUnit.MINUTES).readTimeout(10, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES);
    uploadFileRetrofit = new Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(okHttpClientBuilder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  private static void initCloudRetrofit() {
    OkHttpClient.Builder okHttpClientBuilder = getDefaultOkHttp();
    cloudCenterRetrofit = new Retrofit.Builder()
        .baseUrl(UrlConfig.BASE_FACE_AUTH)
        .client(okHttpClientBuilder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  /*获取BaseUrl，未设置时由保存的法院信息拼出*/
  public static String getBaseUrl() {
    if (spUtil == null)
      spUtil = new KtSharePreferenceUtil(Utils.getApp());

    if (StringUtils.isEmpty(BASE_URL))
      BASE_URL = "http://" + spUtil.getCourtInfo().getEtmsIp() + ":" + spUtil.getCourtInfo().getEtmsPort();


    return  BASE_URL;
  }

  private static String redactHeaderLine(String message) {
    if (message == null)
      return null;
    int colon = message.indexOf(':');
    // colon > 0 skips lines that start with a colon; for example, "Cookie: x=1" is logged as
    // "Cookie: ██", and names are matched ignoring case.
    if (colon > 0) {
      String name = message.substring(0, colon).trim();
      if (name.equalsIgnoreCase("Auth-Token") || name.equalsIgnoreCase("Cookie")
          || name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("idCardNumber"))
        return name + ": ██";
    }
    return message;
  }

  private static ClearableCookieJar getCookieJar() {

    // Cookies persist in shared preferences through the library's persistor, so they survive
    // restarts.
    if (cookieJar == null)
      cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(Utils.getApp()));

    return cookieJar;
  }
}
