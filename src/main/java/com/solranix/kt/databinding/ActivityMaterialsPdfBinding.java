/*
 * Binds the PDF materials layout under a LinearLayout root: a download button, a controller row, a
 * PDFView from the barteksc pdfviewer library, and current-page and page-count texts. bind looks
 * up five views by ID and throws if any is absent. flContent needs no lookup because it is the
 * root itself.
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

public final class ActivityMaterialsPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  /**
   * Refers to the same object as rootView, so getRoot and flContent return the same view.
   */
  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final PDFView pdfViewCtrl;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvPageCount;

  private ActivityMaterialsPdfBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDownload, @NonNull LinearLayout flContent,
      @NonNull LinearLayout llController, @NonNull PDFView pdfViewCtrl,
      @NonNull TextView tvCurrent, @NonNull TextView tvPageCount) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.flContent = flContent;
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
  public static ActivityMaterialsPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_materials_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      // No ID check here: the root is cast directly, so this step cannot break out of the block. A
      // root that is not a LinearLayout fails here with ClassCastException before the later
      // lookups run.
      LinearLayout flContent = (LinearLayout) rootView;

      id = R.id.ll_controller;
      LinearLayout llController = rootView.findViewById(id);
      if (llController == null) {
        break missingId;
      }

      id = R.id.pdf_view_ctrl;
      // The generic findViewById casts the result to PDFView; a different view type under
      // pdf_view_ctrl throws ClassCastException.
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

      // rootView is passed twice, once as the root and once as flContent.
      return new ActivityMaterialsPdfBinding((LinearLayout) rootView, btnDownload, flContent,
          llController, pdfViewCtrl, tvCurrent, tvPageCount);
    }
    // id still holds the ID that failed, for example tv_current if the lookups before it succeeded
    // and it did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
