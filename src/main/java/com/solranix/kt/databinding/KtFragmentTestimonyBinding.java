/*
 * Holds typed references to the views of the kt_fragment_testimony layout: a sign button, a
 * PDFView, the tvCurrent and tvPageCount text views, a controller row and an embedded title bar
 * handled by KtWidgetTitleBinding. Both inflate overloads create the layout without attaching it
 * through the inflater and then call bind. bind looks up each required view under the root and
 * either builds the binding through the private constructor or throws naming the first id it could
 * not find. The instance only stores references, so callers read its final fields and reach the
 * whole tree through getRoot.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * 笔录
 */
public final class KtFragmentTestimonyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSign;

  /**
   * bind does not look this up by id but casts the root itself into it, so it is the same
   * LinearLayout object that getRoot returns.
   */
  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final KtWidgetTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final PDFView pdfViewCtrl;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvPageCount;

  private KtFragmentTestimonyBinding(@NonNull LinearLayout rootView, @NonNull Button btnSign,
      @NonNull LinearLayout flContent, @NonNull KtWidgetTitleBinding includeTitle,
      @NonNull LinearLayout llController, @NonNull PDFView pdfViewCtrl,
      @NonNull TextView tvCurrent, @NonNull TextView tvPageCount) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.flContent = flContent;
    this.includeTitle = includeTitle;
    this.llController = llController;
    this.pdfViewCtrl = pdfViewCtrl;
    this.tvCurrent = tvCurrent;
    this.tvPageCount = tvPageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentTestimonyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentTestimonyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching the view;
    // attaching happens only below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_fragment_testimony, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtFragmentTestimonyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that view's id;
    // lookups run top to bottom, so if btn_sign is missing the message names the resource ending
    // in id/btn_sign and any later gaps go unreported.
    missingId: {
      id = R.id.btn_sign;
      Button btnSign = rootView.findViewById(id);
      if (btnSign == null) {
        break missingId;
      }

      LinearLayout flContent = (LinearLayout) rootView;

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // KtWidgetTitleBinding.bind throws its own NullPointerException naming a title id if the
      // included subtree lacks one, and a ClassCastException if the included view is not a
      // RelativeLayout.
      KtWidgetTitleBinding binding_includeTitle = KtWidgetTitleBinding.bind(includeTitle);

      id = R.id.ll_controller;
      LinearLayout llController = rootView.findViewById(id);
      if (llController == null) {
        break missingId;
      }

      id = R.id.pdf_view_ctrl;
      PDFView pdfViewCtrl = rootView.findViewById(id);
      if (pdfViewCtrl == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_page_count;
      TextView tvPageCount = rootView.findViewById(id);
      if (tvPageCount == null) {
        break missingId;
      }

      return new KtFragmentTestimonyBinding((LinearLayout) rootView, btnSign, flContent,
          binding_includeTitle, llController, pdfViewCtrl, tvCurrent, tvPageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
