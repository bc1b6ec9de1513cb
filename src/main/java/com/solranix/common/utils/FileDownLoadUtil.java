/*
 * Wraps the FileDownloader library. Both download methods reject an empty URL with a toast and
 * delete any file already at the target path, so each run writes fresh. downFile2 hands the
 * caller's library listener straight through with an int tag. downFile first requests storage
 * permission and adapts library callbacks to DownloadResultListener. The remaining methods pick
 * download folders and build shareable file URIs.
 */
package com.solranix.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class FileDownLoadUtil {
    private static final String TAG = "FileDownLoadUtil";

    /**
     * 暂停
     *
     * @param listener
     */
    public static void pause(com.liulishuo.filedownloader.FileDownloadListener listener) {
        // Pauses the tasks bound to this listener instance, so pass the same object given at
        // start.
        FileDownloader.getImpl().pause(listener);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param path
     */
    public static void downFile2(String url, String path, int tag, com.liulishuo.filedownloader.FileDownloadListener listener) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("文件下载地址为空");
            return;
        }

        if (CustomFileUtils.isFileToExists(path)) {
            FileUtils.delete(path);
        }
        // The tag is stored on the task, where listener callbacks can read it back through
        // getTag().
        FileDownloader.getImpl().create(url).setPath(path)
                .setTag(tag)
                .setListener(listener).start();
    }


    /**
     * 下载文件
     *
     * @param url
     * @param path
     */
    public static void downFile(String url, String path, DownloadResultListener listener) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("文件下载地址为空");
            return;
        }

        // Deletion happens before the permission prompt, so the old file is gone even if
        // permission is then refused.
        if (CustomFileUtils.isFileToExists(path)) {
            FileUtils.delete(path);
        }

        PermissionUtils.permission("STORAGE")
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    // A permanently denied permission only shows a toast; a plain denial starts
                    // nothing either, and in both cases the listener is never called.
                    if (deniedForever.size() > 0) {
                        ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！");
                        return;
                    }

                    if (isAllGranted) {
                        FileDownloader.getImpl().create(url).setPath(path)
                                .setListener(new com.liulishuo.filedownloader.FileDownloadListener() {

                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        if (listener != null) listener.progress(soFarBytes, totalBytes);
                                    }

                                    // Only progress, completion and error reach the listener;
                                    // pending, paused and warn are logged or ignored.
                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        Log.e(TAG, "completed: " + task.getUrl());
                                        if (listener != null) {
                                            listener.downloadSuccess(task.getPath());
                                        }
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                        Log.e(TAG, "paused: " + task.getUrl());
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        Log.e(TAG, "error: " + e.getMessage());
                                        // The error callback passes on the task URL and the
                                        // Throwable; each forwarding callback tolerates a null
                                        // listener.
                                        if (listener != null) listener.downloadError(task.getUrl(), e);
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                        Log.e(TAG, "warn: " + task.getUrl());
                                    }
                                }).start();
                    }
                }).request();
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else return Uri.fromFile(file);
    }

    public static String getFilePath(Context context) {
        String filePath;
        // Below Android 10, and on HarmonyOS whose version's first character is at most '2', files
        // go to a subfolder of shared external storage; otherwise they go to the app's own
        // Downloads folder. Only the first character is compared, so "3.0" picks the app folder
        // and "2.0" the shared one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/solranix_ys/files/";
        } else if (HarmonyUtil.isHarmonyOs()) {
            if (HarmonyUtil.getHarmonyVersion().charAt(0) > '2') {
                filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
            } else {
                filePath = Environment.getExternalStorageDirectory().getPath() + "/solranix_ys/files/";
            }
        } else {
            filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
        }
        return filePath;
    }

    /**
     * 公共目录
     *
     * @return
     */
    public static String getDownloadFilePath() {
        // Public Downloads folder plus the app subfolder; like getFilePath, the result ends in
        // '/', so a file name can be appended directly.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/solranix_ys/files/";
        return filePath;
    }

    /**
     * Callbacks that downFile drives from the library: byte progress, then either success with the
     * saved path or an error.
     */
    public interface DownloadResultListener {
        /**
         * 文件下载成功
         *
         * @param path 文件保存地址
         */
        void downloadSuccess(String path);

        void progress(int current, int total);

        /**
         * 文件下载异常
         *
         * @param url 下载地址
         * @param e   异常处理
         */
        void downloadError(String url, Throwable e);
    }
}
