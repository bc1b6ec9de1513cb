/*
 * Gives typed access to the views of the kt_item_live_case list item: case text views such as
 * caseNum, caseState, caseKtStatus with caseKtStatusStr and caseParty1 with caseParty1Str, five
 * RelativeLayout rows, an evidence row, a timer layout and several tv text views. inflate always
 * produces a tree that the inflater has not attached and hands it to bind. bind resolves
 * twenty-seven ids under the root in a fixed order. If all are found, the private constructor
 * stores them in final fields; the first missing id stops the search and is reported in a
 * NullPointerException. The binding keeps no other state.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**视频直播列表控件*/
public final class KtItemLiveCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root, cast to LinearLayout, here instead of
   * searching for an id.
   */
  @NonNull
  public final LinearLayout baseSwipeItemContainer;

  @NonNull
  public final TextView caseKtStatus;

  @NonNull
  public final TextView caseKtStatusStr;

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
  public final TextView caseParty1;

  @NonNull
  public final TextView caseParty1Str;

  @NonNull
  public final TextView caseParty2;

  @NonNull
  public final TextView caseParty2Str;

  @NonNull
  public final TextView caseState;

  @NonNull
  public final LinearLayout llEvidence;

  @NonNull
  public final RelativeLayout rlKtStatus;

  @NonNull
  public final RelativeLayout rlKtTime;

  @NonNull
  public final RelativeLayout rlMainJudge;

  @NonNull
  public final RelativeLayout rlParty1;

  @NonNull
  public final RelativeLayout rlParty2;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCourtBroEnter;

  @NonNull
  public final TextView tvEvidenceShowEnter;

  @NonNull
  public final TextView tvEvidences;

  @NonNull
  public final TextView tvImEnter;

  @NonNull
  public final TextView tvMaterials;

  @NonNull
  public final TextView tvTimer;

  /**
   * Typed as TextView despite its name; the layout's view with this id must be a TextView, or the
   * implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextView viewSplitLine;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. The order
   * must match the new call in bind exactly, because most parameters share the TextView type and a
   * swap would still compile.
   */
  private KtItemLiveCaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseSwipeItemContainer, @NonNull TextView caseKtStatus,
      @NonNull TextView caseKtStatusStr, @NonNull TextView caseKtTime,
      @NonNull TextView caseKtTimeStr, @NonNull TextView caseMainJudge,
      @NonNull TextView caseMainJudgeStr, @NonNull TextView caseNum,
      @NonNull TextView caseParty1, @NonNull TextView caseParty1Str,
      @NonNull TextView caseParty2, @NonNull TextView caseParty2Str,
      @NonNull TextView caseState, @NonNull LinearLayout llEvidence,
      @NonNull RelativeLayout rlKtStatus, @NonNull RelativeLayout rlKtTime,
      @NonNull RelativeLayout rlMainJudge, @NonNull RelativeLayout rlParty1,
      @NonNull RelativeLayout rlParty2, @NonNull LinearLayout timerLayout,
      @NonNull TextView tvApply, @NonNull TextView tvCourtBroEnter,
      @NonNull TextView tvEvidenceShowEnter, @NonNull TextView tvEvidences,
      @NonNull TextView tvImEnter, @NonNull TextView tvMaterials, @NonNull TextView tvTimer,
      @NonNull TextView viewSplitLine) {
    this.rootView = rootView;
    this.baseSwipeItemContainer = baseSwipeItemContainer;
    this.caseKtStatus = caseKtStatus;
    this.caseKtStatusStr = caseKtStatusStr;
    this.caseKtTime = caseKtTime;
    this.caseKtTimeStr = caseKtTimeStr;
    this.caseMainJudge = caseMainJudge;
    this.caseMainJudgeStr = caseMainJudgeStr;
    this.caseNum = caseNum;
    this.caseParty1 = caseParty1;
    this.caseParty1Str = caseParty1Str;
    this.caseParty2 = caseParty2;
    this.caseParty2Str = caseParty2Str;
    this.caseState = caseState;
    this.llEvidence = llEvidence;
    this.rlKtStatus = rlKtStatus;
    this.rlKtTime = rlKtTime;
    this.rlMainJudge = rlMainJudge;
    this.rlParty1 = rlParty1;
    this.rlParty2 = rlParty2;
    this.timerLayout = timerLayout;
    this.tvApply = tvApply;
    this.tvCourtBroEnter = tvCourtBroEnter;
    this.tvEvidenceShowEnter = tvEvidenceShowEnter;
    this.tvEvidences = tvEvidences;
    this.tvImEnter = tvImEnter;
    this.tvMaterials = tvMaterials;
    this.tvTimer = tvTimer;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemLiveCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemLiveCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree, so a non-null parent only supplies layout parameters.
    // addView below runs only when attachToParent is true, so a null parent with true fails there.
    View root = inflater.inflate(R.layout.kt_item_live_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemLiveCaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves this labeled block with id set to the lookup that failed, skipping the
    // constructor and reaching the exception code after the block.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException rather than reporting a missing id.
      LinearLayout baseSwipeItemContainer = (LinearLayout) rootView;

      id = R.id.case_kt_status;
      // findViewById searches rootView and its descendants and casts the match to the declared
      // type; a view of another class under this id throws ClassCastException rather than breaking
      // out.
      TextView caseKtStatus = rootView.findViewById(id);
      if (caseKtStatus == null) {
        break missingId;
      }

      id = R.id.case_kt_status_str;
      TextView caseKtStatusStr = rootView.findViewById(id);
      if (caseKtStatusStr == null) {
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

      // case_party1 is also used by the party detail item; the id constants are shared, but this
      // lookup searches only the tree passed to bind.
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

      id = R.id.case_party2;
      TextView caseParty2 = rootView.findViewById(id);
      if (caseParty2 == null) {
        break missingId;
      }

      id = R.id.case_party2_str;
      TextView caseParty2Str = rootView.findViewById(id);
      if (caseParty2Str == null) {
        break missingId;
      }

      id = R.id.case_state;
      TextView caseState = rootView.findViewById(id);
      if (caseState == null) {
        break missingId;
      }

      id = R.id.ll_evidence;
      LinearLayout llEvidence = rootView.findViewById(id);
      if (llEvidence == null) {
        break missingId;
      }

      id = R.id.rl_kt_status;
      RelativeLayout rlKtStatus = rootView.findViewById(id);
      if (rlKtStatus == null) {
        break missingId;
      }

      id = R.id.rl_kt_time;
      RelativeLayout rlKtTime = rootView.findViewById(id);
      if (rlKtTime == null) {
        break missingId;
      }

      id = R.id.rl_main_judge;
      RelativeLayout rlMainJudge = rootView.findViewById(id);
      if (rlMainJudge == null) {
        break missingId;
      }

      id = R.id.rl_party1;
      RelativeLayout rlParty1 = rootView.findViewById(id);
      if (rlParty1 == null) {
        break missingId;
      }

      id = R.id.rl_party2;
      RelativeLayout rlParty2 = rootView.findViewById(id);
      if (rlParty2 == null) {
        break missingId;
      }

      // The order of lookups matters only when several views are missing: the earliest one in this
      // sequence is the one reported.
      id = R.id.timer_layout;
      LinearLayout timerLayout = rootView.findViewById(id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_court_bro_enter;
      TextView tvCourtBroEnter = rootView.findViewById(id);
      if (tvCourtBroEnter == null) {
        break missingId;
      }

      id = R.id.tv_evidence_show_enter;
      TextView tvEvidenceShowEnter = rootView.findViewById(id);
      if (tvEvidenceShowEnter == null) {
        break missingId;
      }

      id = R.id.tv_evidences;
      TextView tvEvidences = rootView.findViewById(id);
      if (tvEvidences == null) {
        break missingId;
      }

      id = R.id.tv_im_enter;
      TextView tvImEnter = rootView.findViewById(id);
      if (tvImEnter == null) {
        break missingId;
      }

      id = R.id.tv_materials;
      TextView tvMaterials = rootView.findViewById(id);
      if (tvMaterials == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      TextView viewSplitLine = rootView.findViewById(id);
      if (viewSplitLine == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; rootView is passed twice, once as
      // the root and once as baseSwipeItemContainer.
      return new KtItemLiveCaseBinding((LinearLayout) rootView, baseSwipeItemContainer, caseKtStatus,
          caseKtStatusStr, caseKtTime, caseKtTimeStr, caseMainJudge, caseMainJudgeStr, caseNum,
          caseParty1, caseParty1Str, caseParty2, caseParty2Str, caseState, llEvidence, rlKtStatus,
          rlKtTime, rlMainJudge, rlParty1, rlParty2, timerLayout, tvApply, tvCourtBroEnter,
          tvEvidenceShowEnter, tvEvidences, tvImEnter, tvMaterials, tvTimer, viewSplitLine);
    }
    // For example, if tv_timer and view_split_line are both absent, id holds R.id.tv_timer because
    // the search stops there, and getResourceName turns it into the full package:id/tv_timer name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
