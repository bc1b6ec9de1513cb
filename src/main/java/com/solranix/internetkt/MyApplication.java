/*
 * Application subclass that, after the base setup, starts the background service that prepares the
 * web kernel; teardown only defers to the base class.
 */
package com.solranix.internetkt;

import com.solranix.internetkt.services.InitializeService;
import com.solranix.kt.KtApplication;

public class MyApplication  extends KtApplication{
    @Override
    protected void init() {
        super.init();
        //初始化服务
        InitializeService.start(this);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }
}
