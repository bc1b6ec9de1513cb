/*
 * Gives typed access to the activity_web_fun layout: a RelativeLayout root holding an included
 * title layout and a ProgressWebView. The inflate overloads lead to bind. bind finds the title
 * first and wraps it with KtWidgetTitleBinding.bind, then finds the ProgressWebView. The binding
 * is built only when both exist; otherwise a NullPointerException names the missing id.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.common.weights.ProgressWebView;
import com.solranix.kt.R;

public final class ActivityWebFunBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KtWidgetTitleBinding includeTitle;

  /**
   * If the view with id progress_web_view is of another class, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ProgressWebView progressWebView;

  private ActivityWebFunBinding(@NonNull RelativeLayout rootView,
      @NonNull KtWidgetTitleBinding includeTitle, @NonNull ProgressWebView progressWebView) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.progressWebView = progressWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's own root, the one bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_web_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebFunBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The title is checked first, so when both views are missing the error names include_title.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      KtWidgetTitleBinding binding_includeTitle = KtWidgetTitleBinding.bind(includeTitle);

      id = R.id.progress_web_view;
      ProgressWebView progressWebView = rootView.findViewById(id);
      if (progressWebView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching the return type of getRoot.
      return new ActivityWebFunBinding((RelativeLayout) rootView, binding_includeTitle,
          progressWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
