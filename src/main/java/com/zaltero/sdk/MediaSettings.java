/*
 * Wraps a native media-player settings record through JNI, using the address of a native object
 * and a flag that says whether this wrapper must free it. Each getter and setter passes that
 * address and the wrapper itself to ActionCallbackModuleJNI, so no field value is cached in Java.
 * The public constructors create a native object that the wrapper owns. The (long, boolean)
 * constructor adopts an address that came from elsewhere. Release happens at most once, through
 * delete() or, if that is never called, through finalization.
 */
package com.zaltero.sdk;

public class MediaSettings {
  /**
   * Address of the native object; 0 means no object is attached, which is also what getCPtr
   * reports for a null wrapper and what delete() leaves behind.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native object; wrappers around borrowed addresses are built with
   * false so they never free it.
   */
  protected transient boolean swigCMemOwn;
  
  public MediaSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MediaSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the native free, so a repeat call, or the finalizer after an
        // explicit delete(), cannot free the same object twice.
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_MediaSettings(swigCPtr);
      }
      // Zeroed even when this wrapper does not own the object, so the wrapper stops referring to
      // it either way.
      swigCPtr = 0;
    }
  }
  
  /**
   * Fallback for owned objects that were never deleted; calling delete() directly frees native
   * memory without waiting for garbage collection.
   */
  protected void finalize() {
    delete();
  }
  /**
   * Codes for window_type; the values 1, 2 and 4 are distinct single bits.
   */
  public static final int e_PlayerWindowTypeDockedPage = 1;
  public static final int e_PlayerWindowTypeFloating = 2;
  public static final int e_PlayerWindowTypeFullScreen = 4;
  
  public boolean getAuto_play() {
    return ActionCallbackModuleJNI.MediaSettings_auto_play_get(swigCPtr, this);
  }
  
  public String getBase_url() {
    return ActionCallbackModuleJNI.MediaSettings_base_url_get(swigCPtr, this);
  }
  
  public int getBg_color() {
    return ActionCallbackModuleJNI.MediaSettings_bg_color_get(swigCPtr, this);
  }
  
  public float getBg_opacity() {
    return ActionCallbackModuleJNI.MediaSettings_bg_opacity_get(swigCPtr, this);
  }
  
  public int getDuration() {
    return ActionCallbackModuleJNI.MediaSettings_duration_get(swigCPtr, this);
  }
  
  public FloatingInfo getFloating_wnd_info() {
    long cPtr = ActionCallbackModuleJNI.MediaSettings_floating_wnd_info_get(swigCPtr, this);
    // The FloatingInfo is built with ownership false, so deleting or finalizing it never frees the
    // native data; an address of 0 gives null.
    return (cPtr == 0) ? null : new FloatingInfo(cPtr, false);
  }
  
  public boolean getIs_visible() {
    return ActionCallbackModuleJNI.MediaSettings_is_visible_get(swigCPtr, this);
  }
  
  public int getPage() {
    return ActionCallbackModuleJNI.MediaSettings_page_get(swigCPtr, this);
  }
  
  public int getRepeat() {
    return ActionCallbackModuleJNI.MediaSettings_repeat_get(swigCPtr, this);
  }
  
  public boolean getShow_ui() {
    return ActionCallbackModuleJNI.MediaSettings_show_ui_get(swigCPtr, this);
  }
  
  public int getVolume() {
    return ActionCallbackModuleJNI.MediaSettings_volume_get(swigCPtr, this);
  }
  
  public int getWindow_type() {
    return ActionCallbackModuleJNI.MediaSettings_window_type_get(swigCPtr, this);
  }
  
  /**
   * Overwrites every field in one native call; page and repeat come before is_visible and show_ui
   * here, and floating_wnd_info comes last.
   */
  public void set(boolean auto_play, String base_url, int bg_color, float bg_opacity, int duration, int page, int repeat, boolean is_visible, boolean show_ui, int volume, int window_type, FloatingInfo floating_wnd_info) {
    // The FloatingInfo wrapper is passed along with its address so it stays reachable during the
    // call; a null argument is sent as address 0.
    ActionCallbackModuleJNI.MediaSettings_set(swigCPtr, this, auto_play, base_url, bg_color, bg_opacity, duration, page, repeat, is_visible, show_ui, volume, window_type, FloatingInfo.getCPtr(floating_wnd_info), floating_wnd_info);
  }
  
  public void setAuto_play(boolean value) {
    ActionCallbackModuleJNI.MediaSettings_auto_play_set(swigCPtr, this, value);
  }
  
  public void setBase_url(String value) {
    ActionCallbackModuleJNI.MediaSettings_base_url_set(swigCPtr, this, value);
  }
  
  public void setBg_color(int value) {
    ActionCallbackModuleJNI.MediaSettings_bg_color_set(swigCPtr, this, value);
  }
  
  public void setBg_opacity(float value) {
    ActionCallbackModuleJNI.MediaSettings_bg_opacity_set(swigCPtr, this, value);
  }
  
  public void setDuration(int value) {
    ActionCallbackModuleJNI.MediaSettings_duration_set(swigCPtr, this, value);
  }
  
  public void setFloating_wnd_info(FloatingInfo value) {
    ActionCallbackModuleJNI.MediaSettings_floating_wnd_info_set(swigCPtr, this, FloatingInfo.getCPtr(value), value);
  }
  
  public void setIs_visible(boolean value) {
    ActionCallbackModuleJNI.MediaSettings_is_visible_set(swigCPtr, this, value);
  }
  
  public void setPage(int value) {
    ActionCallbackModuleJNI.MediaSettings_page_set(swigCPtr, this, value);
  }
  
  public void setRepeat(int value) {
    ActionCallbackModuleJNI.MediaSettings_repeat_set(swigCPtr, this, value);
  }
  
  public void setShow_ui(boolean value) {
    ActionCallbackModuleJNI.MediaSettings_show_ui_set(swigCPtr, this, value);
  }
  
  public void setVolume(int value) {
    ActionCallbackModuleJNI.MediaSettings_volume_set(swigCPtr, this, value);
  }
  
  public void setWindow_type(int value) {
    ActionCallbackModuleJNI.MediaSettings_window_type_set(swigCPtr, this, value);
  }
  
  public MediaSettings() {
    this(ActionCallbackModuleJNI.new_MediaSettings__SWIG_0(), true);
  }
  
  public MediaSettings(boolean auto_play, String base_url, int bg_color, float bg_opacity, int duration, int page, int repeat, boolean is_visible, boolean show_ui, int volume, int window_type, FloatingInfo floating_wnd_info) {
    this(ActionCallbackModuleJNI.new_MediaSettings__SWIG_1(auto_play, base_url, bg_color, bg_opacity, duration, page, repeat, is_visible, show_ui, volume, window_type, FloatingInfo.getCPtr(floating_wnd_info), floating_wnd_info), true);
  }
  
  /**
   * Builds a new owned native object from the address of rhs; a null rhs is passed across as
   * address 0.
   */
  public MediaSettings(MediaSettings rhs) {
    this(ActionCallbackModuleJNI.new_MediaSettings__SWIG_2(MediaSettings.getCPtr(rhs), rhs), true);
  }
  
}
