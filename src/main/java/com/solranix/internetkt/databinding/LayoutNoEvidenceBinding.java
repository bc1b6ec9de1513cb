/*
 * Binds the layout_no_evidence layout, a FrameLayout root holding the tv_empty_view_tip TextView,
 * to typed fields. inflate creates it and passes the root to bind, which returns a binding only
 * when that text view is found.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class LayoutNoEvidenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvEmptyViewTip;

  private LayoutNoEvidenceBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEmptyViewTip) {
    this.rootView = rootView;
    this.tvEmptyViewTip = tvEmptyViewTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false, so it returns the new root instead of the parent; attaching is done by
    // addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoEvidenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_empty_view_tip;
      TextView tvEmptyViewTip = rootView.findViewById(id);
      if (tvEmptyViewTip == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a non-FrameLayout root with the text view
      // present throws ClassCastException here.
      return new LayoutNoEvidenceBinding((FrameLayout) rootView, tvEmptyViewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
