/*
 * Binds the kt_fragment_grid_live layout, a RelativeLayout root holding a FloatingActionButton and
 * a GridVideoLayout, to typed fields. The inflate overloads end in bind, which looks up the two
 * child IDs and also exposes the root a second time as rlAll. Construction happens only after both
 * lookups succeed; a missing child ends in a NullPointerException naming its ID.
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
import com.solranix.kt.live.videolayout.GridVideoLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class KtFragmentGridLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabScreenRotate;

  /**
   * rlAll and the private rootView refer to the same RelativeLayout object, so a change made
   * through either affects the root.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final GridVideoLayout videoViewLayout;

  private KtFragmentGridLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabScreenRotate, @NonNull RelativeLayout rlAll,
      @NonNull GridVideoLayout videoViewLayout) {
    this.rootView = rootView;
    this.fabScreenRotate = fabScreenRotate;
    this.rlAll = rlAll;
    this.videoViewLayout = videoViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentGridLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentGridLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_fragment_grid_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtFragmentGridLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fab_screen_rotate;
      FloatingActionButton fabScreenRotate = rootView.findViewById(id);
      if (fabScreenRotate == null) {
        break missingId;
      }

      // rlAll is taken from the root by cast instead of by findViewById, so it never triggers the
      // missing-view error; a root that is not a RelativeLayout throws ClassCastException here,
      // before video_view_layout is checked.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.video_view_layout;
      // The layout must declare GridVideoLayout, or a subclass of it, under this ID for the
      // assignment to succeed.
      GridVideoLayout videoViewLayout = rootView.findViewById(id);
      if (videoViewLayout == null) {
        break missingId;
      }

      return new KtFragmentGridLiveBinding((RelativeLayout) rootView, fabScreenRotate, rlAll,
          videoViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
