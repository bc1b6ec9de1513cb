/*
 * Stand-in for the licensed PDF SDK (not served here): a PDF document. Without a licence, which
 * Library.initialize never grants, its operations fail with the invalid-licence error.
 */
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Library;
import com.zaltero.sdk.common.Range;
import com.zaltero.sdk.fdf.FDFDoc;

public class PDFDoc {

    public boolean exportToFDF(FDFDoc fdfDoc, int types, Range pageRange) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean importFromFDF(FDFDoc fdfDoc, int types, Range pageRange) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }
}
