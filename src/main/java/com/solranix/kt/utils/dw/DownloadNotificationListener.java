/*
 * Gives FileDownloader one DownloadNotificationItem per task, titled from the String tag stored
 * under key 1, or with a numbered default when that tag is empty; cancellation is left to the base
 * class.
 */
package com.solranix.kt.utils.dw;

import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;

/**
 * 描述        : 下载监听器
 */
public class DownloadNotificationListener extends FileDownloadNotificationListener {
    private int count = 0;

    public DownloadNotificationListener(FileDownloadNotificationHelper notificationHelper) {
        super(notificationHelper);
    }

    @Override
    protected BaseNotificationItem create(BaseDownloadTask task) {
        // Incremented on every creation, tagged or not, so the default numbers follow creation
        // order: an untagged task created second is titled 庭审资料2 even when the first was tagged.
        count++;
        // The tag under key 1 must be a String or null, since any other type makes this cast
        // throw.
        String str = (String) (task.getTag(1));
        if (StringUtils.isEmpty(str)) {
            str = "庭审资料" + count;
            return new DownloadNotificationItem(task.getId(), str, "");
        } else {
            return new DownloadNotificationItem(task.getId(), str, "");
        }

    }

    @Override
    protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem model) {
        return super.interceptCancel(task, model);
    }
}
