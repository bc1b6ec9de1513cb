/*
 * Stand-in for the licensed PDF SDK (not served here): the base of its wrappers around native
 * objects, holding the object's address and whether the wrapper owns it.
 */
package com.zaltero.sdk.common;

public class Base {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Base(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public synchronized void delete() {
        swigCPtr = 0;
    }
}
