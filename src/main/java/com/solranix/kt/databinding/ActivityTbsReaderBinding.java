/*
 * Gives typed access to the views of the activity_tbs_reader layout: a LinearLayout root holding a
 * PDFView, two FrameLayouts, a ProgressBar, a TextView and an included title layout. Both inflate
 * overloads end in bind. bind looks up each required view by id in a fixed order, then either
 * hands them all to the private constructor or throws, so every field of a built instance refers
 * to a found view. The included title is kept as a KtWidgetTitleBinding built from its view, not
 * as a raw View.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityTbsReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPdfView;

  @NonNull
  public final KtWidgetTitleBinding headLayout;

  @NonNull
  public final FrameLayout liRoot;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPdfPage;

  /**
   * Private so that bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityTbsReaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPdfView, @NonNull KtWidgetTitleBinding headLayout,
      @NonNull FrameLayout liRoot, @NonNull PDFView pdfView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPdfPage) {
    this.rootView = rootView;
    this.flPdfView = flPdfView;
    this.headLayout = headLayout;
    this.liRoot = liRoot;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.tvPdfPage = tvPdfPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout root's layout_* attributes are not turned into
    // LayoutParams and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. attachToRoot is always
    // false here because attaching through the inflater would make it return the parent instead of
    // the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_tbs_reader, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsReaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves the block with id still set to the view that was not found. The checks run
    // in a fixed order, so the first missing view is the one reported.
    missingId: {
      id = R.id.fl_pdf_view;
      FrameLayout flPdfView = rootView.findViewById(id);
      if (flPdfView == null) {
        break missingId;
      }

      id = R.id.head_layout;
      View headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }
      // Runs only after head_layout was found. The binding built from that view is what the
      // instance keeps.
      KtWidgetTitleBinding binding_headLayout = KtWidgetTitleBinding.bind(headLayout);

      id = R.id.li_root;
      FrameLayout liRoot = rootView.findViewById(id);
      if (liRoot == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_pdf_page;
      TextView tvPdfPage = rootView.findViewById(id);
      if (tvPdfPage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ActivityTbsReaderBinding((LinearLayout) rootView, flPdfView, binding_headLayout,
          liRoot, pdfView, progressBar, tvPdfPage);
    }
    // Turns the numeric id into its full resource name, so a missing pdf_view gives a message
    // ending in the form package:id/pdf_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
