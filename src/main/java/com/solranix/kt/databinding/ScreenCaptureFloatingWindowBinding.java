/*
 * Binds screen_capture_floating_window: a LinearLayout root, also exposed as floatingScreen,
 * holding the ivScreenClose ImageView and the tvShare TextView, both found by id. inflate passes
 * the inflated root to bind, which casts it, looks up the two children in order and reports the
 * first missing one by resource name.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ScreenCaptureFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout floatingScreen;

  @NonNull
  public final ImageView ivScreenClose;

  @NonNull
  public final TextView tvShare;

  private ScreenCaptureFloatingWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout floatingScreen, @NonNull ImageView ivScreenClose,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.floatingScreen = floatingScreen;
    this.ivScreenClose = ivScreenClose;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCaptureFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCaptureFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent by hand, so bind sees the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_capture_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCaptureFloatingWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when both children exist, and no missing-id message is produced.
      LinearLayout floatingScreen = (LinearLayout) rootView;

      id = R.id.iv_screen_close;
      ImageView ivScreenClose = rootView.findViewById(id);
      if (ivScreenClose == null) {
        break missingId;
      }

      // Reached only if iv_screen_close was found, so a layout missing both views reports
      // iv_screen_close.
      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new ScreenCaptureFloatingWindowBinding((LinearLayout) rootView, floatingScreen,
          ivScreenClose, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
