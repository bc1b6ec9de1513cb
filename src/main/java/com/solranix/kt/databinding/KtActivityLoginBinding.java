/*
 * Binds the kt_activity_login layout: text views, an image view, linear layouts, a FrameLayout and
 * two plain Views, all under a LinearLayout root. inflate creates the tree and passes it to bind.
 * bind looks up twelve IDs in a fixed sequence and throws a NullPointerException naming the first
 * absent one. Otherwise it builds the binding with the private constructor, so every field is
 * non-null and final for the life of the binding.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**
 * Fields are assigned once in the constructor and never changed, so a binding keeps pointing at
 * the tree it was made from even if views are later removed from it.
 */
public final class KtActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the view with btn_service_phone only needs to be a TextView or a subclass
   * of it, which includes Button.
   */
  @NonNull
  public final TextView btnServicePhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLoginFace;

  @NonNull
  public final LinearLayout llLoginPhone;

  @NonNull
  public final LinearLayout llLoginTrialCode;

  @NonNull
  public final FrameLayout loginBox;

  @NonNull
  public final TextView loginTitle;

  /**
   * statusBar and viewPartition are typed plain View, so their elements may be any view class
   * without a cast failing in bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvDevicesTest;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final View viewPartition;

  /**
   * Only bind calls this, and only after all twelve lookups succeeded.
   */
  private KtActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnServicePhone,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llLoginFace, @NonNull LinearLayout llLoginPhone,
      @NonNull LinearLayout llLoginTrialCode, @NonNull FrameLayout loginBox,
      @NonNull TextView loginTitle, @NonNull View statusBar, @NonNull TextView tvDevicesTest,
      @NonNull TextView tvRegister, @NonNull View viewPartition) {
    this.rootView = rootView;
    this.btnServicePhone = btnServicePhone;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llLoginFace = llLoginFace;
    this.llLoginPhone = llLoginPhone;
    this.llLoginTrialCode = llLoginTrialCode;
    this.loginBox = loginBox;
    this.loginTitle = loginTitle;
    this.statusBar = statusBar;
    this.tvDevicesTest = tvDevicesTest;
    this.tvRegister = tvRegister;
    this.viewPartition = viewPartition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater produces no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens in the next step, so
    // attachToParent true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.kt_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityLoginBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Lookups run in field order, and each sets id first. If ll_bottom and tv_register are both
    // absent, the loop stops at ll_bottom, so only ll_bottom appears in the message.
    missingId: {
      id = R.id.btn_service_phone;
      TextView btnServicePhone = rootView.findViewById(id);
      if (btnServicePhone == null) {
        break missingId;
      }

      // R.id.iv_back is also looked up by KtActivityLoginSelectCourtBinding. Because findViewById
      // searches only this rootView's subtree, each binding gets its own view.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_login_face;
      LinearLayout llLoginFace = rootView.findViewById(id);
      if (llLoginFace == null) {
        break missingId;
      }

      id = R.id.ll_login_phone;
      LinearLayout llLoginPhone = rootView.findViewById(id);
      if (llLoginPhone == null) {
        break missingId;
      }

      id = R.id.ll_login_trial_code;
      LinearLayout llLoginTrialCode = rootView.findViewById(id);
      if (llLoginTrialCode == null) {
        break missingId;
      }

      id = R.id.login_box;
      // Assigned to FrameLayout, so a login_box element of another type throws ClassCastException
      // rather than being reported as missing.
      FrameLayout loginBox = rootView.findViewById(id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_devices_test;
      TextView tvDevicesTest = rootView.findViewById(id);
      if (tvDevicesTest == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.view_partition;
      View viewPartition = rootView.findViewById(id);
      if (viewPartition == null) {
        break missingId;
      }

      // The root cast requires kt_activity_login's top element to be a LinearLayout.
      return new KtActivityLoginBinding((LinearLayout) rootView, btnServicePhone, ivBack, llBottom,
          llLoginFace, llLoginPhone, llLoginTrialCode, loginBox, loginTitle, statusBar,
          tvDevicesTest, tvRegister, viewPartition);
    }
    // getResourceName gives the ID's package:id/entry form, so the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
