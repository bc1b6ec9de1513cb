/*
 * Gives typed access to the fragment_kt_screen_share layout, a ConstraintLayout root with an
 * AppCompatButton, an ImageView and two TextViews. Both inflate overloads end in bind, which looks
 * the four views up by id in order. It builds the binding through the private constructor only
 * when all are found, and otherwise throws a NullPointerException with the resource name of the
 * first missing id.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class FragmentKtScreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id btn_stop_share must be an AppCompatButton or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnStopShare;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvTips;

  /**
   * Bound to the id tv_tips_1; the field name drops the underscore before the digit.
   */
  @NonNull
  public final TextView tvTips1;

  private FragmentKtScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStopShare, @NonNull ImageView ivPhone, @NonNull TextView tvTips,
      @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.btnStopShare = btnStopShare;
    this.ivPhone = ivPhone;
    this.tvTips = tvTips;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_kt_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtScreenShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // btn_stop_share is checked first, so it is the one reported when every view is missing.
    missingId: {
      id = R.id.btn_stop_share;
      AppCompatButton btnStopShare = rootView.findViewById(id);
      if (btnStopShare == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_1;
      TextView tvTips1 = rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      // All four views were found; the ConstraintLayout cast must still match the layout's root
      // type.
      return new FragmentKtScreenShareBinding((ConstraintLayout) rootView, btnStopShare, ivPhone,
          tvTips, tvTips1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
