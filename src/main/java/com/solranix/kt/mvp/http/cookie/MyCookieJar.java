/*
 * Keeps OkHttp cookies in memory and persists one of them in SharedPreferences so it survives an
 * app restart. The constructor restores that saved cookie, saveFromResponse replaces the whole
 * cache with each response's cookies, and loadForRequest drops expired entries, returns those
 * matching the URL and saves the first match. Both callbacks are synchronized, so cache edits from
 * concurrent requests do not interleave.
 */
package com.solranix.kt.mvp.http.cookie;

import android.util.Log;

import com.solranix.common.base.app.LibApplication;
import com.solranix.common.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MyCookieJar implements CookieJar {

    /**
     * Shared by both callbacks and changed only under the jar's lock after construction.
     */
    private final List<Cookie> cookieCache;

    public MyCookieJar() {
        super();
        cookieCache = new ArrayList<>();
        // Only a single cookie is stored, as JSON of MyCookie; the empty default means nothing has
        // been saved yet.
        String strJson = (String) SPUtil.get(LibApplication.getApplication(), "cookieCache", "");
        //取出上次的cookie
        if (strJson != null && !strJson.isEmpty()) {
            MyCookie last = LibApplication.gson.fromJson(strJson, MyCookie.class);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(last.getName())
                    .value(last.getValue())
                    .expiresAt(last.getExpiresAt())
                    .domain(last.getDomain())
                    .path(last.getPath());
            // hostOnlyDomain replaces the domain set above, so the restored cookie again matches
            // only that exact host.
            if (last.isHostOnly()) {
                builder.hostOnlyDomain(last.getDomain());
            }
            if (last.isSecure()) {
                builder.secure();
            }
            if (last.isHttpOnly()) {
                builder.httpOnly();
            }
            Cookie cookie = builder.build();
            log("拿到sp中的cookie：" + cookie.name());
            cookieCache.add(cookie);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        log("saveFromResponse：" + url);

        // Each call replaces the whole cache, so cookies set by one host drop those saved from any
        // other.
        cookieCache.clear();
        cookieCache.addAll(cookies);
    }


    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        log("loadForRequest：" + url);

        List<Cookie> removeList = new ArrayList<>();
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : cookieCache) {
            // Expired cookies are collected and removed after the loop, because removing them
            // during a for-each would throw ConcurrentModificationException.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                removeList.add(cookie);
                continue;
            }
            if (cookie.matches(url)) {
                list.add(cookie);
            }
        }
        cookieCache.removeAll(removeList);

        //将cookie缓存到sharedPreference中
        if (list.size() > 0) {
            MyCookie myCookie = copyFromCookie(list.get(0));
            log("cookie存入sp：" + myCookie.getName());
            SPUtil.put(LibApplication.getApplication(), "cookieCache",
                    LibApplication.gson.toJson(myCookie));
        }
        return list;
    }

    private MyCookie copyFromCookie(Cookie cookie) {
        MyCookie myCookie = new MyCookie();
        myCookie.setDomain(cookie.domain());
        myCookie.setExpiresAt(cookie.expiresAt());
        myCookie.setHostOnly(cookie.hostOnly());
        myCookie.setName(cookie.name());
        myCookie.setPath(cookie.path());
        myCookie.setValue(cookie.value());
        myCookie.setHttpOnly(cookie.httpOnly());
        myCookie.setPersistent(cookie.persistent());
        myCookie.setSecure(cookie.secure());
        return myCookie;
    }

    private void log(String msg) {
        if (LibApplication.isDebug) {
            Log.e("MyCookieJarTAG", msg);
        }
    }
}
