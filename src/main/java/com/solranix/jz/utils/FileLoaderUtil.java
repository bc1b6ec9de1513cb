package com.solranix.jz.utils;

import android.content.Context;

import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;

/** Downloads a dossier file into the app's download folder and says where it went. */
public class FileLoaderUtil {

    public static void loadFile(Context context, String url, String name) {
        String path = FileDownLoadUtil.getFilePath(context) + name;
        FileDownLoadUtil.downFile(url, path, new FileDownLoadUtil.DownloadResultListener() {
            @Override
            public void progress(int progress, int total) {
            }

            @Override
            public void downloadSuccess(String filePath) {
                ToastUtil.showShort(context, context.getString(R.string.toast_save_file_path, filePath));
            }

            @Override
            public void downloadError(String url, Throwable e) {
                ToastUtil.showShort(context, context.getString(R.string.jz_download_failed));
            }
        });
    }
}
