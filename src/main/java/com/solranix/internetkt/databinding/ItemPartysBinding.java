/*
 * Wraps one inflated item_partys layout, keeping its root LinearLayout and two TextViews so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and pass
 * the root to bind, which finds each child view by ID and fails at once if one is absent.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

@SuppressWarnings("UnusedDeclaration")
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
    // Inflation always passes false for attaching, so the parent only supplies layout parameters;
    // the view is added to the parent separately below when requested.
    View root = inflater.inflate(R.layout.item_partys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartysBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out of this block leaves id naming the
    // first missing view for the error message.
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

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPartysBinding((LinearLayout) rootView, tvLitigationStatus, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
