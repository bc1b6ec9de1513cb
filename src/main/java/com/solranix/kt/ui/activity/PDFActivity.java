/*
 * Downloads a PDF described by the serialized materials bean passed under DATA, displays it, and
 * lets the user keep a copy. onCreate inflates the layout and wires the views, then reads the bean
 * and starts a download to a fixed cache file. When the download succeeds, that file goes to
 * PDFView, whose load, error and page-change callbacks return to this activity to close the
 * loading dialog, reveal the save button and update the page counter. The save button copies the
 * cached file into the download directory under the bean's download name. initViews must run
 * before initData because loading writes to headTitle.
 */
package com.solranix.kt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.constants.PathConstants;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.R;
import com.solranix.kt.base.BaseBeforeCourtActivity;
import com.solranix.kt.bean.ResMaterialsBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.Locale;

public class PDFActivity extends BaseBeforeCourtActivity implements OnLoadCompleteListener, OnErrorListener, OnPageChangeListener {
    private final static String TAG = PDFActivity.class.getSimpleName();

    public static final String DATA = "data";

    private PDFView mPdfView;
    private ResMaterialsBean.MaterialsBean materialsBean;

    private TextView headTitle;
    private TextView tvCurrent;
    private TextView tvPageCount;
    private Button btnDownload;
    /**
     * Fixed cache path shared by the downloader and the save button; each load overwrites the
     * previous file, and saving copies from here.
     */
    private final String saveTempFile = PathConstants.getAppExternalCachePath() + "temp.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_pdf);
        initViews();
        initData();
    }

    private void initViews() {
        headTitle = findViewById(R.id.head_title);
        ImageView headLeftBackBtn = findViewById(R.id.head_left_btn);
        headLeftBackBtn.setOnClickListener(v -> finish());

        mPdfView = findViewById(R.id.pdf_view_ctrl);
        tvCurrent = findViewById(R.id.tv_current);
        tvPageCount = findViewById(R.id.tv_page_count);
        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(v -> {
            // Saving goes ahead only when the cached download exists on disk; otherwise a toast is
            // shown and nothing is written.
            if (FileUtils.isFileExists(new File(saveTempFile))) {
                showLoadingDialog("资料保存中...");
                String localPath = FileDownLoadUtil.getFilePath(this) + materialsBean.getFileDownLoadName();
                // Any file already at the destination is deleted first, so the copy does not run
                // into an existing file of the same name.
                if (FileUtils.isFileExists(localPath)) {
                    FileUtils.delete(localPath);
                }
                if (FileUtils.copy(saveTempFile, localPath)) {
                    ToastUtils.showShort("保存地址：" + localPath);
                } else {
                    ToastUtils.showShort("文件保存失败...");
                }
                closeLoadingDialog();
            } else {
                ToastUtils.showShort("资料未加载成功...");
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Without the bean nothing is loaded and the screen stays empty; loadMaterialsFile reads
        // materialsBean, so it is only called once the bean is present.
        materialsBean = (ResMaterialsBean.MaterialsBean) intent.getSerializableExtra(DATA);
        if (materialsBean == null) {
            return;
        }
        loadMaterialsFile();
    }

    /**
     * The loading dialog opened here stays up through both the download and the PDF parse;
     * loadComplete, onError or the download error callback closes it.
     */
    public void loadMaterialsFile() {
        showLoadingDialog("正在加载资料...");
        headTitle.setText(materialsBean.getFileShowName());

        downloadNet2File(materialsBean.getFileDownLoadUrl());
    }

    private void loadPdf2File(File file) {
        mPdfView.setVisibility(View.VISIBLE);
        // Renders from page 0 with vertical scrolling and 10 units of spacing between pages, with
        // this activity as the load, error and page-change listener.
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onLoad(this)
                .onError(this)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10)
                .load();

    }

    /**
     * 下载网络文件后加载
     */
    private void downloadNet2File(String fileUrl) {
        FileDownLoadUtil.downFile(fileUrl, saveTempFile, new FileDownLoadUtil.DownloadResultListener() {
            @Override
            public void downloadSuccess(String filePath) {
                // Success does not close the dialog itself; it stays open until PDFView reports
                // that parsing completed or failed.
                Log.e(TAG, "pdf文件下载完成，执行加载......." + filePath);
                loadPdf2File(new File(filePath));
            }

            @Override
            public void progress(int i1, int i2) {

            }

            @Override
            public void downloadError(String s, Throwable e) {
                Log.e(TAG, "下载文件失败：" + e.getLocalizedMessage());
                closeLoadingDialog();
                ToastUtils.showShort("pdf文件加载失败！");
            }
        });
    }

    @Override
    public void loadComplete(int i) {
        // Receives the total page count, for example 12 shows "/12" beside a current page of "1";
        // the save button becomes visible only after a successful parse.
        Log.e(TAG, "loadComplete: " + i);

        closeLoadingDialog();
        btnDownload.setVisibility(View.VISIBLE);

        tvPageCount.setText(String.format(Locale.getDefault(), "/%d", i));
        tvCurrent.setText(String.format(Locale.getDefault(), "%d", 1));
    }

    @Override
    public void onError(Throwable t) {
        closeLoadingDialog();
        // The save button is hidden after a parse failure, and the toast carries the library's
        // error message.
        btnDownload.setVisibility(View.GONE);

        ToastUtils.showShort("pdf加载失败;" + t.getMessage());
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView page indexes start at 0, so page 0 of a 12-page file is shown as 1.
        tvCurrent.setText(String.format(Locale.getDefault(), "%d", (page + 1)));
    }
}
