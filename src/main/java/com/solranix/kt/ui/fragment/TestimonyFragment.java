/*
 * Shows a testimony PDF whose remote URL the host sets through setPdfFileUrl. The flow runs from
 * requestTestimony, which checks storage permission, to downloadNet2File, which saves to a fixed
 * temp file, to loadPdf2File, which renders with PDFView. This fragment is the load, error and
 * page-change listener and keeps a page counter. The loading dialog opened in requestTestimony is
 * closed on permission denial, download error, load completion or load error. Back asks before
 * leaving; the sign button opens the signature screen for trialPlanId, and each reshow downloads
 * again.
 */
package com.solranix.kt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.ui.activity.KtLive;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.Locale;

/**
 * 功能描述: 证词显示页面
 */
public class TestimonyFragment extends KtBaseFragment implements OnLoadCompleteListener, OnErrorListener, OnPageChangeListener {

    private static final String TAG = "TestimonyFragment";
    public String trialPlanId;
    /**
     * Every download writes to this same path, set in onCreateView.
     */
    private String saveTempFile;
    private PDFView mPdfView;

    /**
     * While empty, requestTestimony does nothing, so the call made in onCreateView only downloads
     * if the URL was set before.
     */
    private String pdfFileUrl;


    /**
     * tvCurrent holds the 1-based current page and tvPageCount holds "/N".
     */
    private TextView tvCurrent, tvPageCount;


    public static TestimonyFragment newInstance(String trialId) {

        Bundle args = new Bundle();
        TestimonyFragment fragment = new TestimonyFragment();
        args.putString("trial_id", trialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kt_fragment_testimony, container, false);
        // Set before requestTestimony, because the download uses this path.
        saveTempFile = FileDownLoadUtil.getFilePath(requireActivity()) + "testimony_pdf_temp.pdf";
        findView(view);
        initContent();
        requestTestimony();

        return view;
    }

    private void initContent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            if (getActivity() != null) {
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }

        // Read from the key newInstance stores; with no arguments the host KtLive is asked to
        // finish instead.
        trialPlanId = arguments.getString("trial_id");
    }

    private void findView(View view) {
        TextView tvTitle = view.findViewById(R.id.head_title);

        tvTitle.setText(R.string.witness_testimony);
        ImageView ivBack = view.findViewById(R.id.head_left_btn);
        ivBack.setOnClickListener(view1 -> {
            if (getActivity() != null) {
                quitTestimonyDialog();
            }

        });
        // The trial plan id from the arguments is passed to the signature screen.
        view.findViewById(R.id.btn_sign).setOnClickListener(view1 -> {
            //跳到电子签名界面
            if (getActivity() != null) {
                ((KtLive) getActivity()).showSig(trialPlanId);
            }

        });

        mPdfView = view.findViewById(R.id.pdf_view_ctrl);
        tvCurrent = view.findViewById(R.id.tv_current);
        tvPageCount = view.findViewById(R.id.tv_page_count);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // INVISIBLE keeps the view's layout space; loadPdf2File makes it visible again after
            // the next download.
            mPdfView.setVisibility(View.INVISIBLE);
        } else {
            requestTestimony();
        }

    }

    /**
     * 设置PDF文件路径
     *
     * @param pdfFileUrl 远程路径
     */
    public void setPdfFileUrl(String pdfFileUrl) {
        this.pdfFileUrl = pdfFileUrl;
    }

    /**
     * 更新证词
     */
    public void requestTestimony() {

        if (StringUtils.isEmpty(pdfFileUrl)) {
            return;
        }

        showLoadingDialog(getString(R.string.loading_update_testimony));

        // With storage permission already granted the download starts at once; otherwise it starts
        // from the permission callback once all is granted.
        if (PermissionUtils.isGranted("STORAGE")) {
            downloadNet2File(pdfFileUrl);
        } else {
            PermissionUtils.permission("STORAGE")
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (isAllGranted) {
                            downloadNet2File(pdfFileUrl);
                        } else {
                            closeLoadingDialog();
                            // Permanently denied permissions no longer bring up the system prompt,
                            // so showPermissionDialog is used; a plain denial only shows a toast.
                            if (deniedForever.size() > 0) {
                                showPermissionDialog();
                            } else {
                                ToastUtils.showShort("查看证词需要授予存储权限！");
                            }

                        }
                    })
                    .request();
        }

    }

    private void loadPdf2File(File file) {
        if (mPdfView != null) {
            mPdfView.setVisibility(View.VISIBLE);

            // Opens at page 0 with vertical scrolling and 10 spacing between pages, and reports
            // back to this fragment's listener methods.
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

    }

    /**
     * 下载网络文件
     */
    private void downloadNet2File(String urlPath) {
        FileDownLoadUtil.downFile(urlPath, saveTempFile, new FileDownLoadUtil.DownloadResultListener() {
            @Override
            public void progress(int progress, int total) {
            }

            @Override
            public void downloadSuccess(String filePath) {
                FL.e(TAG, "pdf文件下载完成，执行加载.......");
                // The file at the path reported by the downloader is loaded.
                loadPdf2File(new File(filePath));
            }

            @Override
            public void downloadError(String filePath, Throwable e) {
                closeLoadingDialog();
                ToastUtils.showShort("pdf文件下载失败！");
            }
        });

    }

    @Override
    public void loadComplete(int nbPages) {
        closeLoadingDialog();

        FL.e(TAG, "loadComplete: " + nbPages);

        // For a 5-page file the counter reads "1" and "/5".
        tvPageCount.setText(String.format(Locale.getDefault(), "/%d", nbPages));
        tvCurrent.setText(String.format(Locale.getDefault(), "%d", 1));
    }


    @Override
    public void onError(Throwable t) {
        closeLoadingDialog();
        FL.e(TAG, "pdf加载失败: " + t.getMessage());
        ToastUtils.showShort("pdf加载失败;" + t.getMessage());

    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        FL.e(TAG, "onPageChanged: " + page);
        // The page index is zero-based, so page 2 shows as "3".
        int currentPage = page + 1;

        tvCurrent.setText(String.format(Locale.getDefault(), "%d", currentPage));

    }

    /**
     * 功能描述: 退出笔录确认框
     */
    public void quitTestimonyDialog() {
        // 如果未授权预览权限窗口显示，返回键按下取消该弹框
        if (cancelPermissionDialog()) {
            return;
        }
        if (getActivity() != null) {

            // A new dialog is built each time and cannot be cancelled; the positive button keeps
            // viewing, and the negative one hides the fragment and calls
            // switchScreenOrientation(2) on the host.
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.quit_testimony))
                    .setPositiveButton(getString(R.string.go_record), (dialogInterface, i) -> {
                    })
                    .setNegativeButton(getString(R.string.quit_record), (dialogInterface, i) -> {
                        if (getActivity() != null) {
                            //1. 退出笔录界面，返回上级页面
                            ((KtLive) getActivity()).hideFragment();
                            ((KtLive) getActivity()).switchScreenOrientation(2);

                        }

                    })
                    .setCancelable(false)
                    .show();
        }


    }

}
