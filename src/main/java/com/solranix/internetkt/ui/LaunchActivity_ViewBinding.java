/*
 * Connects LaunchActivity's edit box field and its shared onViewClicked handler to the layout,
 * keeping one reference per clickable view so unbind can detach each listener. Construction runs
 * on the UI thread, and the one-argument form searches the window's decor view. Each required
 * lookup throws an exception carrying its description string when the id is missing, so the layout
 * must contain the edit box and all seven buttons.
 */
package com.solranix.internetkt.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solranix.common.weights.ClearEditText;
import com.solranix.internetkt.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View nextBtnView;

  private View confirmBtnView;

  private View zxingBtnView;

  private View yuyinBtnView;

  private View rsaBtnView;

  private View loginBtnView;

  private View ktBtnView;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    target.etClear = Utils.findRequiredViewAsType(source, R.id.et_clear, "field 'etClear'", ClearEditText.class);
    // The local view variable is reused for every button, so each one is saved in its own field
    // before it is replaced, because unbind needs all of them.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    // The debounced listener suppresses rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing_btn, "method 'onViewClicked'");
    zxingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyin_btn, "method 'onViewClicked'");
    yuyinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsa_btn, "method 'onViewClicked'");
    rsaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kt_btn, "method 'onViewClicked'");
    ktBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws because target is already null; after the first one, the activity's
    // field and all seven listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClear = null;

    // Each listener holds the activity, so it is cleared before its reference is dropped;
    // otherwise the views would keep the activity reachable.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    zxingBtnView.setOnClickListener(null);
    zxingBtnView = null;
    yuyinBtnView.setOnClickListener(null);
    yuyinBtnView = null;
    rsaBtnView.setOnClickListener(null);
    rsaBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    ktBtnView.setOnClickListener(null);
    ktBtnView = null;
  }
}
