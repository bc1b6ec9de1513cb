/*
 * Stand-in for the licensed PDF SDK (not served here): an annotation on a page. No document opens
 * without a licence, so no annotation is ever handed out.
 */
package com.zaltero.sdk.pdf.annots;

import com.zaltero.sdk.PDFException;
import com.zaltero.sdk.common.Library;

public class Annot {

    public String getUniqueID() throws PDFException {
        throw new PDFException(Library.E_ERR_INVALID_LICENSE);
    }
}
