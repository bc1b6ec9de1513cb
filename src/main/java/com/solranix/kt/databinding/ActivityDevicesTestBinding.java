/*
 * Binds fourteen views of the device-test layout to final fields under a LinearLayout root,
 * including two buttons, a SurfaceView, two ProgressBars, three RelativeLayout sections and two
 * hint texts. inflate inflates the layout and hands its root to bind. bind looks each view up by
 * ID in a fixed order and calls the constructor only after all fourteen are found, so a returned
 * binding never holds a null field. An absent view ends the lookups and throws
 * NullPointerException with that view's resource name.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityDevicesTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageButton ibSwitchCamera;

  @NonNull
  public final ImageView ivHandle;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ProgressBar pbMic;

  @NonNull
  public final ProgressBar pbSpeaker;

  @NonNull
  public final RelativeLayout rlCameraTest;

  @NonNull
  public final RelativeLayout rlMicTest;

  @NonNull
  public final RelativeLayout rlSpeakerTest;

  /**
   * The binding only holds this reference; nothing here creates or manages the surface's
   * lifecycle.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvHandleHint;

  @NonNull
  public final TextView tvHint;

  private ActivityDevicesTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull FrameLayout fl, @NonNull ImageButton ibSwitchCamera,
      @NonNull ImageView ivHandle, @NonNull ImageView ivMic, @NonNull ProgressBar pbMic,
      @NonNull ProgressBar pbSpeaker, @NonNull RelativeLayout rlCameraTest,
      @NonNull RelativeLayout rlMicTest, @NonNull RelativeLayout rlSpeakerTest,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvHandleHint, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.fl = fl;
    this.ibSwitchCamera = ibSwitchCamera;
    this.ivHandle = ivHandle;
    this.ivMic = ivMic;
    this.pbMic = pbMic;
    this.pbSpeaker = pbSpeaker;
    this.rlCameraTest = rlCameraTest;
    this.rlMicTest = rlMicTest;
    this.rlSpeakerTest = rlSpeakerTest;
    this.surfaceView = surfaceView;
    this.tvHandleHint = tvHandleHint;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added below instead, and that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_devices_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesTestBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its ID in id before the lookup, so a break leaves id holding
    // the first ID not found, skips construction and falls through to the throw. For example, if
    // pb_mic is absent, the lookups from pb_speaker onward never run and the message names pb_mic.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ib_switch_camera;
      // The assignment to ImageButton casts the generic findViewById result, so a view of another
      // type under ib_switch_camera throws ClassCastException instead of returning null.
      ImageButton ibSwitchCamera = rootView.findViewById(id);
      if (ibSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_handle;
      ImageView ivHandle = rootView.findViewById(id);
      if (ivHandle == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.pb_mic;
      ProgressBar pbMic = rootView.findViewById(id);
      if (pbMic == null) {
        break missingId;
      }

      id = R.id.pb_speaker;
      ProgressBar pbSpeaker = rootView.findViewById(id);
      if (pbSpeaker == null) {
        break missingId;
      }

      id = R.id.rl_camera_test;
      RelativeLayout rlCameraTest = rootView.findViewById(id);
      if (rlCameraTest == null) {
        break missingId;
      }

      id = R.id.rl_mic_test;
      RelativeLayout rlMicTest = rootView.findViewById(id);
      if (rlMicTest == null) {
        break missingId;
      }

      id = R.id.rl_speaker_test;
      RelativeLayout rlSpeakerTest = rootView.findViewById(id);
      if (rlSpeakerTest == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_handle_hint;
      TextView tvHandleHint = rootView.findViewById(id);
      if (tvHandleHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout, matching getRoot's return
      // type.
      return new ActivityDevicesTestBinding((LinearLayout) rootView, btnCancel, btnOk, fl,
          ibSwitchCamera, ivHandle, ivMic, pbMic, pbSpeaker, rlCameraTest, rlMicTest, rlSpeakerTest,
          surfaceView, tvHandleHint, tvHint);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
