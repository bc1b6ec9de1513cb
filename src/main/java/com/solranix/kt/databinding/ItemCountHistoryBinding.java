/*
 * Binds item_count_history, a layout whose root is itself the TextView tvClearHistory. bind
 * performs no id lookups: it rejects null and casts the given view, so both fields refer to the
 * same object.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ItemCountHistoryBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvClearHistory;

  private ItemCountHistoryBinding(TextView rootView, TextView tvClearHistory) {
    this.rootView = rootView;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemCountHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCountHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_count_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCountHistoryBinding bind(View rootView) {
    // Without this check a null would pass both casts and yield a binding with null fields, since
    // no method is called on rootView; a non-TextView root throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvClearHistory = (TextView) rootView;

    return new ItemCountHistoryBinding((TextView) rootView, tvClearHistory);
  }
}
