/*
 * Holds a native menu-item description behind a JNI handle: enable, exec, marked, name, parent,
 * position and user. Every accessor reads or writes the native object directly through
 * ActionCallbackModuleJNI. Only a wrapper created with cMemoryOwn true frees the native object,
 * and delete() does so at most once.
 */
package com.zaltero.sdk;

public class MenuItemConfig {
  /**
   * Native object address; it becomes 0 after delete().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MenuItemConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MenuItemConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so that an explicit delete() and the finalizer thread cannot both pass the
   * ownership check and free the object twice.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_MenuItemConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getEnable() {
    return ActionCallbackModuleJNI.MenuItemConfig_enable_get(swigCPtr, this);
  }
  
  public String getExec() {
    return ActionCallbackModuleJNI.MenuItemConfig_exec_get(swigCPtr, this);
  }
  
  public String getMarked() {
    return ActionCallbackModuleJNI.MenuItemConfig_marked_get(swigCPtr, this);
  }
  
  public String getName() {
    return ActionCallbackModuleJNI.MenuItemConfig_name_get(swigCPtr, this);
  }
  
  public String getParent() {
    return ActionCallbackModuleJNI.MenuItemConfig_parent_get(swigCPtr, this);
  }
  
  /**
   * Position is stored twice, as this int and as the text in pos_str; neither accessor updates the
   * other.
   */
  public int getPos() {
    return ActionCallbackModuleJNI.MenuItemConfig_pos_get(swigCPtr, this);
  }
  
  public String getPos_str() {
    return ActionCallbackModuleJNI.MenuItemConfig_pos_str_get(swigCPtr, this);
  }
  
  public String getUser() {
    return ActionCallbackModuleJNI.MenuItemConfig_user_get(swigCPtr, this);
  }
  
  /**
   * pos sits between marked and name in the argument list, and all eight fields are overwritten in
   * one native call.
   */
  public void set(String enable, String exec, String marked, int pos, String name, String parent, String pos_str, String user) {
    ActionCallbackModuleJNI.MenuItemConfig_set(swigCPtr, this, enable, exec, marked, pos, name, parent, pos_str, user);
  }
  
  public void setEnable(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_enable_set(swigCPtr, this, value);
  }
  
  public void setExec(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_exec_set(swigCPtr, this, value);
  }
  
  public void setMarked(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_marked_set(swigCPtr, this, value);
  }
  
  public void setName(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_name_set(swigCPtr, this, value);
  }
  
  public void setParent(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_parent_set(swigCPtr, this, value);
  }
  
  public void setPos(int value) {
    ActionCallbackModuleJNI.MenuItemConfig_pos_set(swigCPtr, this, value);
  }
  
  public void setPos_str(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_pos_str_set(swigCPtr, this, value);
  }
  
  public void setUser(String value) {
    ActionCallbackModuleJNI.MenuItemConfig_user_set(swigCPtr, this, value);
  }
  
  public MenuItemConfig() {
    this(ActionCallbackModuleJNI.new_MenuItemConfig__SWIG_0(), true);
  }
  
  /**
   * Takes arguments in the same order as set(); this wrapper owns the resulting native object.
   */
  public MenuItemConfig(String enable, String exec, String marked, int pos, String name, String parent, String pos_str, String user) {
    this(ActionCallbackModuleJNI.new_MenuItemConfig__SWIG_1(enable, exec, marked, pos, name, parent, pos_str, user), true);
  }
  
  /**
   * Builds a new owned native object from the address of rhs; a null rhs is sent as address 0.
   */
  public MenuItemConfig(MenuItemConfig rhs) {
    this(ActionCallbackModuleJNI.new_MenuItemConfig__SWIG_2(MenuItemConfig.getCPtr(rhs), rhs), true);
  }
  
}
