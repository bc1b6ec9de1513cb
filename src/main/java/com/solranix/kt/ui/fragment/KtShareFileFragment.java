/*
 * Shows a file for preview inside the KtLive host and lets the local user share it with the other
 * participants. openFile works from the current MsgShareFile. A file shared by someone else is
 * loaded from RetrofitHelper's base URL plus its file URI: PDFs are downloaded to a temp file
 * first and images go through Glide. A local file is shown from its path, with a start-share
 * button. Sharing takes two steps through UploadFilePresenter: uploadFile sends the file as
 * Base64, and on success the returned upFileYwcs feeds sendShareFileNotify, whose result sets
 * isSharing and the button text. upFileYwcs and isSharing together decide what the menu, the
 * button and the quit dialog do.
 */
package com.solranix.kt.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bosphere.filelogger.FL;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solranix.common.dialog.DialogHelper;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.common.utils.StringUtils;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.ActionSheetDialog;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.MeetingPerson;
import com.solranix.kt.bean.MsgShareFile;
import com.solranix.kt.bean.ReShareFileResult;
import com.solranix.kt.bean.ReqShareNotify;
import com.solranix.kt.bean.ResUploadFileRet;
import com.solranix.kt.bean.UploadParameter;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.http.RetrofitHelper;
import com.solranix.kt.mvp.presenter.UploadFilePresenter;
import com.solranix.kt.mvp.presenter.contract.UploadFileContract;
import com.solranix.kt.ui.activity.KtLive;
import com.solranix.kt.utils.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * @Classname 文件预览共享界面
 */
public class KtShareFileFragment extends KtBaseFragment implements View.OnClickListener, UploadFileContract.IActivity, OnLoadCompleteListener, OnErrorListener, OnPageChangeListener {

    private static final String TAG = "KtShareFileFragment";
    private LinearLayout llPdf;
    private PhotoView imgView;
    private ImageView ivRightTitle;
    private TextView tvPageCount, tvCurrent, btnShare;
    private AlertDialog shareCancelDialog;
    public IFgDialogCallBack iFgDialogCallBack;
    /**
     * Set true only when a notify result has IsAllow 1. It is cleared when a result has isOpen
     * false and whenever a local file is opened. The share button and the quit dialog branch on
     * it.
     */
    public boolean isSharing = false;
    private String trialPlanId, caseNumber;
    private int planNumber;
    private MsgShareFile message;
    /**
     * Non-null only after a successful upload, and its fields fill the file entry of the start
     * notification. While null, the next share must upload first. It is reset when the fragment is
     * hidden and when a remote share is opened.
     */
    private ResUploadFileRet.Ywcs upFileYwcs;
    private UploadFilePresenter presenter;
    private PDFView mPdfView;

