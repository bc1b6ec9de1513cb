/*
 * Stand-in for the licensed PDF SDK (not served here): a writer of file content, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.common.fxcrt;

public class FileWriterCallback {
    private final transient long swigCPtr;

    public FileWriterCallback(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileWriterCallback obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
