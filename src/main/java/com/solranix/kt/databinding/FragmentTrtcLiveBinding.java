/*
 * Binds the fragment_trtc_live layout, exposing its PageIndicatior and TrtcViewPager under a
 * FrameLayout root. inflate builds the tree and calls bind, which looks the two views up by id in
 * that order and returns a binding only when both are found.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;
import com.solranix.kt.ui.trtcpage.PageIndicatior;
import com.solranix.kt.ui.trtcpage.TrtcViewPager;

public final class FragmentTrtcLiveBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PageIndicatior pageIndicatior;

  public final TrtcViewPager viewPager;

  private FragmentTrtcLiveBinding(FrameLayout rootView, PageIndicatior pageIndicatior,
      TrtcViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicatior = pageIndicatior;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentTrtcLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTrtcLiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trtc_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrtcLiveBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in order and share one id variable; the first null leaves the block, so a
      // layout lacking both views reports only page_indicatior.
      id = R.id.page_indicatior;
      PageIndicatior pageIndicatior = rootView.findViewById(id);
      if (pageIndicatior == null) {
        break missingId;
      }

      id = R.id.view_pager;
      TrtcViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTrtcLiveBinding((FrameLayout) rootView, pageIndicatior, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example ending in
    // :id/view_pager when only the pager is missing, which gives a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
