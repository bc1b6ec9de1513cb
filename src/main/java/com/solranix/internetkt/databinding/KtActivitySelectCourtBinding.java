/*
 * Binds nine views of the kt_activity_select_court layout to typed fields under a LinearLayout
 * root: a search EditText, back and search icons, a confirm TextView, two RecyclerViews, a
 * SmartRefreshLayout, a history LinearLayout and a status bar View. inflate creates the layout and
 * passes its root to bind. bind looks each id up in a fixed order and throws on the first absent
 * one, so callers that get a binding can use every field without null checks. The root must be a
 * LinearLayout for the final cast to succeed.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtActivitySelectCourtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView listView;

  /**
   * Typed as the SmartRefreshLayout class, so the layout must declare that class for the id
   * refreshLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvConfirm;

  private KtActivitySelectCourtBinding(@NonNull LinearLayout rootView, @NonNull EditText etKey,
      @NonNull LinearLayout historyLayout, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory, @NonNull View statusBar, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.historyLayout = historyLayout;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.statusBar = statusBar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtActivitySelectCourtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtActivitySelectCourtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root, which bind needs; attachToParent is honoured through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_activity_select_court, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivitySelectCourtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_key;
      EditText etKey = rootView.findViewById(id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      // This id and refreshLayout use camelCase names while the others use underscores, so the
      // R.id constants differ in style; renaming them in the layout means changing these lines.
      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      // status_bar is a plain View, typed without any widget class, so any view type with that id
      // satisfies the lookup.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new KtActivitySelectCourtBinding((LinearLayout) rootView, etKey, historyLayout, ivBack,
          ivSearch, listView, refreshLayout, rvHistory, statusBar, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
