/*
 * Stand-in for the licensed PDF SDK (not served here): a page of a PDF document. No document opens
 * without a licence, so no page is ever handed out; its operations fail with the invalid-licence
 * error.
 */
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Library;
import com.zaltero.sdk.pdf.annots.Annot;

public class PDFPage {

    public int getIndex() throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public int getAnnotCount() throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public Annot getAnnot(int index) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean removeAnnot(Annot annot) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }
}
