/*
 * An indexed list of native MenuItemEx entries, used as the child list of a MenuItemEx. Adding,
 * inserting, removing and reading all act on the native list through ActionCallbackModuleJNI, with
 * indices passed as long.
 */
package com.zaltero.sdk;

public class MenuItemExArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MenuItemExArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MenuItemExArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void add(MenuItemEx data) {
    // Passes the address of the item; a null item is sent as 0.
    ActionCallbackModuleJNI.MenuItemExArray_add(swigCPtr, this, MenuItemEx.getCPtr(data), data);
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_MenuItemExArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public MenuItemEx getAt(long index) {
    // Unlike the field getters on the item types, this returns a wrapper that owns its native
    // object, which is freed by its own delete() or by finalization.
    return new MenuItemEx(ActionCallbackModuleJNI.MenuItemExArray_getAt(swigCPtr, this, index), true);
  }
  
  public long getSize() {
    return ActionCallbackModuleJNI.MenuItemExArray_getSize(swigCPtr, this);
  }
  
  public void insertAt(long index, MenuItemEx data) {
    ActionCallbackModuleJNI.MenuItemExArray_insertAt(swigCPtr, this, index, MenuItemEx.getCPtr(data), data);
  }
  
  public void removeAll() {
    ActionCallbackModuleJNI.MenuItemExArray_removeAll(swigCPtr, this);
  }
  
  public void removeAt(long index) {
    ActionCallbackModuleJNI.MenuItemExArray_removeAt(swigCPtr, this, index);
  }
  
  public MenuItemExArray() {
    this(ActionCallbackModuleJNI.new_MenuItemExArray__SWIG_0(), true);
  }
  
  public MenuItemExArray(MenuItemExArray rhs) {
    this(ActionCallbackModuleJNI.new_MenuItemExArray__SWIG_1(MenuItemExArray.getCPtr(rhs), rhs), true);
  }
  
}
