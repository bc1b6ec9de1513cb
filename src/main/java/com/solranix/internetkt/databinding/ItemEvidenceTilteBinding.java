/*
 * Binds seven views of the item_evidence_tilte layout, among them an ImageView, three TextViews, a
 * LinearLayout and two plain Views, to typed fields under a LinearLayout root. Callers either
 * inflate the layout, which runs bind on its root, or bind a root they already hold. bind checks
 * the ids one after another and stops at the first one not found, so the exception names a single
 * id even when several are absent.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ItemEvidenceTilteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAlter;

  @NonNull
  public final TextView evidenceSize;

  @NonNull
  public final TextView evidenceTitleName;

  @NonNull
  public final TextView evidenceUser;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Typed only as View, so callers get no widget-specific methods on it; the same holds for
   * viewLineTop.
   */
  @NonNull
  public final View navigationHeight;

  @NonNull
  public final View viewLineTop;

  private ItemEvidenceTilteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAlter, @NonNull TextView evidenceSize,
      @NonNull TextView evidenceTitleName, @NonNull TextView evidenceUser,
      @NonNull ImageView imgIcon, @NonNull View navigationHeight, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.btnAlter = btnAlter;
    this.evidenceSize = evidenceSize;
    this.evidenceTitleName = evidenceTitleName;
    this.evidenceUser = evidenceUser;
    this.imgIcon = imgIcon;
    this.navigationHeight = navigationHeight;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvidenceTilteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvidenceTilteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, which keeps the returned view the new root; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_evidence_tilte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvidenceTilteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when btn_alter and a later id are both absent, btn_alter is
      // the one reported.
      id = R.id.btn_alter;
      LinearLayout btnAlter = rootView.findViewById(id);
      if (btnAlter == null) {
        break missingId;
      }

      id = R.id.evidence_size;
      TextView evidenceSize = rootView.findViewById(id);
      if (evidenceSize == null) {
        break missingId;
      }

      id = R.id.evidence_title_name;
      TextView evidenceTitleName = rootView.findViewById(id);
      if (evidenceTitleName == null) {
        break missingId;
      }

      id = R.id.evidence_user;
      TextView evidenceUser = rootView.findViewById(id);
      if (evidenceUser == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.navigation_height;
      View navigationHeight = rootView.findViewById(id);
      if (navigationHeight == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = rootView.findViewById(id);
      if (viewLineTop == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of the wrong type with all
      // children present fails with ClassCastException, not with the NullPointerException used for
      // missing ids.
      return new ItemEvidenceTilteBinding((LinearLayout) rootView, btnAlter, evidenceSize,
          evidenceTitleName, evidenceUser, imgIcon, navigationHeight, viewLineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
