/*
 * Wraps the item_count_history layout, whose root is a single TextView, in a binding; inflate
 * creates the view and bind wraps an existing one.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ItemCountHistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView object as the root; the layout has no separate child for it.
   */
  @NonNull
  public final TextView tvClearHistory;

  private ItemCountHistoryBinding(@NonNull TextView rootView, @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, so inflate returns the TextView and not the
    // parent; parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.item_count_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvClearHistory = (TextView) rootView;

    return new ItemCountHistoryBinding((TextView) rootView, tvClearHistory);
  }
}
