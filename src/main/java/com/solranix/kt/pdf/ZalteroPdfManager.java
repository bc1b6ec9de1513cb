/*
 * Holds one lazily created instance that initializes the PDF library with a serial and key and
 * records whether that worked, so release frees the library only after a successful init.
 */
package com.solranix.kt.pdf;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.XxCrashHandler;
import com.zaltero.sdk.common.Library;

public class ZalteroPdfManager {

    private static ZalteroPdfManager mManager;

    /**
     * Set only by init, and true only after a call with both values non-empty returns error code
     * 0.
     */
    private boolean isSuccess = false;

    private ZalteroPdfManager() {
    }
    public static ZalteroPdfManager getInstance() {

        // once the object is initialized then we don't need to enter into
        // synchronized block
        if (mManager == null) {
            synchronized (ZalteroPdfManager.class) {
                // check again as multiple threads can reach above step
                if (mManager == null) {
                    mManager = new ZalteroPdfManager();
                }
            }
        }
        return mManager;
    }

    public void init(String sn, String key){
        // 授权码不写入日志，只记录是否为空
        XxCrashHandler.log("Fx", "获取pdf阅读器授权码 sn：" + (StringUtils.isEmpty(sn) ? "" : "***"));
        // If either value is empty, nothing is initialized and isSuccess keeps its previous value.
        if (!StringUtils.isEmpty(sn) && !StringUtils.isEmpty(key)) {
            int errorCode = Library.initialize(sn, key);
            // A nonzero code marks failure and is shown to the user in a short toast.
            if (errorCode != 0) {
                isSuccess = false;
                ToastUtils.showShort("pdf阅读器初始化错误，errorCode = " + errorCode);
            } else {
                isSuccess = true;
                Log.e("TAG", "init: 授权成功！");
            }
        }
    }

    public void release(){
        if(isSuccess){
            Library.release();
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
