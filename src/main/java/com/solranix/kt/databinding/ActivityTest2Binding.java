/*
 * Gives typed access to the two views of the activity_test2 layout, whose root is a
 * ConstraintLayout. The inflate overloads end in bind. bind finds a FrameLayout and a TextView by
 * id, then either builds the binding through the private constructor or throws, naming the first
 * id it could not find.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityTest2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view whose id is layout; the field name does not match the id.
   */
  @NonNull
  public final FrameLayout layout_2;

  @NonNull
  public final TextView shareBtn;

  private ActivityTest2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layout_2,
      @NonNull TextView shareBtn) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent.
    // Attaching, if asked for, is done by addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error names layout, not
      // share_btn.
      id = R.id.layout;
      FrameLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, the type getRoot declares.
      return new ActivityTest2Binding((ConstraintLayout) rootView, layout2, shareBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
