/*
 * Binds the kt_activity_login_acount layout into typed fields: two buttons, three edit texts, a
 * linear layout, two text views and a plain View, under a LinearLayout root. Each inflate overload
 * creates the tree and calls bind. bind resolves the nine IDs one after another and fails with a
 * NullPointerException at the first one it cannot find. Otherwise it hands every view to the
 * private constructor, so a returned binding never holds a null field.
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

public final class KtActivityLoginAcountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnVerification;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etTelNumber;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final LinearLayout llInputIdNumber;

  @NonNull
  public final TextView noCodeTip;

  @NonNull
  public final TextView tvVerification;

  /**
   * Typed as plain View, so the element with view_baseline_verification may be any view class and
   * no cast can fail for it.
   */
  @NonNull
  public final View viewBaselineVerification;

  /**
   * Private, so instances come only from bind, after all lookups have succeeded.
   */
  private KtActivityLoginAcountBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnVerification, @NonNull EditText etIdNumber,
      @NonNull EditText etTelNumber, @NonNull EditText etVerification,
      @NonNull LinearLayout llInputIdNumber, @NonNull TextView noCodeTip,
      @NonNull TextView tvVerification, @NonNull View viewBaselineVerification) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnVerification = btnVerification;
    this.etIdNumber = etIdNumber;
    this.etTelNumber = etTelNumber;
    this.etVerification = etVerification;
    this.llInputIdNumber = llInputIdNumber;
    this.noCodeTip = noCodeTip;
    this.tvVerification = tvVerification;
    this.viewBaselineVerification = viewBaselineVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityLoginAcountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot build layout params for the root, so the caller has to
    // supply them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityLoginAcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView call below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_activity_login_acount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityLoginAcountBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // id is overwritten before each lookup, so after a break it names the missing view. For
    // example, if et_tel_number and tv_verification are both absent, the lookups stop at
    // et_tel_number and only that ID is reported.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_verification;
      Button btnVerification = rootView.findViewById(id);
      if (btnVerification == null) {
        break missingId;
      }

      // R.id.et_id_number is the same integer that KtActivityLoginFaceBinding looks up. The search
      // is limited to this rootView's subtree, so the two layouts do not pick up each other's
      // field.
      id = R.id.et_id_number;
      EditText etIdNumber = rootView.findViewById(id);
      if (etIdNumber == null) {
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

      id = R.id.ll_input_id_number;
      LinearLayout llInputIdNumber = rootView.findViewById(id);
      if (llInputIdNumber == null) {
        break missingId;
      }

      id = R.id.no_code_tip;
      TextView noCodeTip = rootView.findViewById(id);
      if (noCodeTip == null) {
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

      // The root is cast to LinearLayout only after every lookup returned non-null, so a wrong
      // root type surfaces as ClassCastException rather than as a missing-view message.
      return new KtActivityLoginAcountBinding((LinearLayout) rootView, btnLogin, btnVerification,
          etIdNumber, etTelNumber, etVerification, llInputIdNumber, noCodeTip, tvVerification,
          viewBaselineVerification);
    }
    // getResourceName converts the integer ID into its package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
