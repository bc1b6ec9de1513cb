/*
 * Java handle for one native dialog element. Each getter or setter moves one field across JNI, and
 * set writes all fourteen in one call. Besides strings, int sizes and the bold and italic flags,
 * an element holds its own element array, so elements can nest like a tree beneath a
 * DialogDescriptionConfig. Delete or the finalizer frees native memory only when this handle owns
 * it.
 */
package com.zaltero.sdk;

public class DialogDescriptionElement {
  /**
   * Native address; delete resets it to zero.
   */
  private transient long swigCPtr;
  /**
   * True for handles that created or were given ownership of the native object; borrowed handles
   * leave it false.
   */
  protected transient boolean swigCMemOwn;

  public DialogDescriptionElement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DialogDescriptionElement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is cleared before the native free and the pointer is zeroed afterwards, so repeated
   * calls, including the finalizer's, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_DialogDescriptionElement(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getAlign_children() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_align_children_get(swigCPtr, this);
  }

  public String getAlignment() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_alignment_get(swigCPtr, this);
  }

  /**
   * Style flags are read straight from the native element; no value is cached on the Java side.
   */
  public boolean getBold() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_bold_get(swigCPtr, this);
  }

  public int getChar_height() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_char_height_get(swigCPtr, this);
  }

  public int getChar_width() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_char_width_get(swigCPtr, this);
  }

  public DialogDescriptionElementArray getElement_array() {
    long cPtr = ActionCallbackModuleJNI.DialogDescriptionElement_element_array_get(swigCPtr, this);
    // Returns null for an element without a nested array; a non-null result is a borrowed wrapper,
    // so its delete does not free the array.
    return (cPtr == 0) ? null : new DialogDescriptionElementArray(cPtr, false);
  }

  public String getFont() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_font_get(swigCPtr, this);
  }

  public int getHeight() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_height_get(swigCPtr, this);
  }

  public boolean getItalic() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_italic_get(swigCPtr, this);
  }

  public String getItem_id() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_item_id_get(swigCPtr, this);
  }

  public String getName() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_name_get(swigCPtr, this);
  }

  public String getNext_tab() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_next_tab_get(swigCPtr, this);
  }

  public String getType() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_type_get(swigCPtr, this);
  }

  public int getWidth() {
    return ActionCallbackModuleJNI.DialogDescriptionElement_width_get(swigCPtr, this);
  }

  public void set(String name, String align_children, String alignment, String font, int char_height, int char_width, int height, int width, String item_id, boolean bold, boolean italic, String next_tab, String type, DialogDescriptionElementArray element_array) {
    // Arguments go in the order name, the two alignments, font, the four sizes, item_id, the two
    // flags, next_tab, type and the array; a null array is sent as pointer zero.
    ActionCallbackModuleJNI.DialogDescriptionElement_set(swigCPtr, this, name, align_children, alignment, font, char_height, char_width, height, width, item_id, bold, italic, next_tab, type, DialogDescriptionElementArray.getCPtr(element_array), element_array);
  }

  public void setAlign_children(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_align_children_set(swigCPtr, this, value);
  }

  public void setAlignment(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_alignment_set(swigCPtr, this, value);
  }

  public void setBold(boolean value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_bold_set(swigCPtr, this, value);
  }

  public void setChar_height(int value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_char_height_set(swigCPtr, this, value);
  }

  public void setChar_width(int value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_char_width_set(swigCPtr, this, value);
  }

  public void setElement_array(DialogDescriptionElementArray value) {
    // Passes both the pointer and the array object; a null value becomes pointer zero through
    // getCPtr.
    ActionCallbackModuleJNI.DialogDescriptionElement_element_array_set(swigCPtr, this, DialogDescriptionElementArray.getCPtr(value), value);
  }

  public void setFont(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_font_set(swigCPtr, this, value);
  }

  public void setHeight(int value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_height_set(swigCPtr, this, value);
  }

  public void setItalic(boolean value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_italic_set(swigCPtr, this, value);
  }

  public void setItem_id(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_item_id_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_name_set(swigCPtr, this, value);
  }

  public void setNext_tab(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_next_tab_set(swigCPtr, this, value);
  }

  public void setType(String value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_type_set(swigCPtr, this, value);
  }

  public void setWidth(int value) {
    ActionCallbackModuleJNI.DialogDescriptionElement_width_set(swigCPtr, this, value);
  }

  public DialogDescriptionElement() {
    // Allocates a fresh native element that this handle owns.
    this(ActionCallbackModuleJNI.new_DialogDescriptionElement__SWIG_0(), true);
  }

  public DialogDescriptionElement(String name, String align_children, String alignment, String font, int char_height, int char_width, int height, int width, String item_id, boolean bold, boolean italic, String next_tab, String type, DialogDescriptionElementArray element_array) {
    // Takes the same arguments in the same order as set, but allocates a new owned native element
    // instead of overwriting this one.
    this(ActionCallbackModuleJNI.new_DialogDescriptionElement__SWIG_1(name, align_children, alignment, font, char_height, char_width, height, width, item_id, bold, italic, next_tab, type, DialogDescriptionElementArray.getCPtr(element_array), element_array), true);
  }

  public DialogDescriptionElement(DialogDescriptionElement rdp) {
    // Builds a new owned handle from rdp's native pointer; a null rdp is passed as zero.
    this(ActionCallbackModuleJNI.new_DialogDescriptionElement__SWIG_2(DialogDescriptionElement.getCPtr(rdp), rdp), true);
  }

}
