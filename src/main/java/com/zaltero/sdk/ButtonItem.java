/*
 * Java handle for a native ButtonItem. The pointer and the ownership flag decide whether delete,
 * which the finalizer also runs, frees native memory, and the no-argument constructor creates an
 * owned native object.
 */
package com.zaltero.sdk;

public class ButtonItem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ButtonItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ButtonItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_ButtonItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ButtonItem() {
    this(ActionCallbackModuleJNI.new_ButtonItem__SWIG_0(), true);
  }

}
