/*
 * Binds the live-screen layout under a FrameLayout root: several FrameLayout containers, a
 * centered LinearLayout, a camera-switch icon, and two nested bindings for included layouts. bind
 * resolves views in a fixed order. For the included head and bottom toolbar it finds the include's
 * root view by ID and passes it to that binding's own bind. Any missing ID here throws
 * NullPointerException, and no partial binding is returned.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityKtLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flForbidden;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Nested binding for the include found under head_layout; it gives typed access to that included
   * layout rather than a plain View.
   */
  @NonNull
  public final KtLiveHeadBinding headLayout;

  @NonNull
  public final LinearLayout llForbiddenCenter;

  @NonNull
  public final FrameLayout mainViewLayout;

  @NonNull
  public final FrameLayout overLayout;

  @NonNull
  public final IncludeKtMainBottomToolbarBinding rlBottom;

  @NonNull
  public final ImageView switchCamera;

  private ActivityKtLiveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flForbidden,
      @NonNull FrameLayout flLoading, @NonNull KtLiveHeadBinding headLayout,
      @NonNull LinearLayout llForbiddenCenter, @NonNull FrameLayout mainViewLayout,
      @NonNull FrameLayout overLayout, @NonNull IncludeKtMainBottomToolbarBinding rlBottom,
      @NonNull ImageView switchCamera) {
    this.rootView = rootView;
    this.flForbidden = flForbidden;
    this.flLoading = flLoading;
    this.headLayout = headLayout;
    this.llForbiddenCenter = llForbiddenCenter;
    this.mainViewLayout = mainViewLayout;
    this.overLayout = overLayout;
    this.rlBottom = rlBottom;
    this.switchCamera = switchCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kt_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_forbidden;
      FrameLayout flForbidden = rootView.findViewById(id);
      if (flForbidden == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.head_layout;
      // Looked up as a plain View because only the include's root is needed here; the typed
      // binding comes from KtLiveHeadBinding.bind on the next line.
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // any later ID in this method is checked.
      KtLiveHeadBinding binding_headLayout = KtLiveHeadBinding.bind(headLayout);

      id = R.id.ll_forbidden_center;
      LinearLayout llForbiddenCenter = rootView.findViewById(id);
      if (llForbiddenCenter == null) {
        break missingId;
      }

      id = R.id.main_view_layout;
      FrameLayout mainViewLayout = rootView.findViewById(id);
      if (mainViewLayout == null) {
        break missingId;
      }

      id = R.id.over_layout;
      FrameLayout overLayout = rootView.findViewById(id);
      if (overLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      View rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }
      // Same pattern as the head include: the null check above guards only the include root, and
      // the nested bind is then called on that root.
      IncludeKtMainBottomToolbarBinding binding_rlBottom = IncludeKtMainBottomToolbarBinding.bind(rlBottom);

      id = R.id.switch_camera;
      ImageView switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout, matching the return type of
      // getRoot.
      return new ActivityKtLiveBinding((FrameLayout) rootView, flForbidden, flLoading,
          binding_headLayout, llForbiddenCenter, mainViewLayout, overLayout, binding_rlBottom,
          switchCamera);
    }
    // Only reached after a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
