/*
 * Binds the item_materials_list layout: a RelativeLayout root with the Button btnDownload, the
 * ImageView ivIcon, a ProgressBar, an inner RelativeLayout rlHandle and two TextViews. inflate
 * builds the tree, attaching it to parent only on request, and bind looks the six children up by
 * id. The returned binding holds them in final fields, so callers avoid repeated lookups each time
 * they update the views.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ItemMaterialsListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnDownload;

  public final ImageView ivIcon;

  public final ProgressBar progressBar;

  /**
   * Looked up by id, unlike the root, which bind takes by cast; getRoot returns the root, not this
   * field.
   */
  public final RelativeLayout rlHandle;

  public final TextView tvResult;

  public final TextView tvShowName;

  private ItemMaterialsListBinding(RelativeLayout rootView, Button btnDownload, ImageView ivIcon,
      ProgressBar progressBar, RelativeLayout rlHandle, TextView tvResult, TextView tvShowName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.rlHandle = rlHandle;
    this.tvResult = tvResult;
    this.tvShowName = tvShowName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemMaterialsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMaterialsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; pass attachToParent false when the caller attaches
    // the returned root itself, since true adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_materials_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMaterialsListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The six lookups run in the order of the constructor parameters; the first null leaves the
      // block with id still set, so btn_download is reported when several views are missing.
      id = R.id.btn_download;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_handle;
      RelativeLayout rlHandle = rootView.findViewById(id);
      if (rlHandle == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_show_name;
      TextView tvShowName = rootView.findViewById(id);
      if (tvShowName == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root that is not a RelativeLayout
      // then throws ClassCastException.
      return new ItemMaterialsListBinding((RelativeLayout) rootView, btnDownload, ivIcon,
          progressBar, rlHandle, tvResult, tvShowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
