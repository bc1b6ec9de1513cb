/*
 * Stand-in for the licensed PDF SDK (not served here): a PDF document. Without a licence, which
 * Library.initialize never grants, its operations fail with the invalid-licence error.
 */
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Library;
import com.zaltero.sdk.common.Range;
import com.zaltero.sdk.fdf.FDFDoc;
import com.zaltero.sdk.pdf.annots.Annot;

public class PDFDoc {
    private final transient long swigCPtr;

    public PDFDoc() {
        this(0, false);
    }

    public PDFDoc(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(PDFDoc obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public int getPageCount() throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public PDFPage getPage(int index) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean exportToFDF(FDFDoc fdfDoc, int types, Range pageRange) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean exportAnnotToFDF(Annot annot, FDFDoc fdfDoc) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean importFromFDF(FDFDoc fdfDoc, int types, Range pageRange) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }
}
