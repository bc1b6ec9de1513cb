/*
 * Binds the kt_fragment_sig layout, whose root must be a FrameLayout, to seven typed views,
 * including a DrawPanelView from the common signature package. The inflate overloads inflate the
 * layout and pass its root to bind, which resolves every ID in turn. It creates the binding
 * through the private constructor only when all seven exist. Any missing ID ends bind with a
 * NullPointerException naming that ID, and a root of the wrong class ends it with a
 * ClassCastException at the final cast.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.common.weights.signature.DrawPanelView;
import com.solranix.kt.R;

public final class KtFragmentSigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout normalSignLayout;

  @NonNull
  public final Button saveButton;

  /**
   * Typed as DrawPanelView, so the layout must declare that class or a subclass of it under
   * signature_pad.
   */
  @NonNull
  public final DrawPanelView signaturePad;

  @NonNull
  public final RelativeLayout signaturePadContainer;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvClear;

  private KtFragmentSigBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout normalSignLayout, @NonNull Button saveButton,
      @NonNull DrawPanelView signaturePad, @NonNull RelativeLayout signaturePadContainer,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.normalSignLayout = normalSignLayout;
    this.saveButton = saveButton;
    this.signaturePad = signaturePad;
    this.signaturePadContainer = signaturePadContainer;
    this.titleLayout = titleLayout;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentSigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentSigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root; adding to it happens in the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_fragment_sig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtFragmentSigBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.normal_sign_layout;
      RelativeLayout normalSignLayout = rootView.findViewById(id);
      if (normalSignLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The pad is looked up before its container; this order only decides which ID is reported
      // when several are missing.
      id = R.id.signature_pad;
      DrawPanelView signaturePad = rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.signature_pad_container;
      RelativeLayout signaturePadContainer = rootView.findViewById(id);
      if (signaturePadContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all seven lookups, so a missing view is reported before a
      // wrong root type.
      return new KtFragmentSigBinding((FrameLayout) rootView, ivBack, normalSignLayout, saveButton,
          signaturePad, signaturePadContainer, titleLayout, tvClear);
    }
    // getResourceName gives the failed ID in its full package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
