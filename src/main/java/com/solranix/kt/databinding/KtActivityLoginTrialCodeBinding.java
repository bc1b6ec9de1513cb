/*
 * Gives typed, non-null handles to the views of the kt_activity_login_trial_code layout, whose
 * root must be a LinearLayout. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or hand an already-inflated tree to bind directly. bind
 * resolves every child by resource ID and only then runs the private constructor, so an instance
 * exists only when every required view was found; otherwise bind throws instead of returning.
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

public final class KtActivityLoginTrialCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etTelNumber;

  @NonNull
  public final EditText etTrialCode;

  @NonNull
  public final LinearLayout llInputIdNumber;

  @NonNull
  public final LinearLayout llInputIdPhone;

  /**
   * llTop holds the same object as the root, because bind assigns the root to it rather than
   * searching for an ID.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView noCodeTip;

  private KtActivityLoginTrialCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etIdNumber, @NonNull EditText etTelNumber, @NonNull EditText etTrialCode,
      @NonNull LinearLayout llInputIdNumber, @NonNull LinearLayout llInputIdPhone,
      @NonNull LinearLayout llTop, @NonNull TextView noCodeTip) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etIdNumber = etIdNumber;
    this.etTelNumber = etTelNumber;
    this.etTrialCode = etTrialCode;
    this.llInputIdNumber = llInputIdNumber;
    this.llInputIdPhone = llInputIdPhone;
    this.llTop = llTop;
    this.noCodeTip = noCodeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityLoginTrialCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes are not resolved
    // against any parent and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityLoginTrialCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it;
    // attaching is left to the addView call below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_activity_login_trial_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityLoginTrialCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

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

      id = R.id.et_trial_code;
      EditText etTrialCode = rootView.findViewById(id);
      if (etTrialCode == null) {
        break missingId;
      }

      id = R.id.ll_input_id_number;
      LinearLayout llInputIdNumber = rootView.findViewById(id);
      if (llInputIdNumber == null) {
        break missingId;
      }

      id = R.id.ll_input_id_phone;
      LinearLayout llInputIdPhone = rootView.findViewById(id);
      if (llInputIdPhone == null) {
        break missingId;
      }

      // There is no ID lookup here: the root itself is taken as llTop, so this step never reaches
      // the missing-ID error, but the cast requires the root to be a LinearLayout and otherwise
      // throws ClassCastException.
      LinearLayout llTop = (LinearLayout) rootView;

      id = R.id.no_code_tip;
      TextView noCodeTip = rootView.findViewById(id);
      if (noCodeTip == null) {
        break missingId;
      }

      return new KtActivityLoginTrialCodeBinding((LinearLayout) rootView, btnLogin, etIdNumber,
          etTelNumber, etTrialCode, llInputIdNumber, llInputIdPhone, llTop, noCodeTip);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null; e.g. if
    // btn_login, et_id_number and et_tel_number resolve but et_trial_code does not, the fourth
    // lookup breaks out and the message carries et_trial_code's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
