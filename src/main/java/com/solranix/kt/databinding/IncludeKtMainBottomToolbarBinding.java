/*
 * Binds the include_kt_main_bottom_toolbar layout, a LinearLayout root holding 28 required child
 * views: 13 ImageViews, 13 RelativeLayouts and 2 TextViews. The inflate overloads create the tree
 * and call bind, which looks each child up by id in a fixed order and builds the binding only if
 * every one is found. The private constructor assigns all fields once, so a binding keeps the same
 * view objects for its whole life and callers reach the toolbar's views without further lookups.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class IncludeKtMainBottomToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind obtains it by casting the view it is given,
   * not by an id lookup.
   */
  private final LinearLayout rootView;

  /**
   * ImageView fields, one per iv_ id; most share a suffix with an rl_ field below, but ivEnterNote
   * has no rlEnterNote and rlEnterRecord has no ivEnterRecord.
   */
  public final ImageView ivCamera;

  public final ImageView ivCaseInfo;

  public final ImageView ivCourtBro;

  public final ImageView ivEnterAnnotation;

  public final ImageView ivEnterEvidence;

  public final ImageView ivEnterIm;

  public final ImageView ivEnterNote;

  public final ImageView ivEvidence;

  public final ImageView ivMic;

  public final ImageView ivNoteDown;

  public final ImageView ivShareFile;

  public final ImageView ivShareScreen;

  public final ImageView ivSignature;

  /**
   * The rl_ containers are looked up separately from the iv_ images; bind does not check that an
   * image sits inside the container with the matching suffix.
   */
  public final RelativeLayout rlCamera;

  public final RelativeLayout rlCaseInfo;

  public final RelativeLayout rlCourtBro;

  public final RelativeLayout rlEnterAnnotation;

  public final RelativeLayout rlEnterEvidence;

  public final RelativeLayout rlEnterIm;

  public final RelativeLayout rlEnterRecord;

  public final RelativeLayout rlEvidence;

  public final RelativeLayout rlMic;

  public final RelativeLayout rlNoteDown;

  public final RelativeLayout rlShareFile;

  public final RelativeLayout rlShareScreen;

  public final RelativeLayout rlSignature;

  /**
   * tv_camera and tv_mc are the last two lookups, so either is reported missing only when all 26
   * earlier views exist.
   */
  public final TextView tvCamera;

  public final TextView tvMc;

  /**
   * Private so that instances come only from bind; the parameter order matches the field order and
   * the argument list in bind, and swapping two same-typed arguments would still compile.
   */
  private IncludeKtMainBottomToolbarBinding(LinearLayout rootView, ImageView ivCamera,
      ImageView ivCaseInfo, ImageView ivCourtBro, ImageView ivEnterAnnotation,
      ImageView ivEnterEvidence, ImageView ivEnterIm, ImageView ivEnterNote, ImageView ivEvidence,
      ImageView ivMic, ImageView ivNoteDown, ImageView ivShareFile, ImageView ivShareScreen,
      ImageView ivSignature, RelativeLayout rlCamera, RelativeLayout rlCaseInfo,
      RelativeLayout rlCourtBro, RelativeLayout rlEnterAnnotation, RelativeLayout rlEnterEvidence,
      RelativeLayout rlEnterIm, RelativeLayout rlEnterRecord, RelativeLayout rlEvidence,
      RelativeLayout rlMic, RelativeLayout rlNoteDown, RelativeLayout rlShareFile,
      RelativeLayout rlShareScreen, RelativeLayout rlSignature, TextView tvCamera, TextView tvMc) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.ivCaseInfo = ivCaseInfo;
    this.ivCourtBro = ivCourtBro;
    this.ivEnterAnnotation = ivEnterAnnotation;
    this.ivEnterEvidence = ivEnterEvidence;
    this.ivEnterIm = ivEnterIm;
    this.ivEnterNote = ivEnterNote;
    this.ivEvidence = ivEvidence;
    this.ivMic = ivMic;
    this.ivNoteDown = ivNoteDown;
    this.ivShareFile = ivShareFile;
    this.ivShareScreen = ivShareScreen;
    this.ivSignature = ivSignature;
    this.rlCamera = rlCamera;
    this.rlCaseInfo = rlCaseInfo;
    this.rlCourtBro = rlCourtBro;
    this.rlEnterAnnotation = rlEnterAnnotation;
    this.rlEnterEvidence = rlEnterEvidence;
    this.rlEnterIm = rlEnterIm;
    this.rlEnterRecord = rlEnterRecord;
    this.rlEvidence = rlEvidence;
    this.rlMic = rlMic;
    this.rlNoteDown = rlNoteDown;
    this.rlShareFile = rlShareFile;
    this.rlShareScreen = rlShareScreen;
    this.rlSignature = rlSignature;
    this.tvCamera = tvCamera;
    this.tvMc = tvMc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  public static IncludeKtMainBottomToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, provides layout params to the inflated root even though the inflater is
   * told not to attach; addView then runs only if attachToParent is true, which needs a non-null
   * parent.
   */
  public static IncludeKtMainBottomToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_kt_main_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be non-null because the first findViewById call dereferences it; findViewById
   * searches the root and its descendants, so the children may sit at any depth under the
   * LinearLayout.
   */
  public static IncludeKtMainBottomToolbarBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that was
      // not found; the lookups follow alphabetical order of the id names, iv_ then rl_ then tv_.
      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_case_info;
      ImageView ivCaseInfo = rootView.findViewById(id);
      if (ivCaseInfo == null) {
        break missingId;
      }

      id = R.id.iv_court_bro;
      ImageView ivCourtBro = rootView.findViewById(id);
      if (ivCourtBro == null) {
        break missingId;
      }

      id = R.id.iv_enter_annotation;
      ImageView ivEnterAnnotation = rootView.findViewById(id);
      if (ivEnterAnnotation == null) {
        break missingId;
      }

      id = R.id.iv_enter_evidence;
      ImageView ivEnterEvidence = rootView.findViewById(id);
      if (ivEnterEvidence == null) {
        break missingId;
      }

      id = R.id.iv_enter_im;
      ImageView ivEnterIm = rootView.findViewById(id);
      if (ivEnterIm == null) {
        break missingId;
      }

      id = R.id.iv_enter_note;
      ImageView ivEnterNote = rootView.findViewById(id);
      if (ivEnterNote == null) {
        break missingId;
      }

      id = R.id.iv_evidence;
      ImageView ivEvidence = rootView.findViewById(id);
      if (ivEvidence == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_note_down;
      ImageView ivNoteDown = rootView.findViewById(id);
      if (ivNoteDown == null) {
        break missingId;
      }

      id = R.id.iv_share_file;
      ImageView ivShareFile = rootView.findViewById(id);
      if (ivShareFile == null) {
        break missingId;
      }

      id = R.id.iv_share_screen;
      ImageView ivShareScreen = rootView.findViewById(id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      ImageView ivSignature = rootView.findViewById(id);
      if (ivSignature == null) {
        break missingId;
      }

      // From here the lookups move from the iv_ images to the rl_ containers, again in
      // alphabetical order of suffix.
      id = R.id.rl_camera;
      RelativeLayout rlCamera = rootView.findViewById(id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rl_case_info;
      RelativeLayout rlCaseInfo = rootView.findViewById(id);
      if (rlCaseInfo == null) {
        break missingId;
      }

      id = R.id.rl_court_bro;
      RelativeLayout rlCourtBro = rootView.findViewById(id);
      if (rlCourtBro == null) {
        break missingId;
      }

      id = R.id.rl_enter_annotation;
      RelativeLayout rlEnterAnnotation = rootView.findViewById(id);
      if (rlEnterAnnotation == null) {
        break missingId;
      }

      id = R.id.rl_enter_evidence;
      RelativeLayout rlEnterEvidence = rootView.findViewById(id);
      if (rlEnterEvidence == null) {
        break missingId;
      }

      id = R.id.rl_enter_im;
      RelativeLayout rlEnterIm = rootView.findViewById(id);
      if (rlEnterIm == null) {
        break missingId;
      }

      id = R.id.rl_enter_record;
      RelativeLayout rlEnterRecord = rootView.findViewById(id);
      if (rlEnterRecord == null) {
        break missingId;
      }

      id = R.id.rl_evidence;
      RelativeLayout rlEvidence = rootView.findViewById(id);
      if (rlEvidence == null) {
        break missingId;
      }

      id = R.id.rl_mic;
      RelativeLayout rlMic = rootView.findViewById(id);
      if (rlMic == null) {
        break missingId;
      }

      id = R.id.rl_note_down;
      RelativeLayout rlNoteDown = rootView.findViewById(id);
      if (rlNoteDown == null) {
        break missingId;
      }

      id = R.id.rl_share_file;
      RelativeLayout rlShareFile = rootView.findViewById(id);
      if (rlShareFile == null) {
        break missingId;
      }

      id = R.id.rl_share_screen;
      RelativeLayout rlShareScreen = rootView.findViewById(id);
      if (rlShareScreen == null) {
        break missingId;
      }

      id = R.id.rl_signature;
      RelativeLayout rlSignature = rootView.findViewById(id);
      if (rlSignature == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_mc;
      TextView tvMc = rootView.findViewById(id);
      if (tvMc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 28 lookups succeed, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new IncludeKtMainBottomToolbarBinding((LinearLayout) rootView, ivCamera, ivCaseInfo,
          ivCourtBro, ivEnterAnnotation, ivEnterEvidence, ivEnterIm, ivEnterNote, ivEvidence, ivMic,
          ivNoteDown, ivShareFile, ivShareScreen, ivSignature, rlCamera, rlCaseInfo, rlCourtBro,
          rlEnterAnnotation, rlEnterEvidence, rlEnterIm, rlEnterRecord, rlEvidence, rlMic,
          rlNoteDown, rlShareFile, rlShareScreen, rlSignature, tvCamera, tvMc);
    }
    // Reached only by a break; for example, a layout lacking rl_mic but holding every earlier view
    // yields a message ending in :id/rl_mic, and later views such as rl_note_down are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
