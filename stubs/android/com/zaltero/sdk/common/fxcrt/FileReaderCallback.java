/*
 * Stand-in for the licensed PDF SDK (not served here): a reader of file content, a wrapper around
 * a native object of the SDK's library, which can't be had here.
 */
package com.zaltero.sdk.common.fxcrt;

public class FileReaderCallback {
    private final transient long swigCPtr;

    public FileReaderCallback(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileReaderCallback obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
