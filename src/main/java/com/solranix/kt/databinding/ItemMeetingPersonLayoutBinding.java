/*
 * Binds item_meeting_person_layout, a RelativeLayout root with an ImageView and a TextView found
 * by id. bind looks up iv_stream_status, takes the root itself as rlSelectStatus, then looks up
 * tv_name, and throws naming the first id it cannot find.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ItemMeetingPersonLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivStreamStatus;

  public final RelativeLayout rlSelectStatus;

  public final TextView tvName;

  private ItemMeetingPersonLayoutBinding(RelativeLayout rootView, ImageView ivStreamStatus,
      RelativeLayout rlSelectStatus, TextView tvName) {
    this.rootView = rootView;
    this.ivStreamStatus = ivStreamStatus;
    this.rlSelectStatus = rlSelectStatus;
    this.tvName = tvName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemMeetingPersonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMeetingPersonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_person_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMeetingPersonLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_stream_status;
      ImageView ivStreamStatus = rootView.findViewById(id);
      if (ivStreamStatus == null) {
        break missingId;
      }

      // Obtained by casting the root, not by id lookup, so rlSelectStatus and rootView are the
      // same object; the cast runs before the tv_name check, so a non-RelativeLayout root throws
      // ClassCastException even if tv_name is also missing.
      RelativeLayout rlSelectStatus = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMeetingPersonLayoutBinding((RelativeLayout) rootView, ivStreamStatus,
          rlSelectStatus, tvName);
    }
    // id here is either iv_stream_status or tv_name, since the root cast sets no id; with only the
    // name view absent the message ends in :id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
