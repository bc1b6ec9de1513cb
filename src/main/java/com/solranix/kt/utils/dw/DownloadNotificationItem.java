/*
 * Shows one FileDownloader task as a system notification and refreshes it each time the library
 * reports a status. The constructor builds a single NotificationCompat builder, and show() reuses
 * it. Each call swaps the text and progress bar, then re-posts under the task's id, so the
 * notification is replaced rather than stacked. A completed download also raises a short toast
 * with the title.
 */
package com.solranix.kt.utils.dw;

import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.R;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * 描述        : 下载弹窗
 */
public class DownloadNotificationItem extends BaseNotificationItem {
    private final NotificationCompat.Builder builder;

    public DownloadNotificationItem(int id, String title, String desc) {
        super(id, title, desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the builder is bound to channel "DW". Lights and priority then come
            // from that channel rather than the builder, and the channel must exist for the
            // notification to appear.
            this.builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), "DW");
        } else {
            this.builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext())
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
        }

        // setOnlyAlertOnce stops the frequent progress re-posts from sounding or vibrating again
        // after the first.
        this.builder
                .setContentTitle(getTitle())
                .setContentText(desc)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void show(boolean statusChanged, int status, boolean isShowProgress) {
        // Each status label starts with a space. A status not listed leaves the text empty and the
        // progress bar as it was last set.
        String desc = "";
        switch (status) {
            // Before any bytes arrive the bar is indeterminate whatever the sizes are.
            case FileDownloadStatus.pending:
                desc += " 等待下载";
                builder.setProgress(getTotal(), getSofar(), true);
                break;
            case FileDownloadStatus.started:
                desc += " 开始下载";
                builder.setProgress(getTotal(), getSofar(), true);
                break;
            case FileDownloadStatus.progress:
                desc += " 下载中";
                // Indeterminate only while the total size is unknown (0 or less). For example, a
                // total of 1000 with sofar 250 shows a bar a quarter full.
                builder.setProgress(getTotal(), getSofar(), getTotal() <= 0);
                break;
            case FileDownloadStatus.error:
                desc += " 错误";
                // Error, pause and completion freeze the bar at its current position.
                builder.setProgress(getTotal(), getSofar(), false);
                break;
            case FileDownloadStatus.paused:
                desc += " 暂停";
                builder.setProgress(getTotal(), getSofar(), false);
                break;
            case FileDownloadStatus.completed:
                desc += " 完成";
                builder.setProgress(getTotal(), getSofar(), false);
                ToastUtils.showShort(getTitle() + "下载完成！");
                break;
            default:
                break;
        }
        builder.setContentTitle(getTitle()).setContentText(desc);
        // Uses the same id every time, so each call replaces the earlier notification for this
        // download.
        getManager().notify(getId(), builder.build());
    }
}
