/*
 * Static helpers around a PDF view control: removing one annotation by unique ID, repainting
 * annotated pages and finding the last annotated page. Each of these walks the control's document
 * by page or annotation index and logs PDF errors instead of throwing. Two Base64 helpers,
 * independent of the viewer, turn a whole file into Base64 text and write decoded text back to a
 * file.
 */
package com.solranix.internetkt.ui.pdf;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Base64;

import com.bosphere.filelogger.FL;
import com.solranix.common.utils.UIUtils;
import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.annots.Annot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AnnotationUtils {

    /**
     * Searches only the given page for the first annotation whose unique ID matches streamId,
     * removes it and repaints a screen-sized rectangle of that page. An empty ID returns at once
     * without touching the document.
     */
    public static void deleteAnnot(PDFViewCtrl pdfViewCtrl, int mPageIndex, String streamId, Activity activity) {
        if (streamId.isEmpty()) {
            return;
        }
        try {
            PDFPage page = pdfViewCtrl.getDoc().getPage(mPageIndex);
            int mAnnotCount;
            mAnnotCount = page.getAnnotCount();

            Annot cur_annot;

            // The count is captured before the loop, and breaking right after the single removal
            // means no later index is read against the shortened list.
            for (int i = 0; i < mAnnotCount; i++) {
                cur_annot = page.getAnnot(i);
                if (streamId.equals(cur_annot.getUniqueID())) {
                    page.removeAnnot(cur_annot);
                    int screenWidth = UIUtils.getScreenWidth(activity);
                    int screenHeight = UIUtils.getScreenHeight(activity);
                    pdfViewCtrl.refresh(mPageIndex, new Rect(0, 0, screenWidth, screenHeight));
                    break;
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
            FL.e("福昕", "deleteAnnot error：" + e.getMessage());
        }
    }

    /**
     * Repaints every page that has at least one annotation, using a rectangle the size of the
     * screen; pages without annotations are skipped.
     */
    public static void freshAnnot(PDFViewCtrl pdfViewCtrl, Activity activity) {
        try {
            PDFDoc doc = pdfViewCtrl.getDoc();
            int pageCount = doc.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PDFPage pdfPage = doc.getPage(i);
                int annotCount = pdfPage.getAnnotCount();
                if (annotCount > 0) {
                    int screenWidth = UIUtils.getScreenWidth(activity);
                    int screenHeight = UIUtils.getScreenHeight(activity);
                    pdfViewCtrl.refresh(i, new Rect(0, 0, screenWidth, screenHeight));
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
            FL.e("福昕", "freshAnnot error：" + e.getMessage());
        }
    }

    /**
     * Returns the highest page index with any annotation. A null view, a document with no
     * annotations, and one annotated only on page 0 all return 0.
     */
    public static int getLastAnnotPage(PDFViewCtrl pdfViewCtrl) {
        if (pdfViewCtrl == null) {
            return 0;
        }
        int page = 0;
        try {
            PDFDoc doc = pdfViewCtrl.getDoc();
            int pageCount = doc.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PDFPage pdfPage = doc.getPage(i);
                int annotCount = pdfPage.getAnnotCount();
                if (annotCount > 0) {
                    page = i;
                }
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
        return page;
    }

    public static String encodeBase64File(String path){

        String encodeString="";
        try {
            File file =new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized from the file length cast to int and filled by one read; any
            // exception leaves the result as the empty string.
            byte[] buffer =new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            encodeString = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            FL.e("福昕", "encodeBase64File error：" + e.getMessage());
        }

        return encodeString;
    }


    // 将Base64位编码的字符串解码成二进制数据
    public static void decoderBase64File(String base64Code,String targetPath) throws Exception{
        // Decodes with the same DEFAULT flags used for encoding, then creates or overwrites
        // targetPath with the bytes; failures propagate to the caller.
        byte[] buffer=Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

}
