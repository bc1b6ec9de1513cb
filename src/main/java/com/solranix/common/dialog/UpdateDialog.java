/*
 * Shows an app-update prompt built from a BodyAppUpdate: its message list fills a RecyclerView,
 * and the sure button downloads an APK named after the new version into the directory from
 * FileDownLoadUtil, then launches the system installer. The constructors cast the context to
 * Activity, and the views and downloadPath are only set up in onCreate. When updateOperate is "1"
 * the cancel button is hidden, and neither back presses nor outside touches close the dialog. A
 * separate LoadingDialog covers the wait until download progress arrives, while errors or a path
 * outside the download directory dismiss the dialog and call the listener's cancel.
 */
package com.solranix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solranix.common.R;
import com.solranix.common.dialog.bean.BodyAppUpdate;
import com.solranix.common.dialog.listener.OnSureOrCancelListener;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.common.utils.UIUtils;
import com.solranix.common.weights.MyProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

public class UpdateDialog extends Dialog {
    private static final String TAG = "DownloadUpdate";
    private TextView tv_cancel, tv_sure, tv_title;
    private RecyclerView rv_tips;
    private LinearLayout ll_all;
    private View center_line;
    MyProgressBar update_progress;
    LinearLayout ll_btn;
    /**
     * Path of the APK to install, set either when the file already exists or from the completed
     * task, and read by installApk.
     */
    String storePath = "";
    private String downloadPath;

    BodyAppUpdate bodyAppUpdate;
    OnSureOrCancelListener onSureOrCancelListener;
    private Activity activity;

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here.
     */
    public UpdateDialog(Context context, int themeResId, BodyAppUpdate bodyAppUpdate) {
        super(context, themeResId);
        activity = (Activity) context;
        this.bodyAppUpdate = bodyAppUpdate;
    }

    public UpdateDialog(Context context, BodyAppUpdate bodyAppUpdate) {
        super(context);
        activity = (Activity) context;
        this.bodyAppUpdate = bodyAppUpdate;
    }

