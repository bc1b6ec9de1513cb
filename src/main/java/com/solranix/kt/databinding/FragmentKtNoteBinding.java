/*
 * Gives typed access to the fragment_kt_note layout, a LinearLayout root holding two ImageViews
 * and two TextViews. The inflate overloads lead to bind. bind checks the four views by id in a
 * fixed order, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class FragmentKtNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView noteTxt;

  /**
   * Private so only bind creates instances, after every argument was checked for null.
   */
  private FragmentKtNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivRefresh, @NonNull TextView noteTitle, @NonNull TextView noteTxt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRefresh = ivRefresh;
    this.noteTitle = noteTitle;
    this.noteTxt = noteTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. If attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_kt_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtNoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in the order iv_close, iv_refresh, note_title, note_txt. With iv_refresh and
    // note_txt both missing, the error names iv_refresh.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note_txt;
      TextView noteTxt = rootView.findViewById(id);
      if (noteTxt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching getRoot's declared type.
      return new FragmentKtNoteBinding((LinearLayout) rootView, ivClose, ivRefresh, noteTitle,
          noteTxt);
    }
    // getResourceName gives the full package:type/entry form of id, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
