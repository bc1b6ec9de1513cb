/*
 * Binds popup_drawer_room_person, a layout whose root is itself a RecyclerView. There are no child
 * lookups: bind checks for null and casts, so recyclerView and getRoot() return the same object.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class PopupDrawerRoomPersonBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PopupDrawerRoomPersonBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDrawerRoomPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDrawerRoomPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_drawer_room_person, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDrawerRoomPersonBinding bind(@NonNull View rootView) {
    // A cast accepts null, so without this check a null root would produce a binding with null
    // fields despite the @NonNull annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PopupDrawerRoomPersonBinding((RecyclerView) rootView, recyclerView);
  }
}
