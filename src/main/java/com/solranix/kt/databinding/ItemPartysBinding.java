/*
 * Holds direct references to the two text views of the item_partys layout so callers need no
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind finds
 * each child by ID, checks that it is present, and hands the root and both children to the private
 * constructor. bind can also be called on a view tree that is already inflated, as long as its
 * root is a LinearLayout.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ItemPartysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLitigationStatus;

  @NonNull
  public final TextView tvName;

  private ItemPartysBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLitigationStatus, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvLitigationStatus = tvLitigationStatus;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done in the next step, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_partys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartysBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Leaving this block early skips the return and falls through to the throw, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.tv_litigation_status;
      TextView tvLitigationStatus = rootView.findViewById(id);
      if (tvLitigationStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPartysBinding((LinearLayout) rootView, tvLitigationStatus, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
