/*
 * Bundles what a media player is given in one native object: the PDF document, the screen
 * annotation, the rendition, an audio format string, a URL and a MediaSettings record. Getters
 * wrap the stored native pointers with the ownership flag set to false, or return null when the
 * address is 0. Setters and constructors pass each Java wrapper together with its address. Release
 * follows the same pattern as the other wrappers: delete() at most once, with finalize() as
 * fallback.
 */
package com.zaltero.sdk;

import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.Rendition;
import com.zaltero.sdk.pdf.annots.Screen;

public class PlayerArgs {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public PlayerArgs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PlayerArgs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        ActionCallbackModuleJNI.delete_PlayerArgs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getAudio_format() {
    return ActionCallbackModuleJNI.PlayerArgs_audio_format_get(swigCPtr, this);
  }
  
  public PDFDoc getDoc() {
    long cPtr = ActionCallbackModuleJNI.PlayerArgs_doc_get(swigCPtr, this);
    // Wrapped with the ownership flag set to false; an address of 0 means no document and gives
    // null.
    return (cPtr == 0) ? null : new PDFDoc(cPtr, false);
  }
  
  public MediaSettings getPlayer_settings() {
    long cPtr = ActionCallbackModuleJNI.PlayerArgs_player_settings_get(swigCPtr, this);
    // The returned MediaSettings does not own its native data, so its delete() only drops the
    // handle and never frees the settings held here.
    return (cPtr == 0) ? null : new MediaSettings(cPtr, false);
  }
  
  public Rendition getRendition() {
    long cPtr = ActionCallbackModuleJNI.PlayerArgs_rendition_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Rendition(cPtr, false);
  }
  
  public Screen getScreen_annot() {
    long cPtr = ActionCallbackModuleJNI.PlayerArgs_screen_annot_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Screen(cPtr, false);
  }
  
  public String getURL() {
    return ActionCallbackModuleJNI.PlayerArgs_URL_get(swigCPtr, this);
  }
  
  /**
   * Arguments run doc, screen, rendition, audio_format, url, player_settings; any null wrapper is
   * sent as address 0.
   */
  public void set(PDFDoc doc, Screen screen, Rendition rendition, String audio_format, String url, MediaSettings player_settings) {
    ActionCallbackModuleJNI.PlayerArgs_set(swigCPtr, this, PDFDoc.getCPtr(doc), doc, Screen.getCPtr(screen), screen, Rendition.getCPtr(rendition), rendition, audio_format, url, MediaSettings.getCPtr(player_settings), player_settings);
  }
  
  public void setAudio_format(String value) {
    ActionCallbackModuleJNI.PlayerArgs_audio_format_set(swigCPtr, this, value);
  }
  
  public void setDoc(PDFDoc value) {
    ActionCallbackModuleJNI.PlayerArgs_doc_set(swigCPtr, this, PDFDoc.getCPtr(value), value);
  }
  
  public void setPlayer_settings(MediaSettings value) {
    ActionCallbackModuleJNI.PlayerArgs_player_settings_set(swigCPtr, this, MediaSettings.getCPtr(value), value);
  }
  
  public void setRendition(Rendition value) {
    ActionCallbackModuleJNI.PlayerArgs_rendition_set(swigCPtr, this, Rendition.getCPtr(value), value);
  }
  
  public void setScreen_annot(Screen value) {
    ActionCallbackModuleJNI.PlayerArgs_screen_annot_set(swigCPtr, this, Screen.getCPtr(value), value);
  }
  
  public void setURL(String value) {
    ActionCallbackModuleJNI.PlayerArgs_URL_set(swigCPtr, this, value);
  }
  
  public PlayerArgs() {
    this(ActionCallbackModuleJNI.new_PlayerArgs__SWIG_0(), true);
  }
  
  /**
   * Takes arguments in the same order as set(); this wrapper owns the new native object.
   */
  public PlayerArgs(PDFDoc doc, Screen screen, Rendition rendition, String audio_format, String url, MediaSettings player_settings) {
    this(ActionCallbackModuleJNI.new_PlayerArgs__SWIG_1(PDFDoc.getCPtr(doc), doc, Screen.getCPtr(screen), screen, Rendition.getCPtr(rendition), rendition, audio_format, url, MediaSettings.getCPtr(player_settings), player_settings), true);
  }
  
  /**
   * Builds a new owned native object from the address of rhs; a null rhs becomes 0.
   */
  public PlayerArgs(PlayerArgs rhs) {
    this(ActionCallbackModuleJNI.new_PlayerArgs__SWIG_2(PlayerArgs.getCPtr(rhs), rhs), true);
  }
  
}
