/*
 * Provides empty implementations of the view control's document, page and draw listeners, the
 * annotation listener, and the close and finish callbacks, so a subclass overrides only the events
 * it needs. BasePDFToUIActivity registers one instance for document, page, draw, annotation and
 * document-close events, and any callback left alone does nothing.
 */
package com.solranix.kt.pdf;

import android.graphics.Canvas;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.annots.Annot;
import com.zaltero.uiextensions.UIExtensionsManager;
import com.zaltero.uiextensions.annots.AnnotEventListener;

/**
 * 自定义PDF 事件监听内容，业务内容所需的监听都写在里面
 * 谁直接重写相应内容即可
 */
public class CustomPDF2EventListener implements
        PDFViewCtrl.IDocEventListener,
        PDFViewCtrl.IPageEventListener,
        PDFViewCtrl.IDrawEventListener,
        AnnotEventListener,
        UIExtensionsManager.onDocCloseListener,
        UIExtensionsManager.OnFinishListener {
    /**
     * Document open, close and save callbacks, delivered because the activity calls
     * registerDocEventListener.
     */
    @Override
    public void onDocWillOpen() {

    }

    @Override
    public void onDocOpened(PDFDoc pdfDoc, int i) {

    }

    @Override
    public void onDocWillClose(PDFDoc pdfDoc) {

    }

    @Override
    public void onDocClosed(PDFDoc pdfDoc, int i) {


    }

    @Override
    public void onDocWillSave(PDFDoc pdfDoc) {

    }

    @Override
    public void onDocSaved(PDFDoc pdfDoc, int i) {

    }

    /**
     * Page visibility, navigation and page add, remove, move and rotate callbacks, delivered
     * through registerPageEventListener.
     */
    @Override
    public void onPageVisible(int i) {

    }

    @Override
    public void onPageInvisible(int i) {

    }

    @Override
    public void onPageChanged(int i, int i1) {

    }

    @Override
    public void onPageJumped() {

    }

    @Override
    public void onPagesWillRemove(int[] ints) {

    }

    @Override
    public void onPagesRemoved(boolean b, int[] ints) {

    }

    @Override
    public void onPagesWillInsert(int i, int[] ints) {

    }

    @Override
    public void onPagesInserted(boolean b, int i, int[] ints) {

    }

    @Override
    public void onPageWillMove(int i, int i1) {

    }

    @Override
    public void onPageMoved(boolean b, int i, int i1) {

    }

    @Override
    public void onPagesWillRotate(int[] ints, int i) {

    }

    @Override
    public void onPagesRotated(boolean b, int[] ints, int i) {

    }

    /**
     * Reached through registerDrawEventListener, with a canvas to draw on.
     */
    @Override
    public void onDraw(int i, Canvas canvas) {

    }

    /**
     * Annotation add, modify and delete callbacks come from the document manager's
     * registerAnnotEventListener; an override here can record edits for the activity's
     * changed-annotations flag.
     */
    @Override
    public void onAnnotAdded(PDFPage pdfPage, Annot annot) {

    }

    @Override
    public void onAnnotModified(PDFPage pdfPage, Annot annot) {

    }

    @Override
    public void onAnnotDeleted(PDFPage pdfPage, Annot annot) {

    }

    @Override
    public void onAnnotWillDelete(PDFPage pdfPage, Annot annot) {

    }

    @Override
    public void onAnnotChanged(Annot annot, Annot annot1) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Receives the close event set through setOnDocCloseListener.
     */
    @Override
    public void onDocClose() {

    }
}
