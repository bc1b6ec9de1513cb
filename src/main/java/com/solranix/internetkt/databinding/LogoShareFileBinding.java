/*
 * Wraps the logo_share_file layout, whose root is one TextView, in a binding with that view
 * exposed as tvBtnShare.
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

public final class LogoShareFileBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root; bind assigns the root to both fields.
   */
  @NonNull
  public final TextView tvBtnShare;

  private LogoShareFileBinding(@NonNull TextView rootView, @NonNull TextView tvBtnShare) {
    this.rootView = rootView;
    this.tvBtnShare = tvBtnShare;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new TextView rather than the parent because attach is false here; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.logo_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoShareFileBinding bind(@NonNull View rootView) {
    // The only check in bind; with no id lookup, a wrong root type shows up only as a
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvBtnShare = (TextView) rootView;

    return new LogoShareFileBinding((TextView) rootView, tvBtnShare);
  }
}
