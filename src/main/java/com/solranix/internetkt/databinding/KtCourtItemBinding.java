/*
 * Binds the kt_court_item layout, a LinearLayout root with one TextView, to typed fields; inflate
 * creates it and bind wraps an existing root, throwing when the text view is absent.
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

public final class KtCourtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curtName;

  /**
   * The root itself rather than a child, so llAll and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout llAll;

  private KtCourtItemBinding(@NonNull LinearLayout rootView, @NonNull TextView curtName,
      @NonNull LinearLayout llAll) {
    this.rootView = rootView;
    this.curtName = curtName;
    this.llAll = llAll;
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
    // The flag is not forwarded, so inflate returns the new LinearLayout; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.kt_court_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCourtItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.curt_name;
      TextView curtName = rootView.findViewById(id);
      if (curtName == null) {
        break missingId;
      }

      // This cast runs after the curt_name lookup, so a missing curt_name is reported first, and a
      // root of the wrong type fails next with ClassCastException.
      LinearLayout llAll = (LinearLayout) rootView;

      return new KtCourtItemBinding((LinearLayout) rootView, curtName, llAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
