/*
 * Wraps the fragment_kt_jalrovik layout so callers reach its views through final fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, which needs
 * one child found by id, the FrameLayout with id layout. bind also accepts a tree inflated
 * elsewhere.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**
 * Binding for R.layout.fragment_kt_jalrovik. The root LinearLayout is exposed both through getRoot
 * and as videoWrap.
 */
public final class FragmentKtJalrovikBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout layout;

  public final LinearLayout videoWrap;

  private FragmentKtJalrovikBinding(LinearLayout rootView, FrameLayout layout,
      LinearLayout videoWrap) {
    this.rootView = rootView;
    this.layout = layout;
    this.videoWrap = videoWrap;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentKtJalrovikBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentKtJalrovikBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here, since the inflater is told not to attach; the
    // tree is added by hand only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_kt_jalrovik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentKtJalrovikBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout;
      FrameLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Taken by casting the root rather than by id lookup, so it is never reported missing; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout videoWrap = (LinearLayout) rootView;

      return new FragmentKtJalrovikBinding((LinearLayout) rootView, layout, videoWrap);
    }
    // Reached only through the break, with id still holding the looked-up id, so the message ends
    // in :id/layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
