/*
 * Binds the kt_activity_login_face layout: a button, three edit texts, a text view and two linear
 * layouts. One of those layouts, llTop, is the root view itself and is not looked up. Both inflate
 * overloads create the tree and hand it to bind. bind finds the remaining IDs in order, throws a
 * NullPointerException naming the first one it cannot find, and otherwise fills the private
 * constructor.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class KtActivityLoginFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginFace;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llNoAuth;

  /**
   * llTop always refers to the same object that getRoot returns, because bind assigns rootView to
   * it instead of searching for it.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvNoAuthTip;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private KtActivityLoginFaceBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginFace,
      @NonNull EditText etIdNumber, @NonNull EditText etName, @NonNull EditText etPhoneNumber,
      @NonNull LinearLayout llNoAuth, @NonNull LinearLayout llTop, @NonNull TextView tvNoAuthTip) {
    this.rootView = rootView;
    this.btnLoginFace = btnLoginFace;
    this.etIdNumber = etIdNumber;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.llNoAuth = llNoAuth;
    this.llTop = llTop;
    this.tvNoAuthTip = tvNoAuthTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityLoginFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityLoginFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.kt_activity_login_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityLoginFaceBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Each lookup sets id first, so the throw below names the absent view. For example, if et_name
    // and ll_no_auth are both absent, only et_name is reported.
    missingId: {
      id = R.id.btn_login_face;
      Button btnLoginFace = rootView.findViewById(id);
      if (btnLoginFace == null) {
        break missingId;
      }

      id = R.id.et_id_number;
      EditText etIdNumber = rootView.findViewById(id);
      if (etIdNumber == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_no_auth;
      LinearLayout llNoAuth = rootView.findViewById(id);
      if (llNoAuth == null) {
        break missingId;
      }

      // This step does not update id and does not check for null, because the root cannot be
      // missing. If the root is not a LinearLayout, the cast throws ClassCastException here,
      // before tv_no_auth_tip is checked.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.tv_no_auth_tip;
      TextView tvNoAuthTip = rootView.findViewById(id);
      if (tvNoAuthTip == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llTop.
      return new KtActivityLoginFaceBinding((LinearLayout) rootView, btnLoginFace, etIdNumber,
          etName, etPhoneNumber, llNoAuth, llTop, tvNoAuthTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
