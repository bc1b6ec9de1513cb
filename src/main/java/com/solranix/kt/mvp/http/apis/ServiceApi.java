package com.solranix.kt.mvp.http.apis;

/**
 * The cloud platform, under .../onlineLitigation/ (RetrofitHelper.getCloudFileApis).
 */
public interface ServiceApi {
}
