/*
 * Connects GuideActivity's two view fields and its click handler to the layout, and undoes this in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws an
 * exception naming the field if the id is missing, and the ad frame's debounced listener forwards
 * taps to onViewClicked.
 */
package com.solranix.internetkt.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solranix.internetkt.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View flAdView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_ad, "field 'flAd' and method 'onViewClicked'");
    target.flAd = Utils.castView(view, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    flAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was nulled by the first; the fields and listener are
    // dropped so the views can be freed.
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.flAd = null;

    flAdView.setOnClickListener(null);
    flAdView = null;
  }
}
