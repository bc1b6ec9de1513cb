/*
 * Stand-in for the licensed PDF SDK (not served here): the resources an HTML page to convert refers to, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.addon.conversion;

public class HTML2PDFRelatedResourceArray {
    private final transient long swigCPtr;

    public HTML2PDFRelatedResourceArray(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(HTML2PDFRelatedResourceArray obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
