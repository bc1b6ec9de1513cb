/*
 * Stand-in for the licensed PDF SDK (not served here): a screen annotation that plays media, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.pdf.annots;

public class Screen {
    private final transient long swigCPtr;

    public Screen(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(Screen obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
