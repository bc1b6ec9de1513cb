/*
 * Stand-in for the licensed PDF SDK (not served here): the differences found between two documents, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.addon.comparison;

public class CompareResults {
    private final transient long swigCPtr;

    public CompareResults(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(CompareResults obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
