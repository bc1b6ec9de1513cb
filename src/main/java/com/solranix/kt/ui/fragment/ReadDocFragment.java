/*
 * Fetches the trial note PDF as base64 for trialPlanId through PDFHandlePresenter and opens it
 * from memory in the viewer provided by BaseDocUIFragment. Saving exports the document's
 * annotations to a temporary FDF file and uploads it. The presenter answers through success and
 * fail, which branch on the ReqType. The REQ_GET_FILE_FDF branch decodes base64 FDF payloads and
 * imports them into the open document. init creates the presenter only when a trial id is present;
 * every resume, and every reshow while there are no unsaved annotations, fetches the PDF again.
 */
package com.solranix.kt.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.utils.CustomFileUtils;
import com.solranix.common.utils.FileDownLoadUtil;
import com.solranix.kt.base.BaseDocUIFragment;
import com.solranix.kt.bean.ReqCommitFileFDF;
import com.solranix.kt.bean.ReqGetTrialNotePDF;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResFileFDF;
import com.solranix.kt.bean.ResTrialNotePDF;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.PDFHandlePresenter;
import com.solranix.kt.mvp.presenter.contract.PdfHandleContract;
import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Range;
import com.zaltero.sdk.fdf.FDFDoc;

/**
 * 功能描述: 批注页面
 */
public class ReadDocFragment extends BaseDocUIFragment implements PdfHandleContract.IActivity {

    private static final String TAG = "ReadPDFFragment";
    private static final String TRIAL_ID = "trial_id";
    // 笔录排期 ID
    public String trialPlanId;
    /**
     * Stays null when init returns early; requestTrialNotePDF and saveAnnotationFile both check
     * for that.
     */
    private PDFHandlePresenter presenter;

    public ReadDocFragment() {
    }

