/*
 * Binds item_empty_view, a FrameLayout root with one required TextView, tvListEmpty. inflate
 * creates the tree and delegates to bind, which finds the TextView by id and throws a
 * NullPointerException naming tv_list_empty when it is absent.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ItemEmptyViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvListEmpty;

  private ItemEmptyViewBinding(FrameLayout rootView, TextView tvListEmpty) {
    this.rootView = rootView;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemEmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEmptyViewBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child lookup
      // has succeeded.
      return new ItemEmptyViewBinding((FrameLayout) rootView, tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
