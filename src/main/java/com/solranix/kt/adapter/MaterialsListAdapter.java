/*
 * Binds a list of downloadable material files to rows and drives each row through a download state
 * machine kept on the item itself (status and progress fields). downloadFile() starts a
 * FileDownloader task tagged with the row position, and the shared listener maps each callback
 * back to that position to update the item's status and notify the adapter. Progress ticks use a
 * payload notify, so onBindViewHolder only touches the progress bar and text. Other changes rebind
 * the whole row, where convert() picks the buttons, texts and colours from the status.
 */
package com.solranix.kt.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solranix.common.utils.CustomFileUtils;
import com.solranix.common.utils.StringUtils;
import com.solranix.kt.KtApplication;
import com.solranix.kt.R;
import com.solranix.kt.bean.ResMaterialsBean;
import com.solranix.kt.utils.dw.DownloadNotificationListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

public class MaterialsListAdapter extends BaseQuickAdapter<ResMaterialsBean.MaterialsBean, BaseViewHolder> {
    private static final String TAG = "MaterialsListAdapter";
    //默认 0、等待下载 1、正在下载2、下载完成3、下载失败 4
    //未下载
    private static final int DOWNLOAD_STATUS_DEFAULT = 0;
    //等待下载
    private static final int DOWNLOAD_STATUS_PENDING = 1;
    //正在下载
    private static final int DOWNLOAD_STATUS_PROGRESS = 2;
    //下载完成
    private static final int DOWNLOAD_STATUS_COMPLETED = 3;
    //下载失败
    private static final int DOWNLOAD_STATUS_ERROR = 4;
    /**
     * Prefix for the saved-location text, shown before the item's download file name in both the
     * already-on-disk and completed states.
     */
    private static final String LOCAL_PATH = "保存位置：Download>solranix_ys > files > ";

    /**
     * The context must be an Activity, because convert() and downloadFile() cast it to Activity to
     * resolve each item's local path.
     */
    private final Context mContext;

