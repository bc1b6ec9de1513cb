/*
 * Stand-in for the licensed PDF SDK (not served here): a media rendition of a document, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.pdf;

public class Rendition {
    private final transient long swigCPtr;

    public Rendition(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(Rendition obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
