/*
 * Displays a document that is either already on disk or first downloaded to localPath, based on
 * intent extras. initView reads the extras, adds a TbsReaderView and either shows the local file
 * at once or downloads and shows it when the download succeeds. displayFile asks the reader
 * whether it can open the file's extension. If it cannot, fileType picks a fallback: for 2 or 3
 * the file is handed to another app and the screen closes, and for 1 an embedded PDFView replaces
 * the reader. The header's right icon shares the file at localPath. The left icon and the back key
 * can be redirected to a registered listener.
 */
package com.solranix.kt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bosphere.filelogger.FL;
import com.solranix.common.listener.OnBackPressedListener;
import com.solranix.common.utils.AppIntentUtil;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;
import com.solranix.kt.bean.ResMaterialsBean;
import com.solranix.kt.databinding.ActivityTbsReaderBinding;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

@Route(path = "/file/pdfview")
public class TbsReaderActivity extends KtBaseActivity2 implements TbsReaderView.ReaderCallback, View.OnClickListener {
    private static final String TAG = "TbsReaderActivityTAG";
    ActivityTbsReaderBinding viewBing;

    private String officeUrl;
    private String officeSaveName = "";
    /**
     * Scratch directory passed to TbsReaderView as tempPath; displayFile creates it when it is
     * missing.
     */
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    TbsReaderView tbsReaderView;
    private boolean isLocal;//是否为本地文件
    private String localPath;
    private String fileName;
    /**
     * Picks the fallback when the reader cannot open the file: 1, the default, uses the embedded
     * PDFView, and 2 or 3 open another app.
     */
    private int fileType;
    private String title;
    private boolean showRight=true;//是否显示右侧按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBing = ActivityTbsReaderBinding.inflate(getLayoutInflater());
        setContentView(viewBing.getRoot());
        initView();
    }

    private void initView() {

        officeUrl = getIntent().getStringExtra("url");
        FL.e(TAG, "pdf url：" + officeUrl);
        fileName = getIntent().getStringExtra("fileName");
        localPath = getIntent().getStringExtra("localPath");
        // isLocal defaults to true, so when the extra is absent localPath is shown directly and
        // nothing is downloaded.
        isLocal = getIntent().getBooleanExtra("isLocal", true);
        FL.e(TAG, "pdf isLocal：" + isLocal);
        fileType = getIntent().getIntExtra("fileType", 1);
        title = getIntent().getStringExtra("title");
        if(getIntent().hasExtra("showRight")){
            showRight=getIntent().getBooleanExtra("showRight",true);
        }
        if (title == null) {
            title = "文件预览";
        }
        viewBing.headLayout.headTitle.setText(title);

        viewBing.headLayout.headLeftBtn.setOnClickListener(this);
        // The share icon stays hidden until a file is displayed, and then appears only if
        // showRight is set.
        viewBing.headLayout.headRightImg.setVisibility(View.GONE);
        viewBing.headLayout.headRightImg.setImageResource(R.mipmap.kt_ic_share_file);
        viewBing.headLayout.headRightImg.setOnClickListener(this);

        // The reader view joins the root container now; the PDFView fallback removes it again
        // before showing the PDF.
        tbsReaderView = new TbsReaderView(this, this);
        viewBing.liRoot.addView(tbsReaderView);

        if (isLocal) {
            viewBing.progressBar.setVisibility(View.GONE);
            displayFile(localPath, fileName);
        } else {
            viewBing.progressBar.setVisibility(View.VISIBLE);
            downLoadFile();
        }
    }

    private void downLoadFile() {
        FL.e(TAG, "开始下载pdf");
        // The download target is localPath, so the header share button sends the same path whether
        // the file was local or downloaded.
        FileDownLoadUtil.downFile(officeUrl, localPath, new FileDownLoadUtil.DownloadResultListener() {
            @Override
            public void downloadSuccess(String filePath) {
                FL.e(TAG, "下载成功");
                viewBing.progressBar.setVisibility(View.GONE);
                // Once the download ends, the file is not displayed if the activity was destroyed
                // in the meantime.
                if (isDestroyed()) {
                    return;
                }
                displayFile(filePath, fileName);
            }

            @Override
            public void progress(int i1, int i2) {
                Log.e("111111", i1 + "/" + i2);
                // Computes a percentage in float arithmetic before truncating, for example 512 of
                // 2048 gives 25.
                viewBing.progressBar.setProgress(((int) ((0f + i1) / i2 * 100)));
            }

            @Override
            public void downloadError(String s, Throwable e) {
                // On failure only a log entry and a toast are produced, and the progress bar is
                // left as it is.
                FL.e(TAG, "下载异常：" + e.getMessage());
                ToastUtils.showShort("下载异常");
            }
        });
    }

    private void displayFile(String filePath, String fileName) {
        FL.e(TAG, "开始显示pdf文件");
        if (showRight) {
            viewBing.headLayout.headRightImg.setVisibility(View.VISIBLE);
        }
        viewBing.progressBar.setVisibility(View.GONE);

        File tempFile = new File(tbsReaderTemp);
        if (!tempFile.exists()) {
            FL.e(TAG, "准备创建/TbsReaderTemp！！");
            if (!tempFile.mkdir()) {
                FL.e(TAG, "创建/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        args.putString("tempPath", tbsReaderTemp);

        // The reader is asked about the extension taken from fileName, not from filePath, for
        // example "report.docx" gives "docx".
        boolean result = tbsReaderView.preOpen(getFileType(fileName), false);
        FL.e(TAG, "查看文档---" + result);
        if (result) {
            tbsReaderView.openFile(args);
        } else {
            // Values of fileType other than 1, 2 and 3 leave the screen with no viewer when the
            // reader declines.
            if (fileType == 2 || fileType == 3) {
                try {
                    File file = new File(filePath);
                    AppIntentUtil.openFile4OtherApp(this, UriUtils.file2Uri(file), ResMaterialsBean.MaterialsBean.getFileType2Str(fileType));
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.toast_open_app_error, e.getLocalizedMessage()));
                }
                // finish runs whether or not another app could be opened, so this screen never
                // stays open in this branch.
                finish();
            } else if (fileType == 1) {

                // Swaps the reader out for the PDFView container; load and error outcomes here are
                // only logged.
                viewBing.liRoot.removeView(tbsReaderView);
                viewBing.flPdfView.setVisibility(View.VISIBLE);
                FL.e(TAG, "不再使用腾讯tbs预览，使用pdfView进行预览");
                viewBing.pdfView.fromFile(new File(filePath))
                        .onError(t -> {
                            FL.e(TAG, "加载失败了，异常：" + t.getMessage());//加载失败了。
                        })
                        .onLoad(i -> {
                            FL.e(TAG, "加载成功，页数为：" + i);//加载成功
                        })
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                viewBing.tvPdfPage.setVisibility(View.VISIBLE);
                                // Shows a 1-based page over the total, for example page 0 of 8 as
                                // "1/8", and reveals the label on the first page event.
                                viewBing.tvPdfPage.setText((page + 1) + "/" + pageCount);
                            }
                        })
                        .load();//开始加载
            }
        }
    }


    private TbsReaderView getTbsView() {
        return new TbsReaderView(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader when the activity is torn down; the reader was created in initView, so
        // it is set by this point.
        tbsReaderView.onStop();
    }

    /**
     * Returns the text after the last dot, or an empty string for a null, empty or dot-less name;
     * "a.b.pdf" gives "pdf" and "name." gives "".
     */
    public static String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return str;
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    /**
     * 腾讯x5 ReaderCallback接口实现
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    /**
     * 分享文件或返回
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_right_img) {
            String file = localPath;
            Intent share = new Intent(Intent.ACTION_SEND);
            // From Android N on, the file goes out as a URI from FileDownLoadUtil with read
            // permission granted; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileDownLoadUtil.getFileUri(ctx, new File(file));
                share.putExtra(Intent.EXTRA_STREAM, photoUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            }
            // The MIME type comes from the lowercased extension, and when it is unknown or empty
            // the Excel type is used.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(fileName).toLowerCase());
            share.setType(mimeType != null ? mimeType : "application/vnd.ms-excel");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "分享文件"));
        } else if (v.getId() == R.id.head_left_btn) {
            // A registered listener takes over the header back button just as it takes over the
            // system back key.
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
            } else {
                finish();
            }
        }
    }

    //------------------------------处理返回事件------------------------------------------
    private OnBackPressedListener onBackPressedListener;

    /**
     * Registering a listener replaces the default finish or back handling for both back paths;
     * passing null restores it.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
