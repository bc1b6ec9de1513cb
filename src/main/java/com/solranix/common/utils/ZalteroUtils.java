package com.solranix.common.utils;

import android.content.Context;

import com.bosphere.filelogger.FL;
import com.zaltero.sdk.common.Library;

public class ZalteroUtils {
    public static boolean zalteroInit;
    public static void initZaltero(Context context){
        // Only a result of 0 counts as success. A failed attempt leaves zalteroInit false, so the
        // next call tries again.
        if (!zalteroInit){
            // (1) Initialize library
            int error_code = Library.initialize("YOUR_ZALTERO_SN",
                    "YOUR_ZALTERO_KEY");
            if (error_code == 0) {
                FL.e("初始化福昕", "初始化福昕成功",  new Object[0]);
                zalteroInit = true;
                // The log file is set only after a successful initialize.
                Library.setLogFile(FileDownLoadUtil.getFilePath(context)+"/zalteroLog");
            } else {
                FL.e("初始化福昕", "初始化福昕失败，错误代码为：" + error_code,  new Object[0]);
            }
        }
    }
}
