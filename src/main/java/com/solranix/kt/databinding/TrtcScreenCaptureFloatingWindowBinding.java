/*
 * Binds trtc_screen_capture_floating_window, whose root is a BaseFloatingView; no child views are
 * looked up, so the binding just carries that root for getRoot().
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.solranix.kt.live.videolayout.BaseFloatingView;

public final class TrtcScreenCaptureFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final BaseFloatingView rootView;

  private TrtcScreenCaptureFloatingWindowBinding(@NonNull BaseFloatingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BaseFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcScreenCaptureFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrtcScreenCaptureFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.trtc_screen_capture_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcScreenCaptureFloatingWindowBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null; without it a null root would yield a binding
    // whose getRoot() returns null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a BaseFloatingView.
    return new TrtcScreenCaptureFloatingWindowBinding((BaseFloatingView) rootView);
  }
}
