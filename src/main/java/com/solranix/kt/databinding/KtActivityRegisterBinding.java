/*
 * Resolves the eleven views that the kt_activity_register layout must contain into public final
 * fields, with a RelativeLayout as the root. Both inflate overloads inflate the layout and pass
 * its root to bind. bind searches the tree for each ID in field order and builds the binding
 * through the private constructor only after all of them are found. A layout that lacks any of
 * these IDs makes bind throw a NullPointerException instead of returning a binding with null
 * fields, so callers can use every field without null checks.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class KtActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns the root of the inflated tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnVerification;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTelNumber;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivBack;

  /**
   * statusBar and viewBaselineVerification are typed as plain View, so bind accepts a view of any
   * class under those two IDs.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvReturnLogin;

  @NonNull
  public final TextView tvVerification;

  @NonNull
  public final View viewBaselineVerification;

  private KtActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegister,
      @NonNull Button btnVerification, @NonNull EditText etIdNumber, @NonNull EditText etName,
      @NonNull EditText etTelNumber, @NonNull EditText etVerification, @NonNull ImageView ivBack,
      @NonNull View statusBar, @NonNull TextView tvReturnLogin, @NonNull TextView tvVerification,
      @NonNull View viewBaselineVerification) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnVerification = btnVerification;
    this.etIdNumber = etIdNumber;
    this.etName = etName;
    this.etTelNumber = etTelNumber;
    this.etVerification = etVerification;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
    this.tvReturnLogin = tvReturnLogin;
    this.tvVerification = tvVerification;
    this.viewBaselineVerification = viewBaselineVerification;
  }

  /**
   * Returning RelativeLayout narrows the ViewBinding return type, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must put getRoot() into
    // a hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the root is attached at most once, by the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.kt_activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field order, so when several IDs are absent only the earliest one in this
    // sequence is reported.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_verification;
      Button btnVerification = rootView.findViewById(id);
      if (btnVerification == null) {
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

      id = R.id.et_tel_number;
      EditText etTelNumber = rootView.findViewById(id);
      if (etTelNumber == null) {
        break missingId;
      }

      id = R.id.et_verification;
      EditText etVerification = rootView.findViewById(id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // findViewById searches rootView and all of its descendants, so each of these views may sit
      // at any depth under the root.
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_return_login;
      TextView tvReturnLogin = rootView.findViewById(id);
      if (tvReturnLogin == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = rootView.findViewById(id);
      if (tvVerification == null) {
        break missingId;
      }

      id = R.id.view_baseline_verification;
      View viewBaselineVerification = rootView.findViewById(id);
      if (viewBaselineVerification == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root of another class throws
      // ClassCastException here, after every ID lookup has already passed.
      return new KtActivityRegisterBinding((RelativeLayout) rootView, btnRegister, btnVerification,
          etIdNumber, etName, etTelNumber, etVerification, ivBack, statusBar, tvReturnLogin,
          tvVerification, viewBaselineVerification);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which layout ID is absent instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
