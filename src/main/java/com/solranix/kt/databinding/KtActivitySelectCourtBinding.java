/*
 * Binds the kt_activity_select_court layout to eight typed fields under a LinearLayout root,
 * including two RecyclerViews and a SmartRefreshLayout from the SmartRefresh library. Both inflate
 * overloads delegate to bind, which checks each ID in turn and returns a binding only when every
 * view is present. findViewById returns the found view typed to the variable it is assigned to, so
 * a view of an incompatible class under a known ID fails with ClassCastException instead of the
 * missing-view error.
 */
package com.solranix.kt.databinding;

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

import com.solranix.kt.R;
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

  /**
   * listView and rvHistory are two separate RecyclerView instances under different IDs; bind only
   * locates them and sets neither an adapter nor a layout manager.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * bind only finds this refresh container and configures nothing on it, so any refresh or load
   * behaviour must be set up by the caller.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvConfirm;

  private KtActivitySelectCourtBinding(@NonNull LinearLayout rootView, @NonNull EditText etKey,
      @NonNull LinearLayout historyLayout, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.historyLayout = historyLayout;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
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
    // When a parent is given, the root's layout attributes are resolved against it; with the
    // one-argument overload parent is null and they are not.
    View root = inflater.inflate(R.layout.kt_activity_select_court, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtActivitySelectCourtBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // With eight lookups, the reported ID is always the first one in this order that is missing,
    // even if later ones are also absent.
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

      // listView and refreshLayout use camel-case resource IDs unlike the others; the R.id name
      // must match the layout's ID exactly, or this lookup returns null.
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

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new KtActivitySelectCourtBinding((LinearLayout) rootView, etKey, historyLayout, ivBack,
          ivSearch, listView, refreshLayout, rvHistory, tvConfirm);
    }
    // This point is reached only through a break, never by falling through, because the labeled
    // block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
