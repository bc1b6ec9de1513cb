/*
 * Java handle for a native dialog description. Each getter and setter reads or writes one native
 * field through the JNI module, and set writes all eight fields in one call. The nested element
 * list is reached through getElement_array, whose wrapper does not own the native array. Delete,
 * or the finalizer, frees native memory only when this handle owns it, and the pointer is zero
 * afterwards.
 */
package com.zaltero.sdk;

public class DialogDescriptionConfig {
  /**
   * Address of the native object; it is zero after delete, and getCPtr also reports zero for a
   * null handle.
   */
  private transient long swigCPtr;
  /**
   * True when this handle must free the native object; it is cleared before freeing so a second
   * delete cannot free twice.
   */
  protected transient boolean swigCMemOwn;

  public DialogDescriptionConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DialogDescriptionConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that concurrent delete calls and the finalizer do not both free; a borrowed
   * handle (cMemoryOwn false) only has its pointer zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_DialogDescriptionConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getAlign_children() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_align_children_get(swigCPtr, this);
  }

  public int getChar_height() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_char_height_get(swigCPtr, this);
  }

  public int getChar_width() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_char_width_get(swigCPtr, this);
  }

  public DialogDescriptionElementArray getElement_array() {
    long cPtr = ActionCallbackModuleJNI.DialogDescriptionConfig_element_array_get(swigCPtr, this);
    // A zero native pointer yields null; otherwise the wrapper borrows the array, so deleting it
    // leaves the array owned by this config.
    return (cPtr == 0) ? null : new DialogDescriptionElementArray(cPtr, false);
  }

  public String getFirst_tab() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_first_tab_get(swigCPtr, this);
  }

  public int getHeight() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_height_get(swigCPtr, this);
  }

  public String getName() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_name_get(swigCPtr, this);
  }

  public int getWidth() {
    return ActionCallbackModuleJNI.DialogDescriptionConfig_width_get(swigCPtr, this);
  }

  public void set(String name, String align_children, int char_height, int char_width, int height, int width, String first_tab, DialogDescriptionElementArray element_array) {
    // A null element_array is passed as pointer zero through getCPtr.
    ActionCallbackModuleJNI.DialogDescriptionConfig_set(swigCPtr, this, name, align_children, char_height, char_width, height, width, first_tab, DialogDescriptionElementArray.getCPtr(element_array), element_array);
  }

  public void setAlign_children(String value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_align_children_set(swigCPtr, this, value);
  }

  public void setChar_height(int value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_char_height_set(swigCPtr, this, value);
  }

  public void setChar_width(int value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_char_width_set(swigCPtr, this, value);
  }

  public void setElement_array(DialogDescriptionElementArray value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_element_array_set(swigCPtr, this, DialogDescriptionElementArray.getCPtr(value), value);
  }

  public void setFirst_tab(String value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_first_tab_set(swigCPtr, this, value);
  }

  public void setHeight(int value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_height_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_name_set(swigCPtr, this, value);
  }

  public void setWidth(int value) {
    ActionCallbackModuleJNI.DialogDescriptionConfig_width_set(swigCPtr, this, value);
  }

  public DialogDescriptionConfig() {
    // Creates an owned native object, which delete or the finalizer frees later.
    this(ActionCallbackModuleJNI.new_DialogDescriptionConfig__SWIG_0(), true);
  }

  public DialogDescriptionConfig(String name, String align_children, int char_height, int char_width, int height, int width, String first_tab, DialogDescriptionElementArray element_array) {
    // Hands the array's native pointer, or zero for null, to the native constructor together with
    // the array object itself.
    this(ActionCallbackModuleJNI.new_DialogDescriptionConfig__SWIG_1(name, align_children, char_height, char_width, height, width, first_tab, DialogDescriptionElementArray.getCPtr(element_array), element_array), true);
  }

  public DialogDescriptionConfig(DialogDescriptionConfig rdp) {
    // Builds a new handle that owns its own native pointer, made from rdp's native pointer; a null
    // rdp is passed as zero.
    this(ActionCallbackModuleJNI.new_DialogDescriptionConfig__SWIG_2(DialogDescriptionConfig.getCPtr(rdp), rdp), true);
  }

}
