/*
 * Binds the pop_bottom_select layout, a LinearLayout root with a title TextView and four TextViews
 * named btnAudio, btnImg, btnPdf and btnVideo, to typed fields. inflate creates the layout and
 * calls bind. bind looks up the five child ids in order and throws on the first not found, so a
 * returned binding has all six public fields and the root set.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class PopBottomSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAudio;

  @NonNull
  public final TextView btnImg;

  @NonNull
  public final TextView btnPdf;

  @NonNull
  public final TextView btnVideo;

  /**
   * The root itself, not a looked-up child; llAll and getRoot refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvFormTitle;

  private PopBottomSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAudio,
      @NonNull TextView btnImg, @NonNull TextView btnPdf, @NonNull TextView btnVideo,
      @NonNull LinearLayout llAll, @NonNull TextView tvFormTitle) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnImg = btnImg;
    this.btnPdf = btnPdf;
    this.btnVideo = btnVideo;
    this.llAll = llAll;
    this.tvFormTitle = tvFormTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBottomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root; with attachToParent true the root is
    // added through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_bottom_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBottomSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The four btn ids are checked before tv_form_title, so if both btn_pdf and tv_form_title
      // are absent, btn_pdf is named in the exception.
      id = R.id.btn_audio;
      TextView btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_img;
      TextView btnImg = rootView.findViewById(id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btn_pdf;
      TextView btnPdf = rootView.findViewById(id);
      if (btnPdf == null) {
        break missingId;
      }

      id = R.id.btn_video;
      TextView btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after the four btn ids are found, and before tv_form_title is
      // checked.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.tv_form_title;
      TextView tvFormTitle = rootView.findViewById(id);
      if (tvFormTitle == null) {
        break missingId;
      }

      return new PopBottomSelectBinding((LinearLayout) rootView, btnAudio, btnImg, btnPdf, btnVideo,
          llAll, tvFormTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
