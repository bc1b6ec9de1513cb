/*
 * Lets one object be registered with the viewer for every event kind at once. The bodies do
 * nothing, so an instance used without overrides has no effect. An override needs no super call
 * because the parent has nothing to run.
 */
package com.solranix.kt.model;

import android.graphics.Canvas;

import com.zaltero.sdk.PDFViewCtrl;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.annots.Annot;
import com.zaltero.uiextensions.UIExtensionsManager;
import com.zaltero.uiextensions.annots.AnnotEventListener;

/**
 * No-op adapter for the Zaltero viewer's document, page, draw, annotation, close and finish
 * callbacks. Every body here is empty. A subclass overrides only the events it needs, and any
 * callback it leaves alone does nothing.
 */
public class CustomPDF2EventListener implements PDFViewCtrl.IDocEventListener,
        PDFViewCtrl.IPageEventListener, PDFViewCtrl.IDrawEventListener, AnnotEventListener,
        UIExtensionsManager.onDocCloseListener, UIExtensionsManager.OnFinishListener {

    /**
     * The document callbacks come as before-and-after pairs for open, close and save. Each
     * after-callback receives the document and an int error code.
     */
    @Override
    public void onDocWillOpen() {
    }

    @Override
    public void onDocOpened(PDFDoc pdfDoc, int errCode) {
    }

    @Override
    public void onDocWillClose(PDFDoc pdfDoc) {
    }

    @Override
    public void onDocClosed(PDFDoc pdfDoc, int errCode) {

    }

    @Override
    public void onDocWillSave(PDFDoc pdfDoc) {

    }

    @Override
    public void onDocSaved(PDFDoc pdfDoc, int errCode) {

    }

    /**
     * The visibility callbacks get a single page index, while onPageChanged gets both the old and
     * the new index.
     */
    @Override
    public void onPageVisible(int index) {

    }

    @Override
    public void onPageInvisible(int index) {

    }

    @Override
    public void onPageChanged(int oldPageIndex, int newPageIndex) {

    }

    @Override
    public void onPageJumped() {

    }


    /**
     * For annotations, onAnnotChanged gets the previous and the current annotation instead of a
     * page.
     */
    @Override
    public void onAnnotAdded(PDFPage page, Annot annot) {

    }

    @Override
    public void onAnnotDeleted(PDFPage page, Annot annot) {

    }

    @Override
    public void onAnnotModified(PDFPage page, Annot annot) {

    }

    @Override
    public void onAnnotChanged(Annot lastAnnot, Annot currentAnnot) {

    }

    @Override
    public void onAnnotWillDelete(PDFPage page, Annot annot) {

    }

    /**
     * The insert, remove and rotate pairs pass page positions as an int array, and each
     * after-callback adds a success flag.
     */
    @Override
    public void onPagesWillInsert(int dstIndex, int[] range) {

    }

    @Override
    public void onPagesInserted(boolean success, int dstIndex, int[] range) {

    }

    @Override
    public void onPagesWillRemove(int[] range) {

    }

    @Override
    public void onPagesRemoved(boolean success, int[] range) {

    }

    @Override
    public void onPagesWillRotate(int[] pageIndexes, int rotation) {

    }

    @Override
    public void onPagesRotated(boolean success, int[] pageIndexes, int rotation) {

    }

    /**
     * Unlike the other page-structure pairs, the move pair takes a single int as its second
     * argument rather than an array.
     */
    @Override
    public void onPageWillMove(int dstIndex, int range2) {

    }

    @Override
    public void onPageMoved(boolean success, int dstIndex, int range2) {

    }

    /**
     * Receives a page index and the Canvas for it, so an override can draw with that canvas.
     */
    @Override
    public void onDraw(int pageIndex, Canvas canvas) {

    }

    /**
     * This close callback comes from UIExtensionsManager and is separate from the viewer's
     * onDocWillClose and onDocClosed pair.
     */
    @Override
    public void onDocClose() {

    }

    @Override
    public void onFinish() {

    }
}