    public MaterialsListAdapter(int layoutResId, Context context) {
        super(layoutResId, null);
        mContext = context;
        // Only the download button reports child clicks; the hosting screen is expected to call
        // downloadFile() from that click.
        addChildClickViewIds(R.id.btn_download);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With an empty payload list the row gets a normal full bind through convert().
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Guards getData().get(position) against an empty list.
            if (getData().size() == 0) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ResMaterialsBean.MaterialsBean item = getData().get(position);
                // Only a downloading row takes the lightweight path, which updates just the bar
                // and the percentage text. Example: a payload notify with progress 42 shows 42 on
                // the bar and the result text.
                if (item != null && item.getStatus() == DOWNLOAD_STATUS_PROGRESS) {
                    ProgressBar progressBar = holder.getView(R.id.progress_bar);
                    progressBar.setProgress(item.getProgress());
                    holder.setText(R.id.tv_result, "下载进度：" + item.getProgress() + "%");
                } else {
                    // A payload notify for a row in any other state falls back to a full bind.
                    super.onBindViewHolder(holder, position, payloads);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A full bind of a downloading row binds the row normally and then sets the progress views,
        // because convert() leaves the PROGRESS state unhandled.
        if (getData().size() == 0) {
            super.onBindViewHolder(holder, position);
        } else {
            ResMaterialsBean.MaterialsBean item = getData().get(position);
            if (item != null && item.getStatus() == DOWNLOAD_STATUS_PROGRESS) {
                super.onBindViewHolder(holder, position);
                holder.setGone(R.id.btn_download, true)
                        .setVisible(R.id.progress_bar, true)
                        .setTextColor(R.id.tv_result, ContextCompat.getColor(mContext, R.color.color_333333));
                ProgressBar progressBar = holder.getView(R.id.progress_bar);
                progressBar.setProgress(item.getProgress());
                holder.setText(R.id.tv_result, "下载进度：" + item.getProgress() + "%");
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResMaterialsBean.MaterialsBean item) {
        holder.setText(R.id.tv_show_name, item.getFileShowName());
        // Only types 1, 2 and 3 set an icon; any other value leaves the icon view as it is. Word
        // and ppt share one drawable.
        switch (item.getFileType()) {
            // 类型：1pdf 2word 3ppt
            case 1://pdf
                holder.setImageDrawable(R.id.iv_icon, ContextCompat.getDrawable(mContext, R.drawable.svg_icon_pdf_file));
                break;
            case 2://word
            case 3://ppt
                holder.setImageDrawable(R.id.iv_icon, ContextCompat.getDrawable(mContext, R.drawable.svg_icon_word_file));
                break;
        }
        switch (item.getStatus()) {
            case DOWNLOAD_STATUS_DEFAULT://未下载
                // In the default state, a file already on disk whose length equals the expected
                // file size counts as downloaded. The row then offers a re-download and shows the
                // save location; a missing file or one of another size shows the plain download
                // button.
                File file = new File(item.getLocalPath((Activity)mContext));
                holder.setVisible(R.id.btn_download, true);
                holder.setGone(R.id.progress_bar, true);
                if (FileUtils.isFileExists(file) && item.getFileSize() == FileUtils.getLength(file)) {
                    holder.setText(R.id.btn_download, "重新下载")
                            .setText(R.id.tv_result, LOCAL_PATH + item.getFileDownLoadName())
                            .setTextColor(R.id.tv_result, ContextCompat.getColor(mContext, R.color.blue_text));
                } else {
                    holder.setText(R.id.btn_download, R.string.download);
                    holder.setText(R.id.tv_result, "");
                }
                break;
            case DOWNLOAD_STATUS_PENDING://等待下载
                holder.setGone(R.id.btn_download, true)
                        .setVisible(R.id.progress_bar, true)
                        .setText(R.id.tv_result, "开始下载")
                        .setTextColor(R.id.tv_result, ContextCompat.getColor(mContext, R.color.color_333333));
                // A pending row starts its bar at 0 so a recycled view does not show an earlier
                // percentage.
                ProgressBar progressBar1 = holder.getView(R.id.progress_bar);
                progressBar1.setProgress(0);
                break;
            case DOWNLOAD_STATUS_PROGRESS://正在下载
                //等待下载刷新item处理
                break;
            case DOWNLOAD_STATUS_COMPLETED://下载完成
                holder.setGone(R.id.progress_bar, true)
                        .setVisible(R.id.btn_download, true)
                        .setText(R.id.btn_download, "重新下载")
                        .setText(R.id.tv_result, "已下载，" + LOCAL_PATH + item.getFileDownLoadName())
                        .setTextColor(R.id.tv_result, ContextCompat.getColor(mContext, R.color.blue_text));
                // Clearing progress on completion and on error means the next attempt starts its
                // bar from zero.
                item.setProgress(0);
                break;
            case DOWNLOAD_STATUS_ERROR://下载失败
                holder.setGone(R.id.progress_bar, true)
                        .setVisible(R.id.btn_download, true)
                        .setText(R.id.btn_download, "重试")
                        .setText(R.id.tv_result, "下载失败")
                        .setTextColor(R.id.tv_result, ContextCompat.getColor(mContext, R.color.color_f64));
                item.setProgress(0);
                break;
        }
    }

    /**
     * One listener serves every task; each callback finds its row through tag 0, the position
     * stored by downloadFile().
     */
    private final DownloadNotificationListener listener
            = new DownloadNotificationListener(((KtApplication) KtApplication.getApplication()).getNotificationHelper()) {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            // The tag is boxed as an Integer by setTag, so the cast unboxes it back to the row
            // index.
            int position = (int) task.getTag(0);
            ResMaterialsBean.MaterialsBean item = getData().get(position);
            if (item == null) {
                return;
            }
            item.setStatus(DOWNLOAD_STATUS_PENDING);
            notifyItemChanged(position);
            Log.e(TAG,"开始下载："+item.getFileDownLoadName());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            int position = (int) task.getTag(0);
            ResMaterialsBean.MaterialsBean item = getData().get(position);
            if (item == null) {
                return;
            }
            item.setStatus(DOWNLOAD_STATUS_PROGRESS);
            // When the library reports no known large-file total (-1), the expected size from the
            // item is used as the denominator instead.
            if (task.getLargeFileTotalBytes() == -1L) {
                totalBytes = item.getFileSize();
            }
            Log.e(TAG, "更新进度：已下载字节数:" + soFarBytes + "     总字节数：" + totalBytes);
            // Progress is computed from the library's long so-far count, multiplied in long
            // arithmetic before the int cast so large files do not overflow. Example: 3,000,000 of
            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
            int newProgress = (int) (task.getLargeFileSoFarBytes() * 100L / totalBytes);
            Log.e(TAG,"更新进度：oldProgress:" + item.getProgress()+"     newProgress："+newProgress);
            item.setProgress(newProgress);
            // Passing the progress as a payload sends the bind to the payload overload, which
            // updates only the progress views instead of rebinding the row.
            notifyItemChanged(position, newProgress);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            int position = (int) task.getTag(0);
            ResMaterialsBean.MaterialsBean item = getData().get(position);
            if (item == null) {
                return;
            }
            item.setStatus(DOWNLOAD_STATUS_COMPLETED);
            notifyItemChanged(position);
            Log.e(TAG,"下载完成："+item.getFileDownLoadName());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            int position = (int) task.getTag(0);
            Log.e(TAG, "error: " + e.getLocalizedMessage());
            ResMaterialsBean.MaterialsBean item = getData().get(position);
            item.setStatus(DOWNLOAD_STATUS_ERROR);
            notifyItemChanged(position);
        }
    };

    /**
     * 开始下载
     * @param item
     * @param position
     */
    public void downloadFile(ResMaterialsBean.MaterialsBean item, int position) {
        // A blank download URL shows a toast and starts nothing, so the row's status stays
        // unchanged.
        if (StringUtils.isEmpty(item.getFileDownLoadUrl())) {
            ToastUtils.showShort("文件下载地址为空");
            return;
        }
        // Any existing file at the target path is deleted first, so the new download does not meet
        // an old copy at that path.
        if (CustomFileUtils.isFileToExists(item.getLocalPath((Activity)mContext))) {
            FileUtils.delete(item.getLocalPath((Activity)mContext));
        }
        // Tag 0 carries the position that the listener callbacks use to find the row. Tag 1
        // carries the display name.
        FileDownloader.getImpl().create(item.getFileDownLoadUrl())
                .setPath(item.getLocalPath((Activity)mContext))
                .setTag(0, position)
                .setTag(1, item.getFileShowName())
                .setListener(listener)
                .start();

        // The row is switched to pending right away, before the library's own pending callback, so
        // the button is hidden at once.
        item.setStatus(DOWNLOAD_STATUS_PENDING);
        notifyItemChanged(position);
    }
}
