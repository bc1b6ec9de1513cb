/*
 * Binds the kt_activity_register_success layout, whose root must be a LinearLayout, to three typed
 * view fields. The inflate overloads inflate the layout and delegate to bind, which looks up
 * btn_enter_into, iv_back and tv_read_second in that order. bind constructs the binding only if
 * all three exist; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class KtActivityRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnterInto;

  /**
   * The same iv_back ID is also looked up by the register binding; each lookup searches only its
   * own tree, so sharing the ID across layouts causes no clash.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvReadSecond;

  private KtActivityRegisterSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnterInto, @NonNull ImageView ivBack, @NonNull TextView tvReadSecond) {
    this.rootView = rootView;
    this.btnEnterInto = btnEnterInto;
    this.ivBack = ivBack;
    this.tvReadSecond = tvReadSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed to the inflater, the root cannot be attached twice; the only
    // attach is the explicit addView below.
    View root = inflater.inflate(R.layout.kt_activity_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityRegisterSuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_enter_into;
      Button btnEnterInto = rootView.findViewById(id);
      if (btnEnterInto == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_read_second;
      TextView tvReadSecond = rootView.findViewById(id);
      if (tvReadSecond == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type surfaces as a ClassCastException rather than as the missing-view error.
      return new KtActivityRegisterSuccessBinding((LinearLayout) rootView, btnEnterInto, ivBack,
          tvReadSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
