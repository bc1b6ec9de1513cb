/*
 * Stand-in for the licensed PDF SDK (not served here): the PDF view. Without a licence, which
 * Library.initialize never grants, it opens no document.
 */
package com.zaltero.sdk;

import android.content.Intent;

import com.zaltero.sdk.pdf.PDFDoc;

public class PDFViewCtrl {
    private final PDFDoc doc = new PDFDoc();

    public PDFDoc getDoc() {
        return doc;
    }

    public void openDocFromMemory(byte[] buffer, byte[] password) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
