/*
 * Stand-in for the licensed PDF SDK (not served here): the PDF view. Without a licence, which
 * Library.initialize never grants, no document opens: its listeners hear the invalid-licence error,
 * and its document refuses every operation.
 */
package com.zaltero.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zaltero.sdk.common.Library;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.uiextensions.UIExtensionsManager;

import java.util.ArrayList;
import java.util.List;

public class PDFViewCtrl {
    private final Context context;
    private final PDFDoc doc = new PDFDoc();
    private final List<IDocEventListener> docEventListeners = new ArrayList<>();
    private final List<IPageEventListener> pageEventListeners = new ArrayList<>();
    private final List<IDrawEventListener> drawEventListeners = new ArrayList<>();
    private Activity attachedActivity;

    public PDFViewCtrl(Context context) {
        this.context = context;
    }

    public interface IDocEventListener {
        void onDocWillOpen();

        void onDocOpened(PDFDoc document, int errCode);

        void onDocWillClose(PDFDoc document);

        void onDocClosed(PDFDoc document, int errCode);

        void onDocWillSave(PDFDoc document);

        void onDocSaved(PDFDoc document, int errCode);

        default void onDocLoading(PDFDoc document, int progress) {
        }
    }

    public interface IPageEventListener {
        void onPageVisible(int index);

        void onPageInvisible(int index);

        void onPageChanged(int oldPageIndex, int curPageIndex);

        void onPageJumped();

        void onPagesWillRemove(int[] pageIndexes);

        void onPagesRemoved(boolean success, int[] pageIndexes);

        void onPagesWillInsert(int dstIndex, int[] pageRanges);

        void onPagesInserted(boolean success, int dstIndex, int[] pageRanges);

        void onPageWillMove(int index, int dstIndex);

        void onPageMoved(boolean success, int index, int dstIndex);

        void onPagesWillRotate(int[] pageIndexes, int rotation);

        void onPagesRotated(boolean success, int[] pageIndexes, int rotation);
    }

    public interface IDrawEventListener {
        void onDraw(int pageIndex, Canvas canvas);
    }

    public Context getContext() {
        return context;
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    public void setAttachedActivity(Activity activity) {
        attachedActivity = activity;
    }

    public void setUIExtensionsManager(UIExtensionsManager manager) {
    }

    public void setContinuous(boolean continuous) {
    }

    public void registerDocEventListener(IDocEventListener listener) {
        docEventListeners.add(listener);
    }

    public void unregisterDocEventListener(IDocEventListener listener) {
        docEventListeners.remove(listener);
    }

    public void registerPageEventListener(IPageEventListener listener) {
        pageEventListeners.add(listener);
    }

    public void unregisterPageEventListener(IPageEventListener listener) {
        pageEventListeners.remove(listener);
    }

    public void registerDrawEventListener(IDrawEventListener listener) {
        drawEventListeners.add(listener);
    }

    public void unregisterDrawEventListener(IDrawEventListener listener) {
        drawEventListeners.remove(listener);
    }

    /** The document of this view; it never opens without a licence. */
    public PDFDoc getDoc() {
        return doc;
    }

    public void openDocFromMemory(byte[] buffer, byte[] password) {
        openDoc();
    }

    /** Tells the listeners that the document is opening, then that it failed for want of a licence. */
    public void openDoc() {
        for (IDocEventListener listener : new ArrayList<>(docEventListeners)) {
            listener.onDocWillOpen();
        }
        for (IDocEventListener listener : new ArrayList<>(docEventListeners)) {
            listener.onDocOpened(doc, Library.E_ERR_INVALID_LICENSE);
        }
    }

    /** Closes the document: the listeners hear it close. */
    public void closeDoc() {
        for (IDocEventListener listener : new ArrayList<>(docEventListeners)) {
            listener.onDocWillClose(doc);
        }
        for (IDocEventListener listener : new ArrayList<>(docEventListeners)) {
            listener.onDocClosed(doc, 0);
        }
    }

    public void refresh(int pageIndex, Rect rect) {
    }

    public boolean gotoPage(int pageIndex) {
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        docEventListeners.clear();
        pageEventListeners.clear();
        drawEventListeners.clear();
    }
}
