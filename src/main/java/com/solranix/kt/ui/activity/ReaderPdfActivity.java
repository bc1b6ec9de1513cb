/*
 * Shows a trial-record PDF and lets the user annotate it, with annotations stored on the server as
 * FDF files. init validates the trial plan id and asks the presenter for the PDF. The presenter's
 * success callback base64-decodes the PDF and opens it in memory. Once it opens, the listener
 * requests the saved FDF files, and success imports each one into the open document. Annotation
 * events raise the changed flag, saveAnnotationFile exports and uploads the annotations, and a
 * successful commit clears the flag so closing no longer prompts.
 */
package com.solranix.kt.ui.activity;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solranix.common.constants.PathConstants;
import com.solranix.common.utils.CustomFileUtils;
import com.solranix.kt.base.BasePDFToUIActivity;
import com.solranix.kt.bean.ReqCommitFileFDF;
import com.solranix.kt.bean.ReqGetFileFDF;
import com.solranix.kt.bean.ReqGetTrialNotePDF;
import com.solranix.kt.bean.ResBase;
import com.solranix.kt.bean.ResFileFDF;
import com.solranix.kt.bean.ResTrialNotePDF;
import com.solranix.kt.enums.ReqType;
import com.solranix.kt.mvp.presenter.PDFHandlePresenter;
import com.solranix.kt.mvp.presenter.contract.PdfHandleContract;
import com.solranix.kt.pdf.CustomPDF2EventListener;
import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Range;
import com.zaltero.sdk.fdf.FDFDoc;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.annots.Annot;

/**
 * 加载庭审笔录Activity，即庭审笔录 pdf阅读 和 批注
 */
public class ReaderPdfActivity extends BasePDFToUIActivity implements PdfHandleContract.IActivity {

    private static final String TAG = "ReaderPdfActivity";

    /**
     * Intent extra key for the trial plan id; init finishes the activity when this extra is
     * missing or empty.
     */
    public static final String TRIAL_ID = "trial_id";

    /**
     * Sent as the trial plan id when fetching the PDF, and as the fileId when fetching or
     * committing FDF annotations.
     */
    public String trialPlanId;

    /**
     * Assigned in init only after the id check passes, which is why later calls test it for null.
     */
    private PDFHandlePresenter presenter;

    /**
     * One fixed cache path is reused for every upload; the file is deleted before each export and
     * again after a successful commit.
     */
    private String fdfPath = PathConstants.getAppExternalCachePath() + "annotation_temp.fdf";

    @Override
    public CustomPDF2EventListener setPDF2EventListener() {
        return new PDF2EventListener();
    }

    @Override
    public void init() {
        if (getIntent() == null) {
            ToastUtils.showShort("参数传递错误！");
            finish();
            return;
        }

        trialPlanId = getIntent().getStringExtra(TRIAL_ID);
        if (StringUtils.isEmpty(trialPlanId)) {
            ToastUtils.showShort("排期 Id 为空！");
            finish();
            return;
        }

        // The presenter reports back through success and fail, tagged with a ReqType.
        presenter = new PDFHandlePresenter(this, this);

        //加载pdf文件
        ReqGetTrialNotePDF req = new ReqGetTrialNotePDF();
        req.idCardNumber = userInfo.idCardNumber;
        req.cellNumber = userInfo.cellNumber;
        req.courtCode = userInfo.courtCode;
        req.setTrialPlanId(trialPlanId);

        // This dialog is closed by success or fail, whichever the presenter calls.
        showLoadingDialog("获取笔录pdf文件中...");
        presenter.getTrialNotePDF(req);
    }


    /**
     * 导出批注为fdf文件并上传
     */
    @Override
    public void saveAnnotationFile() {
        try {
            FDFDoc fdfDoc = new FDFDoc(0);
            // 2：仅导出批注
            uiExtensionsManager.getPDFViewCtrl().getDoc().exportToFDF(fdfDoc, 2, new Range());
            //删除之前的批注文件
            if (CustomFileUtils.isFileToExists(fdfPath)) {
                // Removes the previous export so saveAs below writes a fresh file at the same
                // path.
                FileUtils.delete(fdfPath);
            }
            // Without a presenter the annotations are still exported, but nothing is written or
            // uploaded.
            if (presenter != null) {
                showLoadingDialog("注释文件上传中...");
                // If saveAs throws, the catch below closes the dialog that was just shown.
                fdfDoc.saveAs(fdfPath);

                ReqCommitFileFDF req = new ReqCommitFileFDF();
                req.setIdCardNumber(userInfo.idCardNumber);
                req.setCellNumber(userInfo.cellNumber);
                req.setCourtCode(userInfo.courtCode);

                // Uses the same business type as the fetch request in onDocOpened, so uploaded
                // annotations match the ones loaded later.
                req.setBusinessType("2");
                req.setFileId(trialPlanId);
                presenter.commitFileFDF(fdfPath, req);
            }
        } catch (PDFException e) {

            closeLoadingDialog();
            ToastUtils.showShort("保存fdf出错：" + e.getMessage());
        }
    }

