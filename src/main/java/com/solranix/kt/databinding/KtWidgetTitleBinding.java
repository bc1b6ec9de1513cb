/*
 * Holds the four views of the kt_widget_title layout, a left ImageView, a right Button, a right
 * ImageView and a title TextView, under a RelativeLayout root. Besides standalone inflation,
 * KtFragmentTestimonyBinding calls bind on the view found under include_title, so that fragment's
 * binding succeeds only if this bind does. bind resolves the ids in order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

/**标题控件*/
public final class KtWidgetTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headLeftBtn;

  @NonNull
  public final Button headRightBtn;

  @NonNull
  public final ImageView headRightImg;

  @NonNull
  public final TextView headTitle;

  private KtWidgetTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headLeftBtn,
      @NonNull Button headRightBtn, @NonNull ImageView headRightImg, @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.headLeftBtn = headLeftBtn;
    this.headRightBtn = headRightBtn;
    this.headRightImg = headRightImg;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtWidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtWidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so the parent only supplies layout parameters; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_widget_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtWidgetTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks here with id set to that view. When this runs nested inside the
    // testimony fragment's bind, the exception names a title id, such as head_right_img, instead
    // of a fragment id.
    missingId: {
      id = R.id.head_left_btn;
      ImageView headLeftBtn = rootView.findViewById(id);
      if (headLeftBtn == null) {
        break missingId;
      }

      id = R.id.head_right_btn;
      Button headRightBtn = rootView.findViewById(id);
      if (headRightBtn == null) {
        break missingId;
      }

      id = R.id.head_right_img;
      ImageView headRightImg = rootView.findViewById(id);
      if (headRightImg == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = rootView.findViewById(id);
      if (headTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; for the nested case that means the view carrying
      // the include_title id must itself be a RelativeLayout.
      return new KtWidgetTitleBinding((RelativeLayout) rootView, headLeftBtn, headRightBtn,
          headRightImg, headTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
