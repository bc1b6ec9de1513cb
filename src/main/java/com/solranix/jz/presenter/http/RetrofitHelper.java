/*
 * Builds one Retrofit instance on first use and hands out ApiService proxies backed by it. Its
 * OkHttp client uses a 30-second connect, write and read timeout and a logging interceptor that
 * masks the Auth-Token and Sign headers. Responses are parsed with Gson.
 */
package com.solranix.jz.presenter.http;

import com.solranix.common.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Cached after the first call; the base URL passed then is used by every later service,
     * whatever later calls pass.
     */
    private static Retrofit retrofit;
    private final static int DEFAULT_TIMEOUT = 30;
    /**
     * Being a compile-time constant, this always turns request logging off.
     */
    private final static boolean DEBUG = false;

    /**
     * 获取Retrofit实例
     */
    private static Retrofit getApiRetrofit(String baseUrl) {
        if (retrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With DEBUG false this resolves to NONE, so the interceptor logs nothing.
            HttpLoggingInterceptor.Level logLevel = DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Logger.e("OkHttp", "message: " + message);
                }
            });
            httpLoggingInterceptor.setLevel(logLevel);
            // keep the auth token out of the request log
            httpLoggingInterceptor.redactHeader("Auth-Token");
            // Sign is masked the same way as Auth-Token.
            httpLoggingInterceptor.redactHeader("Sign");
            builder.addInterceptor(httpLoggingInterceptor);
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static ApiService getApiService(String baseUrl) {
        // Each call creates a new proxy, but all of them share the cached Retrofit and its OkHttp
        // client.
        return getApiRetrofit(baseUrl).create(ApiService.class);
    }
}
