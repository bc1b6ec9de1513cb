/*
 * Builds and caches the app's Retrofit instances in static fields, each with its own OkHttp client
 * and settings. The business, header, heartbeat and upload instances share one base URL, taken
 * from create() or else from stored court info. The cloud instance uses a system property instead.
 * create() sets the URL and eagerly builds every instance except the header one. The getters build
 * any missing instance on first use. All clients share one cookie jar and read the current token
 * from LoginHelper on every request, except the heartbeat client, which adds no token. None of
 * this static state is synchronized.
 */
package com.solranix.kt.mvp.http;

import android.util.Log;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.solranix.common.base.app.LibApplication;
import com.solranix.kt.mvp.http.apis.BusinessApi;
import com.solranix.kt.mvp.http.apis.ServiceApi;
import com.solranix.kt.mvp.http.apis.UploadFileApi;
import com.solranix.kt.mvp.http.cookie.MyCookieJar;
import com.solranix.kt.mvp.http.interceptor.MyOkHttpRetryInterceptor;
import com.solranix.kt.utils.KtSharePreferenceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Package: com.solranix.kt.mvp.http
 * @ClassName: RetrofitHelper
 */
public class RetrofitHelper {
    public static final String TAG = "RetrofitHelper";

    private static final int CONN_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    /**
     * Null or empty means getBaseUrl rebuilds it from preferences on its next call.
     */
    private static String BASE_URL;

    private static KtSharePreferenceUtil spUtil;

    /**
     * One jar is shared by every client built here, so cookies received by one client are sent by
     * the others.
     */
    public static CookieJar cookieJar;

    /**
     * 庭审业务相关Retrofit
     */
    private static Retrofit ktRetrofit, heartRetrofit, uploadFileRetrofit, headerRetrofit;
    /**
     * 云平台点对点服务Retrofit
     */
    private static Retrofit cloudCenterRetrofit;

    /**
     * The URL is set before init(), so every instance built there uses it. The header instance is
     * not built here and picks up the URL later, on first use.
     */
    public static void create(String baseUrl) {
        BASE_URL = baseUrl;
        init();
    }

    /**
     * Only the business instance and the URL are cleared. The next getKtApis or getKtRetrofit
     * rebuilds it from stored court info, while the other cached instances keep their old base
     * URL.
     */
    public static void reInitKtRetrofit() {
        ktRetrofit = null;
        BASE_URL = "";
    }

    private static void init() {
        //庭审业务
        initKtRetrofit();
        initHeartRetrofit();
        initUploadFileRetrofit();

        //云平台服务
        initCloudRetrofit();

    }

