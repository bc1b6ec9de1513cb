/*
 * Wraps the kt_item_case_detail_party layout, a LinearLayout holding the caseParty1 and
 * caseParty1Str text views. Callers either inflate it, optionally adding it to a parent, or bind
 * an existing view. Both paths end in bind, which resolves the two ids under the root and throws
 * NullPointerException naming the first one absent.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**案件详情-当事人控件*/
public final class KtItemCaseDetailPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caseParty1;

  @NonNull
  public final TextView caseParty1Str;

  private KtItemCaseDetailPartyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView caseParty1, @NonNull TextView caseParty1Str) {
    this.rootView = rootView;
    this.caseParty1 = caseParty1;
    this.caseParty1Str = caseParty1Str;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemCaseDetailPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemCaseDetailPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so the parent only provides layout parameters; attachToParent
    // set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kt_item_case_detail_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemCaseDetailPartyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.case_party1;
      TextView caseParty1 = rootView.findViewById(id);
      if (caseParty1 == null) {
        break missingId;
      }

      id = R.id.case_party1_str;
      TextView caseParty1Str = rootView.findViewById(id);
      if (caseParty1Str == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // both children were found.
      return new KtItemCaseDetailPartyBinding((LinearLayout) rootView, caseParty1, caseParty1Str);
    }
    // id still holds the value of the failing lookup, for example R.id.case_party1_str when only
    // the second view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
