/*
 * Binds the kt_fragment_record layout, a LinearLayout root, to two Buttons, a nested LinearLayout
 * and a TextView. inflate inflates the layout and calls bind, which looks up btn_cancel,
 * btn_certain, layout_certain and note_txt in that order and builds the binding only if all four
 * are found. On the first missing ID bind throws a NullPointerException carrying that ID's
 * resource name, so the caller never receives a partly filled binding.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class KtFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCertain;

  /**
   * Found by ID rather than taken from the root, so it names a LinearLayout somewhere inside the
   * tree.
   */
  @NonNull
  public final LinearLayout layoutCertain;

  @NonNull
  public final TextView noteTxt;

  private KtFragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCertain, @NonNull LinearLayout layoutCertain, @NonNull TextView noteTxt) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCertain = btnCertain;
    this.layoutCertain = layoutCertain;
    this.noteTxt = noteTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only by the addView below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.kt_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtFragmentRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_certain;
      Button btnCertain = rootView.findViewById(id);
      if (btnCertain == null) {
        break missingId;
      }

      id = R.id.layout_certain;
      LinearLayout layoutCertain = rootView.findViewById(id);
      if (layoutCertain == null) {
        break missingId;
      }

      id = R.id.note_txt;
      TextView noteTxt = rootView.findViewById(id);
      if (noteTxt == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new KtFragmentRecordBinding((LinearLayout) rootView, btnCancel, btnCertain,
          layoutCertain, noteTxt);
    }
    // Because id is set before each lookup, here it equals the failed ID; e.g. a layout missing
    // only note_txt reports note_txt after the three earlier lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
