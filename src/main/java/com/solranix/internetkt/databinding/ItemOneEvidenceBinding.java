/*
 * Binds the item_one_evidence layout, a FrameLayout root holding two ImageViews and a
 * LinearLayout, to typed fields. inflate builds the layout and calls bind, which checks the three
 * ids in turn and either returns a fully filled binding or throws naming the first id not found.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ItemOneEvidenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself, so flAll and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flAll;

  @NonNull
  public final ImageView imgDisplay;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llDelete;

  private ItemOneEvidenceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAll,
      @NonNull ImageView imgDisplay, @NonNull ImageView ivDel, @NonNull LinearLayout llDelete) {
    this.rootView = rootView;
    this.flAll = flAll;
    this.imgDisplay = imgDisplay;
    this.ivDel = ivDel;
    this.llDelete = llDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOneEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOneEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to inflate is false, so the new FrameLayout is returned; attaching, when
    // asked, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_one_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOneEvidenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing id could be reported.
      FrameLayout flAll = (FrameLayout) rootView;

      id = R.id.img_display;
      ImageView imgDisplay = rootView.findViewById(id);
      if (imgDisplay == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      return new ItemOneEvidenceBinding((FrameLayout) rootView, flAll, imgDisplay, ivDel,
          llDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