    /**
     * initContent reads the "trial_id" key back. A fragment created without arguments finishes its
     * host activity instead.
     */
    public static KtShareFileFragment newInstance(String trialId) {
        Bundle args = new Bundle();
        KtShareFileFragment fragment = new KtShareFileFragment();
        args.putString("trial_id", trialId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIFgDialogCallBack(IFgDialogCallBack callBack) {
        this.iFgDialogCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //必须返回一个布局,不能返回一个null
        View view = inflater.inflate(R.layout.fragment_kt_share_file, container, false);
        // findView must run before initContent, because openFile touches the views it looks up.
        findView(view);
        initContent();
        return view;
    }

    private void findView(View view) {

        TextView titleText = view.findViewById(R.id.head_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("文件预览");

        ImageView btnBack = view.findViewById(R.id.head_left_btn);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        ivRightTitle = view.findViewById(R.id.head_right_img);
        ivRightTitle.setOnClickListener(this);
        ivRightTitle.setImageResource(R.mipmap.kt_ic_share_file);
        ivRightTitle.setVisibility(View.GONE);

        llPdf = view.findViewById(R.id.ll_pdf);
        imgView = view.findViewById(R.id.img_view);
        mPdfView = view.findViewById(R.id.pdf_view_ctrl);
        tvPageCount = view.findViewById(R.id.tv_pagecount);
        tvCurrent = view.findViewById(R.id.tv_current);

        btnShare = view.findViewById(R.id.tv_btn_share);
        btnShare.setOnClickListener(this);

        // The presenter reports back through success and fail on this fragment and is detached in
        // onDestroy.
        presenter = new UploadFilePresenter(getActivity(), this);
    }

    private void initContent() {
        final Bundle bundle = getArguments();
        // Without arguments there is no trial plan id to share under, so the host is cast to
        // KtLive and finished.
        if (bundle == null) {
            if (getActivity() != null){
                ((KtLive) getActivity()).finishActivity();
            }
            return;
        }

        trialPlanId = bundle.getString("trial_id");
        // openFile returns at once while message is still null; a later setMessage or
        // onHiddenChanged(false) then opens the file.
        openFile();
    }

    /**
     * Opens the file at once only while the fragment is visible. Otherwise the message is kept
     * until onHiddenChanged(false) calls openFile.
     */
    public void setMessage(MsgShareFile message) {
        this.message = message;
        if (isVisible()) {
            openFile();
        }
    }

    /**
     * Both values are copied into the upload's ywcs, so set them before the first share.
     */
    public void setParameter(String caseNumber, int planNumber) {
        this.caseNumber = caseNumber;
        this.planNumber = planNumber;
    }

    /**
     * 上传文件
     */
    private void uploadFile() {

        // An empty local path stops here before any loading dialog is shown.
        if (StringUtils.isEmpty(message.getLocalFilePath())) {
            return;
        }

        showLoadingDialog(getString(R.string.upload_file_loading));

        UploadParameter parameter = new UploadParameter();
        final UploadParameter.Ywcs ywcs = new UploadParameter.Ywcs();
        ywcs.caseNumber = caseNumber;
        ywcs.trialPlanId = trialPlanId;
        ywcs.planNumber = planNumber;
        ywcs.idCardNumber = spUtil.getIdCarNum();
        ywcs.cellNumber = spUtil.getCellNumber();
        ywcs.courtCode = userInfo.courtCode;
        parameter.ywcs = ywcs;
        parameter.fydm = spUtil.getCourtCode();

        final File file = new File(message.getLocalFilePath());
        final String fileName = file.getName();
        // The size comes from the File itself, and the name is used again below to derive wjlx.
        parameter.wjdx = file.length();
        parameter.wjmc = fileName;

        final String fileBase64 = FileUtils.fileToBase64(file);
        if (TextUtils.isEmpty(fileBase64)) {
            Log.e(TAG, "uploadFile: fileBase64 is empety");
            closeLoadingDialog();
            ToastUtil.showShort(getActivity(), "文件转Base64错误！");
            return;
        } else {
            // Takes the text after the last dot, e.g. "report.pdf": lastIndexOf is 6, substring(7)
            // gives "pdf". With no dot, lastIndexOf is -1 and substring(0) keeps the whole name.
            parameter.wjlx = fileName.substring(fileName.lastIndexOf(".") + 1);
            parameter.wjnr = fileBase64;
        }

        // The reply arrives in success with REQ_SHARE_FILE, or in fail.
        presenter.uploadFile(parameter);
    }

    /**
     * 发送共享文档通知
     */
    private void sendShareFileNotify(boolean isStart) {

        final ReqShareNotify notify = new ReqShareNotify();
        notify.shareSwitch = isStart ? 1 : 2; // 共享文件信息 开始和结束。1表示开始，2表示结束
        notify.idCardNumber = spUtil.getIdCarNum();
        notify.cellNumber = userInfo.cellNumber;
        notify.courtCode = userInfo.courtCode;
        // A fresh UUID is drawn on every call, so a start and its later end notification carry
        // different shareIds.
        notify.shareId = UUID.randomUUID().toString();
        notify.trialPlanId = trialPlanId; // 开庭计划

        // Only a start notification shows a loading dialog and carries a file list. It depends on
        // upFileYwcs, which every caller either checks or has just set.
        if (isStart) {
            showLoadingDialog(getString(R.string.notify_share_file));
            final List<ReqShareNotify.FileInfo> infos = new ArrayList<>();
            final ReqShareNotify.FileInfo info = new ReqShareNotify.FileInfo();
            info.setFileId(upFileYwcs.fileId);
            info.setFileType(upFileYwcs.fileType);
            info.setFileSourceName(upFileYwcs.fileSourceName);
            info.setFileURI(upFileYwcs.fileURI);
            infos.add(info);
            notify.fileInfoLists = infos;
        }

        final List<ReqShareNotify.IdCard> idCardList = new ArrayList<>();
        if (getActivity() != null) {
            final List<MeetingPerson> personList = ((KtLive) getActivity()).getPersonList();
            if (personList != null && personList.size() > 0) {
                for (MeetingPerson person : personList) {
                    // Recipients are all participants with a non-null ID other than this user's
                    // own ID card number. E.g. three persons including oneself gives two entries;
                    // a null or empty list gives an empty idCardLists.
                    if (person.getParticipantID() != null && !person.getParticipantID().equals(spUtil.getIdCarNum())) {
                        final ReqShareNotify.IdCard idCard = new ReqShareNotify.IdCard();
                        idCard.setIdCardNumber(person.getParticipantID());
                        idCardList.add(idCard);
                    }
                }
            }
        }
        notify.idCardLists = idCardList;

        // The notification is sent as its toString text, and the reply comes back in success with
        // REQ_SHARE_FILE_NOTIFY.
        presenter.sendShareFileNotify(isStart, notify.toString());
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        if (id == R.id.head_left_btn) { // 左上角
            // The back arrow goes through the same quit logic as leaving the share, so an active
            // share can be confirmed and ended first.
            quitShareFileDialog();

        } else if (id == R.id.head_right_img) { // 右上角底部弹框
            final ActionSheetDialog dialog = DialogHelper.getIosBottomDialog(getActivity());
            // Before any upload, the first item uploads, and the upload's success then notifies.
            // Afterwards it only re-sends the start notification, without uploading again.
            dialog.addSheetItem(getString(upFileYwcs == null ? R.string.share_file_title : R.string.again_share_file), ActionSheetDialog.SheetItemColor.Blue,
                    which -> {
                        if (upFileYwcs == null) {
                            uploadFile();
                        } else {
                            sendShareFileNotify(true);
                        }
                    });

            if (upFileYwcs != null) {
                // Sends the end notification and closes right away, without waiting for its reply.
                dialog.addSheetItem(getString(R.string.finish_share_file), ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            if (getActivity() != null) {
                                sendShareFileNotify(false);
                                iFgDialogCallBack.close();
                            }
                        });
            }
            dialog.show();

        } else if (id == R.id.tv_btn_share) { // 开始共享
            // Works as a toggle. When not sharing it uploads or re-notifies. When sharing it sends
            // the end notification, and isSharing is cleared only when that reply arrives with
            // isOpen false.
            if (!isSharing) {
                if (upFileYwcs == null) {
                    uploadFile();
                } else {
                    sendShareFileNotify(true);
                }

            } else {
                if (getActivity() != null) {
                    ToastUtil.showShort(getActivity(), "已结束分享");
                    sendShareFileNotify(false);
                }
            }
        }

    }

    @Override
    public void success(ReqType tag, Object data) {
        if (tag == ReqType.REQ_SHARE_FILE) {
            final ResUploadFileRet ret = (ResUploadFileRet) data;
            // A non-zero fhm is treated as failure, and the dialog is closed here because no
            // notification follows. On zero the dialog stays up, since sendShareFileNotify(true)
            // keeps a loading dialog open until its reply.
            if (ret.fhm != 0) {
                closeLoadingDialog();
                ToastUtil.showShort(getActivity(), "code:" + ret.fhm + "; message:" + ret.fhms);
            } else {
                upFileYwcs = ret.ywcs; //上传信息结果

                sendShareFileNotify(true); //发送共享文档消息
            }

        } else if (tag == ReqType.REQ_SHARE_FILE_NOTIFY) {
            closeLoadingDialog();

            final ReShareFileResult result = (ReShareFileResult) data;
            // IsAllow 1 marks the share as accepted, and toasts appear only when result.isOpen is
            // true.
            if (result.IsAllow == 1) {
                btnShare.setText("结束共享");
                if (result.isOpen) {
                    ToastUtil.showShort(getActivity(), getString(R.string.success_share_file));
                }
                isSharing = true;
            } else {
                if (result.isOpen) {
                    final String error = "code：" + result.returnCode + "；message：" + result.returnDescription;
                    ToastUtil.showShort(getActivity(), error);
                }
            }

            // Any reply with isOpen false resets to not sharing whatever IsAllow holds, so an end
            // reply turns the button back to start.
            if (!result.isOpen) {
                isSharing = false;
                btnShare.setText("开始共享");
            }
        }
    }

    @Override
    public void fail(ReqType tag, String error) {
        closeLoadingDialog();
        // Errors whose text contains these fragments get the generic network message; every other
        // error text is shown as it is.
        if (error.contains("protocol length does not satisfy") ||
                error.contains("SocketTimeoutException") ||
                error.contains("Connection")) {
            ToastUtil.showShort(getActivity(), getString(R.string.net_server_exception));
        } else {
            ToastUtil.showShort(getActivity(), error);
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        closeLoadingDialog();
        FL.e(TAG, "loadComplete: " + nbPages);

        // E.g. a 12-page PDF shows "/12" beside a current page of "1".
        tvPageCount.setText(String.format(Locale.getDefault(), "/%d", nbPages));
        tvCurrent.setText(String.format(Locale.getDefault(), "%d", 1));
    }

    @Override
    public void onError(Throwable t) {
        closeLoadingDialog();

        FL.e(TAG, "pdf加载失败:" + t.getMessage());
        ToastUtils.showShort("pdf加载失败;" + t.getMessage());
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        FL.e(TAG, "onPageChanged:" + page);
        // PDFView reports zero-based pages, so page 0 is shown as 1.
        tvCurrent.setText(String.format(Locale.getDefault(), "%d", page + 1));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The quit confirmation is dismissed on every visibility change, so it cannot outlive the
        // screen it belongs to.
        if (shareCancelDialog != null && shareCancelDialog.isShowing()) {
            shareCancelDialog.dismiss();
        }

        // Hiding clears upFileYwcs, so the next share uploads again, and hides every viewer.
        // Showing re-renders the current message.
        if (hidden) {
            upFileYwcs = null;
            ivRightTitle.setVisibility(View.GONE);
            llPdf.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
            closeLoadingDialog();
        } else {
            openFile();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public boolean isShare() {
        // Delegates to the current message, so a message must have been set first.
        return message.isShare();
    }

    private void openFile() {
        if (message == null) return;

        if (message.isShare()) {
            // A shareSwitch of 2 closes the fragment through the callback instead of showing
            // anything.
            if (message.getShareSwitch() == 2) { //对方已结束分享
                if (getActivity() != null) {
                    iFgDialogCallBack.close();
                }
                return;
            }
            showLoadingDialog("");
            upFileYwcs = null;
            ivRightTitle.setVisibility(View.GONE);

            // Only the first entry of fileInfoLists is displayed.
            MsgShareFile.ShareFile file = message.getFileInfoLists().get(0);
            FL.e(TAG, "打开文件地址：%s", RetrofitHelper.getBaseUrl() + file.getFileURI());
            // File types are matched exactly, so "PDF" or "gif" fall to the last branch, which
            // only closes the loading dialog.
            if ("pdf".equals(file.getFileType())) {
                openFileToPdf(true, RetrofitHelper.getBaseUrl() + file.getFileURI());
            } else if ("jpg".equals(file.getFileType()) ||
                    "jpeg".equals(file.getFileType()) ||
                    "png".equals(file.getFileType())) {
                openFileToImage(RetrofitHelper.getBaseUrl() + file.getFileURI());
            } else {
                closeLoadingDialog();
            }
            // Viewers of a remote share get no share button.
            btnShare.setVisibility(View.GONE);
        } else {
            showLoadingDialog("");
            // Each local open resets the share state and shows the start button again.
            isSharing = false;
            btnShare.setText("开始共享");
            btnShare.setVisibility(View.VISIBLE);

            // Only the local type "IMG" goes to the image viewer; any other local type is treated
            // as a PDF.
            if ("IMG".equals(message.getLocalFileType())) {
                openFileToImage(message.getLocalFilePath());
            } else {
                openFileToPdf(false, message.getLocalFilePath());
            }
        }
    }

    private void openFileToPdf(boolean isUrl, String fileUrl) {
        imgView.setVisibility(View.GONE);
        if (isUrl) {
            downloadNet2File(fileUrl);
        } else {
            loadPdf2File(new File(fileUrl));
        }

    }

    /*
     * 加载本地文件
     */
    private void loadPdf2File(File file) {
        // The fragment is registered for load, error and page callbacks, so loadComplete or
        // onError closes the loading dialog opened in openFile.
        llPdf.setVisibility(View.VISIBLE);
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onLoad(this)
                .onError(this)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10) // in dp
                .load();
    }

    private void openFileToImage(String path) {
        llPdf.setVisibility(View.GONE);
        imgView.setVisibility(View.VISIBLE);
        // Glide takes either a URL or a local path here. Both listener callbacks close the loading
        // dialog and return false, so Glide still does its default handling.
        Glide.with(getActivity()).load(path).listener(requestListener).into(imgView);
    }

    private final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            closeLoadingDialog();

            ToastUtils.showShort(getString(R.string.toast_load_img_error));
            if (e != null) {
                FL.e("分享图片加载失败：" + e.getLocalizedMessage());
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            closeLoadingDialog();
            imgView.setVisibility(View.VISIBLE);
            return false;
        }
    };

    private void downloadNet2File(String path) {
        // Every remote PDF is written to the same temp file name, replacing the one before. On
        // success it is loaded like a local file, whose callbacks close the dialog.
        FileDownLoadUtil.downFile(path, FileDownLoadUtil.getFilePath(requireActivity()) + "temp-kt-share-fragment.pdf", new FileDownLoadUtil.DownloadResultListener() {
            @Override
            public void downloadSuccess(String filePath) {
                FL.e(TAG, "PDF下载成功,%s", filePath);
                loadPdf2File(new File(filePath));
            }

            @Override
            public void downloadError(String errorMsg, Throwable throwable) {
                closeLoadingDialog();

                FL.e(TAG, "PDF下载失败,%s", throwable.getMessage());
                ToastUtils.showShort("pdf文件下载失败！");
            }

            @Override
            public void progress(int progress, int size) {

            }
        });
    }

    /**
     * 退出分享对话框
     */
    public void quitShareFileDialog() {
        if (getActivity() == null) return;

        // When the base class's cancelPermissionDialog returns true, this back press goes no
        // further.
        if (cancelPermissionDialog()) return;

        // With nothing uploaded and no message, the fragment closes directly. Otherwise a
        // confirmation appears only while sharing.
        if (upFileYwcs == null && message == null) {
            iFgDialogCallBack.close();
        } else {

            // The dialog is built once on first use and then reused.
            if (shareCancelDialog == null) shareCancelDialog = createAlertBuilder(getActivity());
            if (this.isSharing) {
                shareCancelDialog.show();
            } else {
                iFgDialogCallBack.close();
            }
        }
    }

    /**
     * 退出分享确认对话框
     */
    private AlertDialog createAlertBuilder(Context context) {

        // The positive button, labelled cancel, does nothing. The negative button, labelled sure,
        // ends the share (only when an upload exists) and closes. Because setCancelable is false,
        // the user must pick one of them.
        return new AlertDialog.Builder(context)
                .setMessage(getResources().getString(R.string.quit_share_file))
                .setPositiveButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    // User cancelled the dialog
                })
                .setNegativeButton(getResources().getString(R.string.sure), (dialog, id) -> {
                    if (upFileYwcs != null) {
                        sendShareFileNotify(false); //结束分享文档
                    }
                    if (getActivity() != null) {
                        iFgDialogCallBack.close();
                    }
                }).setCancelable(false)
                .create();
    }
}
