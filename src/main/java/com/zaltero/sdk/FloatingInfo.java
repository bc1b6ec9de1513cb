/*
 * Java handle for a native FloatingInfo that has only lifecycle members. The no-argument
 * constructor allocates an owned object, and delete, which the finalizer also calls, frees it once
 * and zeroes the pointer.
 */
package com.zaltero.sdk;

public class FloatingInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FloatingInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FloatingInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_FloatingInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FloatingInfo() {
    this(ActionCallbackModuleJNI.new_FloatingInfo__SWIG_0(), true);
  }

}
