/*
 * Java handle for a native media player. Play, stop, seek, close and release are forwarded to the
 * native object, getState returns an int, and getPlayerSettings returns a new owned MediaSettings
 * wrapper. No finalizer is defined and the only constructor takes an existing pointer.
 */
package com.zaltero.sdk;

public class MediaPlayerCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MediaPlayerCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MediaPlayerCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    ActionCallbackModuleJNI.MediaPlayerCallback_close(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared before the throw, so an owned handle throws on its first delete, and
        // a second call zeroes its pointer without error.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public MediaSettings getPlayerSettings() {
    return new MediaSettings(ActionCallbackModuleJNI.MediaPlayerCallback_getPlayerSettings(swigCPtr, this), true);
  }

  public int getState() {
    return ActionCallbackModuleJNI.MediaPlayerCallback_getState(swigCPtr, this);
  }

  public boolean play() {
    return ActionCallbackModuleJNI.MediaPlayerCallback_play(swigCPtr, this);
  }

  public void release() {
    ActionCallbackModuleJNI.MediaPlayerCallback_release(swigCPtr, this);
  }

  public boolean seek(int pos) {
    return ActionCallbackModuleJNI.MediaPlayerCallback_seek(swigCPtr, this, pos);
  }

  public boolean stop() {
    return ActionCallbackModuleJNI.MediaPlayerCallback_stop(swigCPtr, this);
  }

/* media state : e_open 
    e_close 
    e_playing 
    e_stop 
    e_suspend */
  public final static int e_JSMediaPlayerStateOpen = 0;
  /**
   * With Open as 0, the states run from 0 to 4 in the order listed in the comment above.
   */
  public final static int e_JSMediaPlayerStateClose = 1;
  public final static int e_JSMediaPlayerStatePlaying = 2;
  public final static int e_JSMediaPlayerStateStop = 3;
  public final static int e_JSMediaPlayerStateSuspend = 4;

}