    public static ReadDocFragment newInstance(String trialId) {
        Bundle args = new Bundle();
        ReadDocFragment fragment = new ReadDocFragment();
        // Stored under TRIAL_ID, the key init reads back.
        args.putString(TRIAL_ID, trialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        // With missing arguments or an empty id, init only shows a toast, and no presenter is
        // created, so no requests are made.
        if (getArguments() == null) {
            ToastUtils.showShort("参数传递错误！");
            return;
        }
        trialPlanId = getArguments().getString(TRIAL_ID);
        if (StringUtils.isEmpty(trialPlanId)) {
            ToastUtils.showShort("排期 Id 为空！");
            return;
        }
        // 初始化网络接口
        presenter = new PDFHandlePresenter(getActivity(), this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the PDF again and reopens it.
        requestTrialNotePDF();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While annotations are changed and unsaved, neither the hiding nor the refetch happens,
        // so reopening does not replace the annotated document.
        if (!isAnnotChanged() ) {
            if (hidden) {
                // 隐藏时，隐藏 pdf
                flContent.setVisibility(View.GONE);
            } else {
                requestTrialNotePDF();
            }
        }

    }

    /**
     * 功能描述: 暴露给外部调用的方法，供获取外部下载笔录 PDF
     */
    public void setTrialPlanId(String trialPlanId) {
        // The new id takes effect at the next fetch, on resume or when the fragment is shown
        // again.
        this.trialPlanId = trialPlanId;
    }


    private void requestTrialNotePDF() {
        // Without a presenter or an id the fetch is skipped silently.
        if (presenter != null && !StringUtils.isEmpty(trialPlanId)) {
            ReqGetTrialNotePDF getTrialNotePDF = new ReqGetTrialNotePDF();
            getTrialNotePDF.idCardNumber = userInfo.idCardNumber;
            getTrialNotePDF.courtCode = userInfo.courtCode;
            getTrialNotePDF.cellNumber = userInfo.cellNumber;
            getTrialNotePDF.setTrialPlanId(trialPlanId);
            // Closed again in success or fail.
            showLoadingDialog("获取笔录pdf文件中...");
            presenter.getTrialNotePDF(getTrialNotePDF);
        }
    }

    /**
     * 保存批注文件的时候，需要把 FDF 文件 通过网络上传服务器
     * 1.先将批注导出为 FDF 并保存到临时文件
     * 2.再将该文件上传
     */
    @Override
    public void saveAnnotationFile() {
        try {
            // 文件保存位置
            final String savePath = FileDownLoadUtil.getFilePath(requireActivity()) + "annotation_temp.fdf";
            FDFDoc fdfDoc = new FDFDoc(0);
            // Exports the open document's annotations into the empty FDFDoc, using the same flag 2
            // and empty Range as the import in success.
            uiExtensionsManager.getPDFViewCtrl().getDoc().exportToFDF(fdfDoc, 2, new Range());

            // Any leftover file from an earlier save is deleted before saveAs writes the new one.
            if (CustomFileUtils.isFileToExists(savePath)) {
                FileUtils.delete(savePath);
            }
            // Without a presenter the exported annotations are neither saved to disk nor uploaded.
            if (presenter != null) {
                showLoadingDialog("注释文件上传中...");
                fdfDoc.saveAs(savePath);
                ReqCommitFileFDF commitFileFDF = new ReqCommitFileFDF();
                commitFileFDF.setIdCardNumber(userInfo.idCardNumber);
                commitFileFDF.setCellNumber(userInfo.cellNumber);
                commitFileFDF.setCourtCode(userInfo.courtCode);
                commitFileFDF.setBusinessType("2");
                // The trial plan id is sent as the file id.
                commitFileFDF.setFileId(trialPlanId);
                presenter.commitFileFDF(savePath, commitFileFDF);
            }
        } catch (PDFException e) {
            // A PDFException from export or saveAs closes any loading dialog shown and reports the
            // message.
            closeLoadingDialog();
            ToastUtils.showShort("保存fdf出错：" + e.getMessage());
        }

    }

    @Override
    public void success(ReqType reqType, Object response) {
        // The loading dialog is closed for every request type; opening the PDF then shows a new
        // one, which this method does not close.
        closeLoadingDialog();

        if (reqType == ReqType.REQ_GET_TRIAL_NOTE_PDF) {
            ResTrialNotePDF data = (ResTrialNotePDF) response;
            if (!data.isSuccess()) {
                ToastUtils.showShort("code:" + data.returnCode + "& msg: " + data.returnDescription);
                // On a failed response or empty data, openDocResult2Layout(false) is called and
                // nothing is opened.
                openDocResult2Layout(false);
                return;
            }

            if (StringUtils.isEmpty(data.getPdf())) {
                ToastUtils.showShort("PDF文件数据为空！");
                openDocResult2Layout(false);
                return;
            }
            showLoadingDialog("pdf文件打开中...");
            // The decoded bytes are opened from memory with a null password.
            uiExtensionsManager.getPDFViewCtrl().openDocFromMemory(EncodeUtils.base64Decode(data.getPdf()), null);
        } else if (reqType == ReqType.REQ_GET_FILE_FDF) {
            try {
                ResFileFDF fdf = (ResFileFDF) response;
                if (!fdf.isSuccess()) {
                    ToastUtils.showShort("code:" + fdf.returnCode + "& msg: " + fdf.returnDescription);
                    return;
                }
                if (CollectionUtils.isEmpty(fdf.getFileFDFList())) {
                    return;
                }
                // Payloads are decoded and imported in list order; a PDFException stops the loop,
                // so later payloads are skipped.
                for (String fdfData : fdf.getFileFDFList()) {
                    FDFDoc fdfDoc = new FDFDoc(EncodeUtils.base64Decode(fdfData));

                    uiExtensionsManager.getPDFViewCtrl().getDoc().importFromFDF(fdfDoc, 2, new Range());

                }
                Log.e(TAG, "注释文件附加Pdf成功！");
            } catch (PDFException e) {
                ToastUtils.showShort("批注文件附加失败！");
            }
        } else if (reqType == ReqType.REQ_COMMIT_FILE_FDF) {

            String savePath;

            savePath = FileDownLoadUtil.getFilePath(requireActivity()) + "annotation_temp.fdf";

            ResBase resBase = (ResBase) response;
            if (resBase.isSuccess()) {
                // Clearing the changed flag lets onHiddenChanged hide and refetch again; on
                // failure the temp file is kept and removed before the next save.
                setAnnotChanged(false);
                // 上传成功之后，将临时文件删除
                if (CustomFileUtils.isFileToExists(savePath)) {
                    FileUtils.delete(savePath);
                }
            }

            // The server's description is shown whether the upload succeeded or not.
            ToastUtils.showShort(resBase.returnDescription);
        }
    }

    @Override
    public void fail(ReqType reqType, String msg) {
        closeLoadingDialog();
        // Only a failed PDF fetch updates the layout; other failures just close the loading
        // dialog.
        if (reqType == ReqType.REQ_GET_TRIAL_NOTE_PDF) {
            openDocResult2Layout(false);
        }
    }
}