    /**
     * Application interceptors run in the order added: token, then BASIC logging of request and
     * response lines, then the User-Agent rewrite. The pool keeps up to 5 idle connections for 1
     * second.
     */
    private static OkHttpClient.Builder getDefaultOkHttp() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.e("OkHttp-TAG", "message: " + message));
        loggingInterceptor.setLevel(level);

        return new OkHttpClient.Builder()
                .cookieJar(getCookieJar())
                .addInterceptor((chain) -> {
                    // The token is read on every request, so a login or clearToken takes effect
                    // without rebuilding the client. header() replaces any existing Auth-Token
                    // rather than adding a second one.
                    String token = LoginHelper.getInstance(LibApplication.getApplication()).getToken();

                    Request request = chain.request();
                    // 如果token为空不进行添加。
                    if (null != token && token.length() != 0) {
                        Request newRequest = request.newBuilder().header("Auth-Token", LoginHelper.getInstance
                                (LibApplication.getApplication
                                        ()).getToken()).build();
                        return chain.proceed(newRequest);
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(loggingInterceptor).addInterceptor(addHeaderInterceptor())
                .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
    }

    /**
     * 设置UserAgent
     *
     * @return
     */
    private static Interceptor addHeaderInterceptor() {
        // Removing before adding leaves exactly one User-Agent, the WebView default. The method
        // and body are passed through unchanged.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .removeHeader("User-Agent")
                        //添加真正的头部
                        .addHeader("User-Agent", WebSettings.getDefaultUserAgent(LibApplication.getApplication()))
                        .method(originalRequest.method(), originalRequest.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * 使用短链接
     *
     * @return
     */
    private static OkHttpClient.Builder getShortOkHttp() {
        // Heartbeat client with 5-second timeouts and full body logging, but no token or
        // User-Agent interceptor.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.w("OkHttp-heart-TAG",
                "message: " + message));

        loggingInterceptor.setLevel(level);

        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor).cookieJar(getCookieJar())
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
    }

    /**
     * 采用请求头打印，带重试
     *
     * @return
     */
    private static OkHttpClient.Builder getHeaderOkHttp() {
        // Same token handling as the default client, header-level logging, and a retry interceptor
        // built with its builder defaults.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.e("OkHttp-TAG",
                "message: " + message));

        loggingInterceptor.setLevel(level);

        return new OkHttpClient.Builder()
                .cookieJar(getCookieJar())
                .addInterceptor((chain) -> {
                    String token = LoginHelper.getInstance(LibApplication.getApplication()).getToken();

                    Request request = chain.request();
                    // 如果token为空不进行添加。
                    if (null != token && token.length() != 0) {
                        Request newRequest = request.newBuilder().header("Auth-Token", LoginHelper.getInstance(LibApplication
                                .getApplication()).getToken()).build();
                        return chain.proceed(newRequest);
                    }
                    return chain.proceed(request);
                }).addInterceptor(loggingInterceptor)
                .addInterceptor(new MyOkHttpRetryInterceptor.Builder().build())
                .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
    }


    /**
     * Retrofit.create builds a new API proxy on each call; only the Retrofit instance is cached.
     */
    public static BusinessApi getKtApis() {
        if (ktRetrofit == null) {
            initKtRetrofit();
        }
        return ktRetrofit.create(BusinessApi.class);
    }

    public static Retrofit getKtRetrofit() {
        if (ktRetrofit == null) {
            initKtRetrofit();
        }
        return ktRetrofit;
    }

    /**
     * The only path that builds the header instance.
     */
    public static Retrofit getKtRetrofitHeader() {
        if (headerRetrofit == null) {
            initHeaderRetrofit();
        }
        return headerRetrofit;
    }

    public static BusinessApi getHeartApis() {
        if (heartRetrofit == null) {
            initHeartRetrofit();
        }
        return heartRetrofit.create(BusinessApi.class);
    }

    public static UploadFileApi getUploadFileApis() {
        if (uploadFileRetrofit == null) {
            initUploadFileRetrofit();
        }
        return uploadFileRetrofit.create(UploadFileApi.class);
    }

    public static ServiceApi getCloudFileApis() {
        if (cloudCenterRetrofit == null) {
            initCloudRetrofit();
        }
        return cloudCenterRetrofit.create(ServiceApi.class);
    }

    private static void initKtRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttp();

        // The business, header and heartbeat instances all use ByteConverterFactory, while the
        // upload and cloud instances use Gson.
        ktRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(ByteConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
    private static void initHeaderRetrofit() {
        OkHttpClient.Builder builder = getHeaderOkHttp();

        headerRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(ByteConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static void initHeartRetrofit() {
        OkHttpClient.Builder builder = getShortOkHttp();

        heartRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(ByteConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static void initUploadFileRetrofit() {
        // Starts from the default client so the token, logging and User-Agent still apply, then
        // widens all three timeouts to 10 minutes.
        OkHttpClient.Builder builder = getDefaultOkHttp();

        builder.connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES);

        uploadFileRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    //云平台服务
    private static void initCloudRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttp();

        cloudCenterRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("internetkt.cloud", "http://cloud-center.example") + "/onlineLitigation/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static String getBaseUrl() {
        if (spUtil == null) {
            spUtil = new KtSharePreferenceUtil(Utils.getApp());
        }
        if (StringUtils.isEmpty(BASE_URL)) {
            BASE_URL = "http://" + spUtil.getCourtInfo().getEtmsIp().trim() + ":" + spUtil.getCourtInfo().getEtmsPort();
        }
        return BASE_URL;
    }

    /**
     * Lazily creates the single shared MyCookieJar that every client builder here attaches.
     */
    private static CookieJar getCookieJar() {
        if (cookieJar == null) {
            Log.e("111111", "cookieJar为null");
            cookieJar = new MyCookieJar();
        }
        return cookieJar;
    }
}