    /**
     * The listener must be set before the cancel button, a download error or a rejected path can
     * fire, because those paths call cancel() on it directly.
     */
    public void setOnSureOrCancelListener(OnSureOrCancelListener onSureOrCancelListener) {
        this.onSureOrCancelListener = onSureOrCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.color_transparent); //设置窗口背景
        }

        setCanceledOnTouchOutside(false);
        View ll_all = findViewById(R.id.ll_all);
        ViewGroup.LayoutParams layoutParams = ll_all.getLayoutParams();
        // Width is the screen width minus 20dp on each side; e.g. a 1080px screen at density 3
        // gives 1080 - 60 * 2 = 960px.
        layoutParams.width = UIUtils.getScreenWidth(activity) - UIUtils.dp2px(activity, 20) * 2;
        initView();
        initClick();
        // Used as the prefix for both the APK path and the directory check in isInDownloadDir.
        downloadPath = FileDownLoadUtil.getFilePath(activity);
    }


    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_title = findViewById(R.id.confirm_tv_title);
        rv_tips = findViewById(R.id.rv_tips);
        ll_all = findViewById(R.id.ll_all);
        ll_btn = findViewById(R.id.ll_btn);
        center_line = findViewById(R.id.center_line);

        // More than six messages caps the list at 20% of screen height so it scrolls, e.g. 400px
        // on a 2000px screen; six or fewer keep the layout height. getMessageList() must be
        // non-null here.
        if (bodyAppUpdate.getMessageList().size() > 6) {
            //设置recyclerView 高度
            ViewGroup.LayoutParams layoutParams1 = rv_tips.getLayoutParams();
            layoutParams1.height = (int) (UIUtils.getScreenHeight(activity) * 0.20f);
        }
        rv_tips.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_update, bodyAppUpdate.getMessageList()) {
            @Override
            protected void convert(BaseViewHolder lholder, String item) {
                lholder.setText(R.id.confirm_tv_tips, item);
            }
        };
        rv_tips.setAdapter(baseQuickAdapter);

        // The cast relies on ll_all's parent being a FrameLayout; the bottom margin is 15% of
        // screen height, e.g. 300px on a 2000px screen.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) ll_all.getLayoutParams();
        layoutParams2.bottomMargin = (int) (UIUtils.getScreenHeight(activity) * 0.15f);

        update_progress = findViewById(R.id.update_progress);
        // equals is called on updateOperate, so it must be non-null; "1" marks a forced update, so
        // no cancel path is offered.
        if (bodyAppUpdate.getUpdateOperate().equals("1")) {
            tv_cancel.setVisibility(View.GONE);
            center_line.setVisibility(View.GONE);
        }
    }


    private void initClick() {
        // The dialog is dismissed first and the listener is notified afterwards.
        tv_cancel.setOnClickListener(v -> {
            dismiss();
            onSureOrCancelListener.cancel();
        });

        // setDownloadCompleteStatus replaces this listener once the APK is present.
        tv_sure.setOnClickListener(v -> {
            downloadFile(bodyAppUpdate.getDownAddress());
        });

    }

    LoadingDialog loadingDialog;

    /**
     * Empty override, so the back key never closes the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 下载更新文件到本地
     */
    private void downloadFile(String downloadFileURL) {

        // e.g. newVersion "2.1.0" gives downloadPath + "update-2.1.0.apk". Because the version
        // comes from the update body, the resulting location is checked before use.
        String filePath = downloadPath + "update-" + bodyAppUpdate.getNewVersion() + ".apk";
        File file = new File(filePath);

        // A version with path segments such as "../" resolves outside downloadPath; in that case
        // the dialog closes and cancel is reported instead of downloading.
        if (!isInDownloadDir(file)) {
            Log.e(TAG, "invalid version: " + bodyAppUpdate.getNewVersion());
            dismiss();
            onSureOrCancelListener.cancel();
            return;
        }

        // An existing file skips the download: the button switches to install mode and the
        // installer starts at once.
        if (file.exists()) {
            storePath = filePath;
            setDownloadCompleteStatus();
            //文件已存在，直接进行安装
            installApk();
            return;
        }
        // The loading dialog opens before the permission request and stays until progress,
        // completion, an error or a denial closes it.
        showLoadingDialog("");
        // PermissionUtils calls back with the grant result, and only a full grant starts the
        // download.
        PermissionUtils.permission("STORAGE").callback((isAllGranted, permissionsGranted, permissionDeniedForever, permissionsDenied) -> {
            if (!isAllGranted) {
                closeLoadingDialog();
            }
            // Permanently denied permissions produce a toast pointing to the settings page; the
            // loading dialog was already closed above, because this case is never all granted.
            if (permissionDeniedForever.size() > 0) {
                ToastUtils.showShort("有程序所需必要权限被永久拒绝，请自行跳转设置页面开启！");
                return;
            }
            if (isAllGranted) {
                // The download writes straight to filePath, and the listener drives the progress
                // bar and installs on completion.
                FileDownloader.getImpl().create(downloadFileURL).setPath(filePath).setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Pending hides the buttons and shows the progress bar, so the sure button
                        // cannot be tapped again while the task runs.
                        update_progress.setVisibility(View.VISIBLE);
                        ll_btn.setVisibility(View.GONE);
                        Log.e(TAG, "pending: " + task.getUrl());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        closeLoadingDialog();
                        // Percentage from bytes: 4,950,000 of 5,000,000 gives 99.
                        int progress = (int) (((float) soFarBytes / (float) totalBytes) * (float) 100);
                        // Above 98 percent, a delayed call sets the bar to 100 one second later,
                        // so the bar ends full even if no later progress value reaches 100.
                        if (progress > 98) {
                            ll_btn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    update_progress.setProgress(100);
                                }
                            }, 1000);
                        }
                        update_progress.setProgress(progress);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        closeLoadingDialog();
                        // Installs from the task's own path, which is filePath as set on the task.
                        storePath = task.getPath();
                        installApk();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "paused: " + task.getUrl());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e(TAG, "error: " + task.getUrl());
                        closeLoadingDialog();
                        dismiss();
                        onSureOrCancelListener.cancel();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e(TAG, "warn: " + task.getUrl());
                    }
                }).start();
            }
        }).request();
    }


    /**
     * Compares canonical parent directories: a probe file "update-.apk" under downloadPath yields
     * the expected directory, so any "..", symlink or separator in the version that moves the file
     * elsewhere fails the check. An IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(downloadPath + "update-.apk").getCanonicalFile().getParent();
            String target = file.getCanonicalFile().getParent();
            return base != null && base.equals(target);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static flag shared by all instances; it is set to true after the installer intent is sent
     * and is not reset in this class.
     */
    public static boolean downloaded = false;// 表示是否已启动安装

    /**
     * Shows the buttons again and rebinds the sure button to installApk, so a later tap reinstalls
     * without downloading.
     */
    public void setDownloadCompleteStatus() {
        ll_btn.setVisibility(View.VISIBLE);
        tv_sure.setText("安装");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //安装
                installApk();
            }
        });
    }

    /**
     * Returns without action when storePath names no existing file.
     */
    public void installApk() {
        File file = new File(storePath);
        if (!file.exists()) {
            return;
        }
        // The read-URI grant lets the installer open the URI from FileDownLoadUtil.getFileUri, and
        // NEW_TASK starts the installer in its own task.
        Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //添加权限
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(FileDownLoadUtil.getFileUri(activity, file), "application/vnd.android.package-archive");
        // The dialog is dismissed before the installer starts, and downloaded is set only after
        // startActivity returns.
        dismiss();
        activity.startActivity(i);
        UpdateDialog.downloaded = true;
    }


    /**
     * Cancels any existing loading dialog first, so only one is tracked at a time.
     */
    protected void showLoadingDialog(String tipMsg) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.createDialog(activity);
        loadingDialog.setMessage(tipMsg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Does nothing when no loading dialog is open, so each of the several callbacks that close it
     * can call it.
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
