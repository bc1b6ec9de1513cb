/*
 * Binds the fragment_trtc_base layout, a FrameLayout root holding one required TextView with id
 * test. The inflate overloads create the tree and pass it to bind, which looks up that view and
 * throws if it is absent.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class FragmentTrtcBaseBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView test;

  private FragmentTrtcBaseBinding(FrameLayout rootView, TextView test) {
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentTrtcBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTrtcBaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_trtc_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrtcBaseBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.test;
      TextView test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException, and only after the test lookup has succeeded.
      return new FragmentTrtcBaseBinding((FrameLayout) rootView, test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
