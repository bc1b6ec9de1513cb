/*
 * Binds the kt_court_item layout, a LinearLayout root holding one TextView found by the curt_name
 * ID. The inflate overloads inflate the layout and hand the root to bind. bind returns a binding
 * only when that TextView exists and throws a NullPointerException naming the ID otherwise.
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

public final class KtCourtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curtName;

  private KtCourtItemBinding(@NonNull LinearLayout rootView, @NonNull TextView curtName) {
    this.rootView = rootView;
    this.curtName = curtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCourtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCourtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent lets the root take layout params from it even when attachToParent is false
    // and the root is not added to it here.
    View root = inflater.inflate(R.layout.kt_court_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCourtItemBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, break out to the error below.
    int id;
    missingId: {
      id = R.id.curt_name;
      TextView curtName = rootView.findViewById(id);
      if (curtName == null) {
        break missingId;
      }

      // Reached only after curt_name was found; the cast requires the layout's root to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new KtCourtItemBinding((LinearLayout) rootView, curtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
