/*
 * Binds the loading_window_ui_layout layout. Its root RelativeLayout is exposed both through
 * getRoot() and as loadLayout, and avi is the one child looked up by id. inflate hands the
 * inflated root to bind, which throws with the resource name if avi is missing.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingWindowUiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final RelativeLayout loadLayout;

  private LoadingWindowUiLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull RelativeLayout loadLayout) {
    this.rootView = rootView;
    this.avi = avi;
    this.loadLayout = loadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingWindowUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingWindowUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.loading_window_ui_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingWindowUiLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = rootView.findViewById(id);
      if (avi == null) {
        break missingId;
      }

      // loadLayout is the root cast, not a lookup; a root of another type throws
      // ClassCastException here.
      RelativeLayout loadLayout = (RelativeLayout) rootView;

      return new LoadingWindowUiLayoutBinding((RelativeLayout) rootView, avi, loadLayout);
    }
    // id still holds R.id.avi here, since that is the only lookup that can break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
