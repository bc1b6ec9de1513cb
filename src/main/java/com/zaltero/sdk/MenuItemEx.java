/*
 * Represents one entry of a native menu tree, with a display name, a return name, checked and
 * enabled flags, and a MenuItemExArray of child entries. Because each child is itself a
 * MenuItemEx, items can nest through that array. Accessors go straight to the native object
 * through ActionCallbackModuleJNI, and the cMemoryOwn flag given at construction decides whether
 * the wrapper frees it.
 */
package com.zaltero.sdk;

public class MenuItemEx {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MenuItemEx(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MenuItemEx obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_MenuItemEx(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean getIs_checked() {
    return ActionCallbackModuleJNI.MenuItemEx_is_checked_get(swigCPtr, this);
  }
  
  public boolean getIs_enabled() {
    return ActionCallbackModuleJNI.MenuItemEx_is_enabled_get(swigCPtr, this);
  }
  
  public String getItem_name() {
    return ActionCallbackModuleJNI.MenuItemEx_item_name_get(swigCPtr, this);
  }
  
  public String getReturn_name() {
    return ActionCallbackModuleJNI.MenuItemEx_return_name_get(swigCPtr, this);
  }
  
  public MenuItemExArray getSub_menu_item_array() {
    long cPtr = ActionCallbackModuleJNI.MenuItemEx_sub_menu_item_array_get(swigCPtr, this);
    // The child array is wrapped without ownership, so deleting it releases only this handle; an
    // address of 0 means there is no array and gives null.
    return (cPtr == 0) ? null : new MenuItemExArray(cPtr, false);
  }
  
  /**
   * Replaces all five fields in one native call; a null sub_menu_item_array is passed as address
   * 0.
   */
  public void set(String item_name, String return_name, boolean is_checked, boolean is_enabled, MenuItemExArray sub_menu_item_array) {
    ActionCallbackModuleJNI.MenuItemEx_set(swigCPtr, this, item_name, return_name, is_checked, is_enabled, MenuItemExArray.getCPtr(sub_menu_item_array), sub_menu_item_array);
  }
  
  public void setIs_checked(boolean value) {
    ActionCallbackModuleJNI.MenuItemEx_is_checked_set(swigCPtr, this, value);
  }
  
  public void setIs_enabled(boolean value) {
    ActionCallbackModuleJNI.MenuItemEx_is_enabled_set(swigCPtr, this, value);
  }
  
  public void setItem_name(String value) {
    ActionCallbackModuleJNI.MenuItemEx_item_name_set(swigCPtr, this, value);
  }
  
  public void setReturn_name(String value) {
    ActionCallbackModuleJNI.MenuItemEx_return_name_set(swigCPtr, this, value);
  }
  
  public void setSub_menu_item_array(MenuItemExArray value) {
    // The array wrapper is passed along with its address so it stays reachable while the native
    // call runs.
    ActionCallbackModuleJNI.MenuItemEx_sub_menu_item_array_set(swigCPtr, this, MenuItemExArray.getCPtr(value), value);
  }
  
  public MenuItemEx() {
    this(ActionCallbackModuleJNI.new_MenuItemEx__SWIG_0(), true);
  }
  
  public MenuItemEx(String item_name, String return_name, boolean is_checked, boolean is_enabled, MenuItemExArray sub_menu_item_array) {
    this(ActionCallbackModuleJNI.new_MenuItemEx__SWIG_1(item_name, return_name, is_checked, is_enabled, MenuItemExArray.getCPtr(sub_menu_item_array), sub_menu_item_array), true);
  }
  
  public MenuItemEx(MenuItemEx rhs) {
    this(ActionCallbackModuleJNI.new_MenuItemEx__SWIG_2(MenuItemEx.getCPtr(rhs), rhs), true);
  }
  
}
