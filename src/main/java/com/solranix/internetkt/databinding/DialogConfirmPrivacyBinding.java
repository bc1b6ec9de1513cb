/*
 * Binds the views of the dialog_confirm_privacy layout to typed fields, so callers reach the
 * title, the two text buttons, the divider and the WebView without their own lookups. Callers get
 * an instance from one of the inflate methods, which build the layout and pass its root to bind,
 * or they call bind directly on a root they already have. bind resolves each required child by id
 * and either builds the object or throws, so a returned instance has every field set.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class DialogConfirmPrivacyBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and llAll refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTvTitle;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final View privacyDialogCenterLine;

  @NonNull
  public final TextView privacyDialogTvCancel;

  @NonNull
  public final TextView privacyDialogTvSure;

  @NonNull
  public final WebView privacyDialogWebView;

  private DialogConfirmPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmTvTitle, @NonNull LinearLayout llAll, @NonNull LinearLayout llBtn,
      @NonNull View privacyDialogCenterLine, @NonNull TextView privacyDialogTvCancel,
      @NonNull TextView privacyDialogTvSure, @NonNull WebView privacyDialogWebView) {
    this.rootView = rootView;
    this.confirmTvTitle = confirmTvTitle;
    this.llAll = llAll;
    this.llBtn = llBtn;
    this.privacyDialogCenterLine = privacyDialogCenterLine;
    this.privacyDialogTvCancel = privacyDialogTvCancel;
    this.privacyDialogTvSure = privacyDialogTvSure;
    this.privacyDialogWebView = privacyDialogWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent; the parent, when
    // given, only supplies layout params here. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_confirm_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm_tv_title;
      TextView confirmTvTitle = rootView.findViewById(id);
      if (confirmTvTitle == null) {
        break missingId;
      }

      // llAll is the root itself, not a child found by id; a root that is not a LinearLayout fails
      // this cast with ClassCastException before the later ids are checked.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.privacy_dialog_center_line;
      View privacyDialogCenterLine = rootView.findViewById(id);
      if (privacyDialogCenterLine == null) {
        break missingId;
      }

      id = R.id.privacy_dialog_tv_cancel;
      TextView privacyDialogTvCancel = rootView.findViewById(id);
      if (privacyDialogTvCancel == null) {
        break missingId;
      }

      id = R.id.privacy_dialog_tv_sure;
      TextView privacyDialogTvSure = rootView.findViewById(id);
      if (privacyDialogTvSure == null) {
        break missingId;
      }

      id = R.id.privacy_dialog_web_view;
      WebView privacyDialogWebView = rootView.findViewById(id);
      if (privacyDialogWebView == null) {
        break missingId;
      }

      return new DialogConfirmPrivacyBinding((LinearLayout) rootView, confirmTvTitle, llAll, llBtn,
          privacyDialogCenterLine, privacyDialogTvCancel, privacyDialogTvSure,
          privacyDialogWebView);
    }
    // id still holds the last id tried, which is the missing one. The message carries its full
    // resource name, e.g. "com.solranix.internetkt:id/ll_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
