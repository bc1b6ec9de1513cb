/*
 * Binds the item_evidence_file layout, a LinearLayout root holding one TextView found by id, to
 * typed fields. inflate creates the layout and hands its root to bind, which throws if the text
 * view is absent, so every returned binding has both fields set.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ItemEvidenceFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEvidenceFile;

  private ItemEvidenceFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEvidenceFile) {
    this.rootView = rootView;
    this.tvEvidenceFile = tvEvidenceFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvidenceFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvidenceFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the new root; attaching is done separately,
    // so bind never receives the parent.
    View root = inflater.inflate(R.layout.item_evidence_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvidenceFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_evidence_file;
      TextView tvEvidenceFile = rootView.findViewById(id);
      if (tvEvidenceFile == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when the
      // child was found.
      return new ItemEvidenceFileBinding((LinearLayout) rootView, tvEvidenceFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
