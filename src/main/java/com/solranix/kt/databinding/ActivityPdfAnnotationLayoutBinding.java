/*
 * Binds the PDF annotation layout under a RelativeLayout root: a back button, a FrameLayout
 * content container and a LinearLayout failure panel. inflate delegates to bind, which resolves
 * the three views in order and throws NullPointerException naming the first missing ID.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityPdfAnnotationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llFail;

  private ActivityPdfAnnotationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBack, @NonNull FrameLayout flContent, @NonNull LinearLayout llFail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.flContent = flContent;
    this.llFail = llFail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfAnnotationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pdf_annotation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfAnnotationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fl_content;
      // Unlike ActivityMaterialsPdfBinding, flContent here is a separate child found by ID, not
      // the root.
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_fail;
      LinearLayout llFail = rootView.findViewById(id);
      if (llFail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching the declared type of getRoot.
      return new ActivityPdfAnnotationLayoutBinding((RelativeLayout) rootView, btnBack, flContent,
          llFail);
    }
    // Only reached after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
