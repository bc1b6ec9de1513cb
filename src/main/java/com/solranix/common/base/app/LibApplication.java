package com.solranix.common.base.app;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Root of the application chain. Application and gson are shared statics; init() runs at the end
 * of onCreate and destroy() when the application terminates.
 */
public class LibApplication extends Application {
    public static Application Application;
    public static Gson gson = new Gson();
    public static boolean isDebug = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Application = this;
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance());
        init();
    }

    public static Application getApplication() {
        return Application;
    }

    protected void init() {
    }

    public void destroy() {
    }

    @Override
    public void onTerminate() {
        destroy();
        super.onTerminate();
    }
}
