/*
 * Application entry that keeps a static reference to itself, starts ARouter at launch, and defers
 * the SDKs that need privacy consent to initThirdPckForNeedPrivacy. That static method sets up the
 * X5 web engine, JPush, the Zaltero utilities and xCrash logging in that order, all using the
 * stored instance, so it has to run after onCreate has set it.
 */
package com.solranix.internetkt.application;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bosphere.filelogger.FL;
import com.solranix.baselibrary.application.BaseApplication;
import com.solranix.common.utils.ZalteroUtils;
import com.solranix.common.utils.Logger;
import com.zaltero.uiextensions.utils.AppFileUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

import xcrash.ICrashCallback;
import xcrash.XCrash;

public class MyApplication extends BaseApplication {

    private static MyApplication myApplication;

    @Override
    public void onCreate() {
        // The instance and isDebug are set before super.onCreate, so getInstance and the flag
        // already hold during base startup; initJPush later passes isDebug to JPush debug mode.
        myApplication = MyApplication.this;
        isDebug = false;
        super.onCreate();
        // ARouter is initialized after the base setup, using the inherited mApplication field.
        ARouter.init(this.mApplication);
    }


    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * 初始化需要隐私授权的第三方库
     */
    public static void initThirdPckForNeedPrivacy() {
        initTencentX5Browser();
        initJPush();
        ZalteroUtils.initZaltero(myApplication);
        initAQYLog();
    }

    private static void initTencentX5Browser() {
        // Settings are handed to QbSdk before the download starts, and downloading over mobile
        // data is allowed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                //tbs内核下载完成回调
                Logger.d("initTencent", "腾讯x5下载完成" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                //内核安装完成回调
                Logger.d("initTencent", "腾讯x5安装完成" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
                Logger.d("initTencent", "腾讯x5正在下载载" + i);
            }
        });
        // The listener is registered before startDownload, so download and install progress is
        // logged.
        TbsDownloader.startDownload(myApplication);

        // 检查app是否主动禁用了X5
        if (QbSdk.getIsSysWebViewForcedByOuter()) {
            Logger.d("initTencent", "app主动禁用了X5内核");
        }
    }


    private static void initJPush() {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(myApplication);

    }

    private static void initAQYLog() {
        // One callback serves both Java and native crashes and writes through FL.e.
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) throws Exception {
                FL.e("mytag", "  logPath:" + logPath + "  emergency:" + emergency);
            }
        };

        // Crash logs go under ZalteroSDK/crash on the SD path. The callback only logs the path and
        // the emergency text.
        XCrash.init(myApplication,
                new XCrash.InitParameters()
                        .setLogDir(AppFileUtil.getSDPath() + "/ZalteroSDK/crash")
                        .setJavaCallback(callback)
                        .setNativeCallback(callback)
        );
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
