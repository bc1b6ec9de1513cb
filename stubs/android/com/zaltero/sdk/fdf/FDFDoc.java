/*
 * Stand-in for the licensed PDF SDK (not served here): an annotation (FDF) document. Like the rest
 * of this stand-in it works only under a licence, which Library.initialize never grants, so its
 * operations fail with the invalid-licence error.
 */
package com.zaltero.sdk.fdf;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Library;

public class FDFDoc {

    public FDFDoc(int type) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public FDFDoc(byte[] data) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public FDFDoc(String path) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }

    public boolean saveAs(String path) throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }
}