    @Override
    public void success(ReqType reqType, Object data) {
        // The loading dialog is closed first for every request type; branches that continue
        // loading show a new one.
        closeLoadingDialog();
        if (reqType == ReqType.REQ_GET_TRIAL_NOTE_PDF) {
            ResTrialNotePDF result = (ResTrialNotePDF) data;
            if (!result.isSuccess()) {
                ToastUtils.showShort("code:" + result.returnCode + "& msg: " + result.returnDescription);
                // A false result switches the layout to its failed-open state.
                openDocResult2Layout(false);
                return;
            }

            // This dialog is closed in onDocOpened, whether opening succeeds or fails.
            showLoadingDialog("pdf文件打开中...");
            //base64解码后从内存打开
            uiExtensionsManager.getPDFViewCtrl().openDocFromMemory(EncodeUtils.base64Decode(result.getPdf()), null);
        } else if (reqType == ReqType.REQ_GET_FILE_FDF) {
            // Only PDFException is caught here, from FDF decoding or import.
            try {
            ResFileFDF result = (ResFileFDF) data;
            if (!result.isSuccess()) {
                ToastUtils.showShort("code:" + result.returnCode + "& msg: " + result.returnDescription);
                return;
            }

            // With no saved annotations the document stays as opened, and no message is shown.
            if (CollectionUtils.isEmpty(result.getFileFDFList())) {
                return;
            }

                // Each base64 FDF is decoded and imported in list order, so several saved
                // annotation sets all end up on the same document.
                for (String fdfStr : result.getFileFDFList()) {
                    FDFDoc fdfDoc = new FDFDoc(EncodeUtils.base64Decode(fdfStr));

                    // 2：仅导入批注
                    uiExtensionsManager.getPDFViewCtrl().getDoc().importFromFDF(fdfDoc, 2, new Range());
                }

                Log.e(TAG, "注释文件附加Pdf成功！");
            } catch (PDFException e) {
                ToastUtils.showShort("批注文件附加失败！");
            }

        } else if (reqType == ReqType.REQ_COMMIT_FILE_FDF) {
            ResBase result = (ResBase) data;
            if (result.isSuccess()) {
                // Clearing the flag lets onDocClose close the document directly instead of showing
                // the exit dialog.
                setAnnotChanged(false);

                //删除之前的批注文件
                if (CustomFileUtils.isFileToExists(fdfPath)) {
                    FileUtils.delete(fdfPath);
                }
            }
            // The server's description is shown whether the commit succeeded or not.
            ToastUtils.showShort(result.returnDescription);
        }
    }

    @Override
    public void fail(ReqType reqType, String error) {
        closeLoadingDialog();
        // Only a failed PDF fetch changes the layout; a failed FDF fetch or commit just closes the
        // dialog and does not show the error text.
        if (reqType == ReqType.REQ_GET_TRIAL_NOTE_PDF) {
            openDocResult2Layout(false);
        }

    }


    class PDF2EventListener extends CustomPDF2EventListener {
        @Override
        public void onDocOpened(PDFDoc pdfDoc, int errCode) {
            closeLoadingDialog();

            // An error code of 0 means the document opened; any other value goes to the failure
            // branch.
            if (errCode == 0) {
                openDocResult2Layout(true);
                Log.e(TAG, "onDocOpened: pdf打开成功！");

                // Annotations are requested only after a successful open, because the import in
                // success needs the document from getPDFViewCtrl.
                if (presenter != null) {
                    showLoadingDialog("获取笔录批注文件中...");

                    ReqGetFileFDF req = new ReqGetFileFDF();
                    req.setIdCardNumber(userInfo.idCardNumber);
                    req.setCellNumber(userInfo.cellNumber);
                    req.setCourtCode(userInfo.courtCode);

                    req.setBusinessType("2");
                    req.setFileId(trialPlanId);
                    presenter.getFileFDF(req);
                }

            } else {
                openDocResult2Layout(false);
                ToastUtils.showShort("pdf文件打开失败，code：·····" + errCode);
            }
        }

        @Override
        public void onDocClosed(PDFDoc document, int error) {
            Log.e(TAG, "onDocClosed: pdf doc close");
        }

        @Override
        public void onAnnotAdded(PDFPage page, Annot annot) {
            // Each of the four annotation callbacks marks the document as having unsaved changes.
            setAnnotChanged(true);
        }

        @Override
        public void onAnnotChanged(Annot oldAnnot, Annot newAnnot) {
            setAnnotChanged(true);
        }

        @Override
        public void onAnnotModified(PDFPage page, Annot annot) {
            setAnnotChanged(true);
        }

        @Override
        public void onAnnotDeleted(PDFPage page, Annot annot) {
            setAnnotChanged(true);
        }


        @Override
        public void onDocClose() {
            // If there are unsaved annotation changes, the user gets the exit dialog; otherwise
            // the documents close at once.
            if (isAnnotChanged()) {
                showExitDialog();
            } else {
                uiExtensionsManager.closeDocuments();
            }
        }
    }
}
