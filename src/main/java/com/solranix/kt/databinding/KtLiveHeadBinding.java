/*
 * Binds the kt_live_head layout, a RelativeLayout root carrying a left ImageView and a title
 * TextView. The inflate overloads create the tree without attaching it through the inflater,
 * optionally add it to the parent, and pass it to bind. bind resolves both ids and builds the
 * binding, or throws NullPointerException naming the missing one.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**直播界面标题*/
public final class KtLiveHeadBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout; bind obtains it by casting the root it receives, which
   * throws ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headLeftBtn;

  @NonNull
  public final TextView headTitle;

  private KtLiveHeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headLeftBtn,
      @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.headLeftBtn = headLeftBtn;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtLiveHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtLiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_live_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtLiveHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // head_left_btn is checked first, so when both views are absent the error names head_left_btn.
    // The ids match those in KtWidgetTitleBinding, but only views under the given root are
    // considered.
    missingId: {
      id = R.id.head_left_btn;
      ImageView headLeftBtn = rootView.findViewById(id);
      if (headLeftBtn == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = rootView.findViewById(id);
      if (headTitle == null) {
        break missingId;
      }

      return new KtLiveHeadBinding((RelativeLayout) rootView, headLeftBtn, headTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
