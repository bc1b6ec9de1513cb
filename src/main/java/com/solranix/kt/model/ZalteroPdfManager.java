/*
 * Keeps one shared manager that starts the Zaltero library with a serial number and key, records
 * whether that worked, and releases the library only after a successful start.
 */
package com.solranix.kt.model;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.XxCrashHandler;
import com.zaltero.sdk.common.Library;

public class ZalteroPdfManager {
    private static ZalteroPdfManager mManager;

    private ZalteroPdfManager() {
    }

    public static ZalteroPdfManager getInstance() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // creating an instance.
        if (mManager == null) {
            synchronized (ZalteroPdfManager.class) {
                if (mManager == null) {
                    mManager = new ZalteroPdfManager();
                }
            }
        }
        return mManager;
    }


    private boolean isSuccess = false;

    public void init(String sn,String key) {
        XxCrashHandler.log("获取pdf阅读器授权码");
        // An empty sn or key skips everything and leaves isSuccess unchanged.
        if (!StringUtils.isEmpty(sn) && !StringUtils.isEmpty(key)) {
            int error_code = Library.initialize(sn, key);
            // Zero counts as success, and any other code is shown to the user in a toast.
            if (error_code == 0) {
                isSuccess = true;
                Log.e("TAG", "init: 授权成功！");
            } else {
                isSuccess = false;
                ToastUtils.showShort("pdf阅读器初始化错误，errorCode = " + error_code);
            }
        }
    }

    public void release(){
        if(isSuccess) {
            Library.release();
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
