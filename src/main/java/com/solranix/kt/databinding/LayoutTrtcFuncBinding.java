/*
 * Holds typed references to the views of the layout_trtc_func layout, so callers reach them
 * without repeated lookups. Both inflate paths inflate the layout and pass its root to bind. bind
 * finds each of thirteen child views by id, stops at the first one that is missing, and hands them
 * with the root to the private constructor. The root also serves as zoomLayout, so that field and
 * getRoot() return one ZoomFrameLayout.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.common.weights.ZoomFrameLayout;
import com.solranix.kt.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LayoutTrtcFuncBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); it is the same object as zoomLayout, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final ZoomFrameLayout rootView;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ToggleButton muteInSpeaker;

  @NonNull
  public final Button trtcBtnFill;

  @NonNull
  public final Button trtcBtnMuteAudio;

  @NonNull
  public final Button trtcBtnMuteVideo;

  @NonNull
  public final FrameLayout trtcFlNoVideo;

  @NonNull
  public final ImageView trtcIvNos;

  @NonNull
  public final LinearLayout trtcLlController;

  @NonNull
  public final ProgressBar trtcPbAudio;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView;

  @NonNull
  public final TextView trtcTvContent;

  @NonNull
  public final TextView trtcTvTint;

  @NonNull
  public final TextView tvSubName;

  /**
   * Not found by id: bind fills it by casting the root view, so it is never a separate view from
   * getRoot().
   */
  @NonNull
  public final ZoomFrameLayout zoomLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutTrtcFuncBinding(@NonNull ZoomFrameLayout rootView, @NonNull ImageView ivMic,
      @NonNull ToggleButton muteInSpeaker, @NonNull Button trtcBtnFill,
      @NonNull Button trtcBtnMuteAudio, @NonNull Button trtcBtnMuteVideo,
      @NonNull FrameLayout trtcFlNoVideo, @NonNull ImageView trtcIvNos,
      @NonNull LinearLayout trtcLlController, @NonNull ProgressBar trtcPbAudio,
      @NonNull TXCloudVideoView trtcTcCloudView, @NonNull TextView trtcTvContent,
      @NonNull TextView trtcTvTint, @NonNull TextView tvSubName,
      @NonNull ZoomFrameLayout zoomLayout) {
    this.rootView = rootView;
    this.ivMic = ivMic;
    this.muteInSpeaker = muteInSpeaker;
    this.trtcBtnFill = trtcBtnFill;
    this.trtcBtnMuteAudio = trtcBtnMuteAudio;
    this.trtcBtnMuteVideo = trtcBtnMuteVideo;
    this.trtcFlNoVideo = trtcFlNoVideo;
    this.trtcIvNos = trtcIvNos;
    this.trtcLlController = trtcLlController;
    this.trtcPbAudio = trtcPbAudio;
    this.trtcTcCloudView = trtcTcCloudView;
    this.trtcTvContent = trtcTvContent;
    this.trtcTvTint = trtcTvTint;
    this.tvSubName = tvSubName;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ZoomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrtcFuncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one; the caller must add the
    // view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrtcFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below, so bind receives the layout's own root
    // rather than the parent that an attaching inflate would return. The parent is still passed so
    // the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.layout_trtc_func, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrtcFuncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // For example, if trtc_btn_fill is absent, the first two lookups pass and the message reports
    // trtc_btn_fill.
    missingId: {
      id = R.id.iv_mic;
      // findViewById checks the root and its whole subtree, so these views may sit at any depth.
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.mute_in_speaker;
      ToggleButton muteInSpeaker = rootView.findViewById(id);
      if (muteInSpeaker == null) {
        break missingId;
      }

      id = R.id.trtc_btn_fill;
      Button trtcBtnFill = rootView.findViewById(id);
      if (trtcBtnFill == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_audio;
      Button trtcBtnMuteAudio = rootView.findViewById(id);
      if (trtcBtnMuteAudio == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_video;
      Button trtcBtnMuteVideo = rootView.findViewById(id);
      if (trtcBtnMuteVideo == null) {
        break missingId;
      }

      id = R.id.trtc_fl_no_video;
      FrameLayout trtcFlNoVideo = rootView.findViewById(id);
      if (trtcFlNoVideo == null) {
        break missingId;
      }

      id = R.id.trtc_iv_nos;
      ImageView trtcIvNos = rootView.findViewById(id);
      if (trtcIvNos == null) {
        break missingId;
      }

      id = R.id.trtc_ll_controller;
      LinearLayout trtcLlController = rootView.findViewById(id);
      if (trtcLlController == null) {
        break missingId;
      }

      id = R.id.trtc_pb_audio;
      ProgressBar trtcPbAudio = rootView.findViewById(id);
      if (trtcPbAudio == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view;
      TXCloudVideoView trtcTcCloudView = rootView.findViewById(id);
      if (trtcTcCloudView == null) {
        break missingId;
      }

      id = R.id.trtc_tv_content;
      TextView trtcTvContent = rootView.findViewById(id);
      if (trtcTvContent == null) {
        break missingId;
      }

      id = R.id.trtc_tv_tint;
      TextView trtcTvTint = rootView.findViewById(id);
      if (trtcTvTint == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = rootView.findViewById(id);
      if (tvSubName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ZoomFrameLayout; this cast runs only after
      // all thirteen lookups succeed.
      ZoomFrameLayout zoomLayout = (ZoomFrameLayout) rootView;

      return new LayoutTrtcFuncBinding((ZoomFrameLayout) rootView, ivMic, muteInSpeaker,
          trtcBtnFill, trtcBtnMuteAudio, trtcBtnMuteVideo, trtcFlNoVideo, trtcIvNos,
          trtcLlController, trtcPbAudio, trtcTcCloudView, trtcTvContent, trtcTvTint, tvSubName,
          zoomLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
