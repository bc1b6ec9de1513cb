/*
 * Binds the kt_activity_login_select_court layout, whose root is a RelativeLayout, to a button, a
 * text view, an image view and a plain View. The inflate overloads create the tree and call bind.
 * bind looks up the four IDs in order, throws a NullPointerException naming the first absent one,
 * and otherwise passes all of them to the private constructor. getRoot returns the RelativeLayout
 * type, so callers get the root without a cast.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**
 * Unlike the other bindings in this package, the root here is typed RelativeLayout, so the
 * layout's top element must be a RelativeLayout or a subclass.
 */
public final class KtActivityLoginSelectCourtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final TextView courtAddress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View statusBar;

  private KtActivityLoginSelectCourtBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNextStep, @NonNull TextView courtAddress, @NonNull ImageView ivBack,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.courtAddress = courtAddress;
    this.ivBack = ivBack;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivityLoginSelectCourtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivityLoginSelectCourtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and attaching is done in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_activity_login_select_court, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivityLoginSelectCourtBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // If court_address and status_bar are both absent, the lookups stop at court_address, and that
    // is the only ID the exception names.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.court_address;
      TextView courtAddress = rootView.findViewById(id);
      if (courtAddress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeeded, so a wrong root
      // type shows up as ClassCastException rather than as a missing-view message.
      return new KtActivityLoginSelectCourtBinding((RelativeLayout) rootView, btnNextStep,
          courtAddress, ivBack, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
