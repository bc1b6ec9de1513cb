/*
 * Stand-in for the licensed PDF SDK (not served here): the settings of an HTML to PDF conversion, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.addon.conversion;

public class HTML2PDFSettingData {
    private final transient long swigCPtr;

    public HTML2PDFSettingData(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(HTML2PDFSettingData obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
