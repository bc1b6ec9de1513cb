/*
 * Binds the face-check layout, a LinearLayout root with a gather button, back icon and user text,
 * and exposes them as final fields. inflate inflates the layout and delegates to bind. bind
 * requires all three views and throws NullPointerException naming the first one it cannot find.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityFaceCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGatherFace;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvUser;

  private ActivityFaceCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnGatherFace,
      @NonNull ImageView ivBack, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnGatherFace = btnGatherFace;
    this.ivBack = ivBack;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand when asked, so parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_face_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if btn_gather_face and tv_user are both absent, the
      // exception names btn_gather_face.
      id = R.id.btn_gather_face;
      Button btnGatherFace = rootView.findViewById(id);
      if (btnGatherFace == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only when all three views were found, so every field is non-null; the root must be
      // a LinearLayout for the cast.
      return new ActivityFaceCheckBinding((LinearLayout) rootView, btnGatherFace, ivBack, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
