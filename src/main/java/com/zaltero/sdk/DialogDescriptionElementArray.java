/*
 * Java handle for a native list of dialog elements, addressed by long index. The add, insertAt,
 * removeAt and removeAll methods change the native list in place, and getSize reports its length.
 */
package com.zaltero.sdk;

public class DialogDescriptionElementArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DialogDescriptionElementArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DialogDescriptionElementArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(DialogDescriptionElement element) {
    // A null element is passed as pointer zero through getCPtr.
    ActionCallbackModuleJNI.DialogDescriptionElementArray_add(swigCPtr, this, DialogDescriptionElement.getCPtr(element), element);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_DialogDescriptionElementArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public DialogDescriptionElement getAt(long index) {
    // The returned wrapper is marked as owner, so its delete or its finalizer frees the native
    // object it points to; unlike the array getters in the other dialog classes, it is not
    // borrowed.
    return new DialogDescriptionElement(ActionCallbackModuleJNI.DialogDescriptionElementArray_getAt(swigCPtr, this, index), true);
  }

  public long getSize() {
    return ActionCallbackModuleJNI.DialogDescriptionElementArray_getSize(swigCPtr, this);
  }

  public void insertAt(long index, DialogDescriptionElement element) {
    ActionCallbackModuleJNI.DialogDescriptionElementArray_insertAt(swigCPtr, this, index, DialogDescriptionElement.getCPtr(element), element);
  }

  public void removeAll() {
    ActionCallbackModuleJNI.DialogDescriptionElementArray_removeAll(swigCPtr, this);
  }

  public void removeAt(long index) {
    ActionCallbackModuleJNI.DialogDescriptionElementArray_removeAt(swigCPtr, this, index);
  }

  public DialogDescriptionElementArray() {
    // Creates an owned native array, which delete or the finalizer frees.
    this(ActionCallbackModuleJNI.new_DialogDescriptionElementArray__SWIG_0(), true);
  }

  public DialogDescriptionElementArray(DialogDescriptionElementArray rdp) {
    // New owned handle built from rdp's native pointer, or from zero when rdp is null.
    this(ActionCallbackModuleJNI.new_DialogDescriptionElementArray__SWIG_1(DialogDescriptionElementArray.getCPtr(rdp), rdp), true);
  }

}
