/*
 * Gives typed access to the fragment_kt_share_file layout. Its FrameLayout root also serves as the
 * content frame and holds a PhotoView, a PDFView, two LinearLayouts, three TextViews and an
 * included title layout. Both inflate overloads end in bind, which casts the root and then looks
 * up the other views by id in a fixed order. It wraps the title with KtWidgetTitleBinding.bind and
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentKtShareFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the one
   * root FrameLayout.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final PhotoView imgView;

  @NonNull
  public final KtWidgetTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final LinearLayout llPdf;

  @NonNull
  public final PDFView pdfViewCtrl;

  @NonNull
  public final TextView tvBtnShare;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvPagecount;

  /**
   * Receives the root twice, once as rootView and once as flContent, because bind passes the same
   * view for both.
   */
  private FragmentKtShareFileBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent, @NonNull PhotoView imgView,
      @NonNull KtWidgetTitleBinding includeTitle, @NonNull LinearLayout llController,
      @NonNull LinearLayout llPdf, @NonNull PDFView pdfViewCtrl, @NonNull TextView tvBtnShare,
      @NonNull TextView tvCurrent, @NonNull TextView tvPagecount) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imgView = imgView;
    this.includeTitle = includeTitle;
    this.llController = llController;
    this.llPdf = llPdf;
    this.pdfViewCtrl = pdfViewCtrl;
    this.tvBtnShare = tvBtnShare;
    this.tvCurrent = tvCurrent;
    this.tvPagecount = tvPagecount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated FrameLayout itself; with true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_kt_share_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtShareFileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root view itself serves as the content frame.
      FrameLayout flContent = (FrameLayout) rootView;

      // The cast just above runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check. The content frame itself can never cause
      // a break.
      id = R.id.img_view;
      PhotoView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Reached only when include_title exists. The binding built from that view, not the raw
      // view, is what the instance keeps.
      KtWidgetTitleBinding binding_includeTitle = KtWidgetTitleBinding.bind(includeTitle);

      id = R.id.ll_controller;
      LinearLayout llController = rootView.findViewById(id);
      if (llController == null) {
        break missingId;
      }

      id = R.id.ll_pdf;
      LinearLayout llPdf = rootView.findViewById(id);
      if (llPdf == null) {
        break missingId;
      }

      // If the views with ids img_view or pdf_view_ctrl are of another class than PhotoView or
      // PDFView, the assignment throws ClassCastException rather than the missing-view error.
      id = R.id.pdf_view_ctrl;
      PDFView pdfViewCtrl = rootView.findViewById(id);
      if (pdfViewCtrl == null) {
        break missingId;
      }

      id = R.id.tv_btn_share;
      TextView tvBtnShare = rootView.findViewById(id);
      if (tvBtnShare == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      // Last lookup. If only tv_pagecount is missing, every earlier check passed and the message
      // names tv_pagecount.
      id = R.id.tv_pagecount;
      TextView tvPagecount = rootView.findViewById(id);
      if (tvPagecount == null) {
        break missingId;
      }

      // This second cast of rootView always succeeds, because the same cast already ran at the top
      // of the block.
      return new FragmentKtShareFileBinding((FrameLayout) rootView, flContent, imgView,
          binding_includeTitle, llController, llPdf, pdfViewCtrl, tvBtnShare, tvCurrent,
          tvPagecount);
    }
    // Runs only after a break. For instance, a missing ll_pdf yields a message ending in the form
    // package:id/ll_pdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
