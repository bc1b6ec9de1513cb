/*
 * Binds the kt_activity_case_detail layout. It has sixteen text views, paired so that each name
 * such as caseNum has a matching caseNumStr, and two linear layouts, llJudge and partyBox. Both
 * inflate overloads create the tree and then call bind. bind looks up every ID in a fixed order,
 * stops at the first one it cannot find, and throws a NullPointerException naming that resource.
 * If all are found, it builds the binding through the private constructor, so an instance always
 * holds non-null references to every view.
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

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from. A new tree needs a new call to bind.
 */
public final class KtActivityCaseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caseBegintime;

  @NonNull
  public final TextView caseBegintimeStr;

  @NonNull
  public final TextView caseDis;

  @NonNull
  public final TextView caseDisStr;

  @NonNull
  public final TextView caseKtTime;

  @NonNull
  public final TextView caseKtTimeStr;

  @NonNull
  public final TextView caseMainJudge;

  @NonNull
  public final TextView caseMainJudgeStr;

  @NonNull
  public final TextView caseNum;

  @NonNull
  public final TextView caseNumStr;

  @NonNull
  public final TextView caseReson;

  @NonNull
  public final TextView caseResonStr;

  @NonNull
  public final TextView caseTimes;

  @NonNull
  public final TextView caseTimesStr;

  @NonNull
  public final TextView courtName;

  @NonNull
  public final TextView courtNameStr;

  /**
   * llJudge and partyBox are typed LinearLayout, so the views carrying ll_judge and party_box must
   * be LinearLayouts or a subclass. Otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llJudge;

  @NonNull
  public final LinearLayout partyBox;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind reaches it
   * only after every lookup succeeded.
   */
  private KtActivityCaseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView caseBegintime, @NonNull TextView caseBegintimeStr,
      @NonNull TextView caseDis, @NonNull TextView caseDisStr, @NonNull TextView caseKtTime,
      @NonNull TextView caseKtTimeStr, @NonNull TextView caseMainJudge,
      @NonNull TextView caseMainJudgeStr, @NonNull TextView caseNum,
      @NonNull TextView caseNumStr, @NonNull TextView caseReson, @NonNull TextView caseResonStr,
      @NonNull TextView caseTimes, @NonNull TextView caseTimesStr, @NonNull TextView courtName,
      @NonNull TextView courtNameStr, @NonNull LinearLayout llJudge,
      @NonNull LinearLayout partyBox) {
    this.rootView = rootView;
    this.caseBegintime = caseBegintime;
    this.caseBegintimeStr = caseBegintimeStr;
    this.caseDis = caseDis;
    this.caseDisStr = caseDisStr;
    this.caseKtTime = caseKtTime;
    this.caseKtTimeStr = caseKtTimeStr;
    this.caseMainJudge = caseMainJudge;
    this.caseMainJudgeStr = caseMainJudgeStr;
    this.caseNum = caseNum;
    this.caseNumStr = caseNumStr;
    this.caseReson = caseReson;
    this.caseResonStr = caseResonStr;
    this.caseTimes = caseTimes;
    this.caseTimesStr = caseTimesStr;
    this.courtName = courtName;
    this.courtNameStr = courtNameStr;
    this.llJudge = llJudge;
    this.partyBox = partyBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityCaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the returned root
    // carries none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params and is not attached there.
    // Attaching happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_activity_case_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityCaseDetailBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the absent view. Only the
    // first missing view in this order is reported: if both case_dis and court_name are absent,
    // the message names case_dis.
    missingId: {
      id = R.id.case_begintime;
      // findViewById searches rootView itself and all its descendants and returns the first match,
      // so if two views share an ID only one of them is bound.
      TextView caseBegintime = rootView.findViewById(id);
      if (caseBegintime == null) {
        break missingId;
      }

      id = R.id.case_begintime_str;
      TextView caseBegintimeStr = rootView.findViewById(id);
      if (caseBegintimeStr == null) {
        break missingId;
      }

      id = R.id.case_dis;
      TextView caseDis = rootView.findViewById(id);
      if (caseDis == null) {
        break missingId;
      }

      id = R.id.case_dis_str;
      TextView caseDisStr = rootView.findViewById(id);
      if (caseDisStr == null) {
        break missingId;
      }

      id = R.id.case_kt_time;
      TextView caseKtTime = rootView.findViewById(id);
      if (caseKtTime == null) {
        break missingId;
      }

      id = R.id.case_kt_time_str;
      TextView caseKtTimeStr = rootView.findViewById(id);
      if (caseKtTimeStr == null) {
        break missingId;
      }

      id = R.id.case_main_judge;
      TextView caseMainJudge = rootView.findViewById(id);
      if (caseMainJudge == null) {
        break missingId;
      }

      id = R.id.case_main_judge_str;
      TextView caseMainJudgeStr = rootView.findViewById(id);
      if (caseMainJudgeStr == null) {
        break missingId;
      }

      id = R.id.case_num;
      TextView caseNum = rootView.findViewById(id);
      if (caseNum == null) {
        break missingId;
      }

      id = R.id.case_num_str;
      TextView caseNumStr = rootView.findViewById(id);
      if (caseNumStr == null) {
        break missingId;
      }

      id = R.id.case_reson;
      TextView caseReson = rootView.findViewById(id);
      if (caseReson == null) {
        break missingId;
      }

      id = R.id.case_reson_str;
      TextView caseResonStr = rootView.findViewById(id);
      if (caseResonStr == null) {
        break missingId;
      }

      id = R.id.case_times;
      TextView caseTimes = rootView.findViewById(id);
      if (caseTimes == null) {
        break missingId;
      }

      id = R.id.case_times_str;
      TextView caseTimesStr = rootView.findViewById(id);
      if (caseTimesStr == null) {
        break missingId;
      }

      id = R.id.court_name;
      TextView courtName = rootView.findViewById(id);
      if (courtName == null) {
        break missingId;
      }

      id = R.id.court_name_str;
      TextView courtNameStr = rootView.findViewById(id);
      if (courtNameStr == null) {
        break missingId;
      }

      // The lookup result is assigned to a LinearLayout variable, so a view with this ID of
      // another type raises ClassCastException here rather than being reported as missing.
      id = R.id.ll_judge;
      LinearLayout llJudge = rootView.findViewById(id);
      if (llJudge == null) {
        break missingId;
      }

      id = R.id.party_box;
      LinearLayout partyBox = rootView.findViewById(id);
      if (partyBox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it is reached only after all
      // eighteen lookups returned non-null.
      return new KtActivityCaseDetailBinding((LinearLayout) rootView, caseBegintime,
          caseBegintimeStr, caseDis, caseDisStr, caseKtTime, caseKtTimeStr, caseMainJudge,
          caseMainJudgeStr, caseNum, caseNumStr, caseReson, caseResonStr, caseTimes,
          caseTimesStr, courtName, courtNameStr, llJudge, partyBox);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message shows which layout ID is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
