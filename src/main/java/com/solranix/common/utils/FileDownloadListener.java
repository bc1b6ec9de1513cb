/*
 * Empty implementations of the library listener's pending, progress, completed, paused, error and
 * warn callbacks, so a subclass overrides only what it needs and can go to downFile2 or pause.
 */
package com.solranix.common.utils;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Shares its simple name with the library class, hence the fully qualified superclass.
 */
public class FileDownloadListener extends com.liulishuo.filedownloader.FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
