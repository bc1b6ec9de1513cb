/*
 * Gives typed access to the fragment_case_info layout: a LinearLayout root with five TextViews,
 * two ImageViews...
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class FragmentCaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caseJudge;

  @NonNull
  public final TextView caseNumber;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView planNumber;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView rvPartys;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView trialStatus;

  /**
   * Parameters follow the same order as the lookups in bind, which passes the found views straight
   * through.
   */
  private FragmentCaseInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView caseJudge,
      @NonNull TextView caseNumber, @NonNull ImageView ivClose, @NonNull TextView noteTitle,
      @NonNull TextView planNumber, @NonNull RecyclerView rvPartys, @NonNull TextView startTime,
      @NonNull TextView trialStatus) {
    this.rootView = rootView;
    this.caseJudge = caseJudge;
    this.caseNumber = caseNumber;
    this.ivClose = ivClose;
    this.noteTitle = noteTitle;
    this.planNumber = planNumber;
    this.rvPartys = rvPartys;
    this.startTime = startTime;
    this.trialStatus = trialStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams. attachToRoot is false so the inflated
    // LinearLayout, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_case_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // All eight lookups share this block, and the first check that breaks decides the id in the
    // message. For example, if both note_title and start_time are absent, note_title is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.case_judge;
      TextView caseJudge = rootView.findViewById(id);
      if (caseJudge == null) {
        break missingId;
      }

      id = R.id.case_number;
      TextView caseNumber = rootView.findViewById(id);
      if (caseNumber == null) {
        break missingId;
      }

      // If the view with id iv_close is of another class, the assignment throws ClassCastException
      // here instead of the missing-view error.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.plan_number;
      TextView planNumber = rootView.findViewById(id);
      if (planNumber == null) {
        break missingId;
      }

      id = R.id.rv_partys;
      RecyclerView rvPartys = rootView.findViewById(id);
      if (rvPartys == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.trial_status;
      TextView trialStatus = rootView.findViewById(id);
      if (trialStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The LinearLayout cast requires the
      // layout's root to be of that type.
      return new FragmentCaseInfoBinding((LinearLayout) rootView, caseJudge, caseNumber, ivClose,
          noteTitle, planNumber, rvPartys, startTime, trialStatus);
    }
    // Runs only after a break, when id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
