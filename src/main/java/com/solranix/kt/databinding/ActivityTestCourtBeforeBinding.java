/*
 * Gives typed access to the activity_test_court_before layout: a RelativeLayout root with three
 * Buttons and an included title layout. The inflate overloads lead to bind. bind checks each view
 * by id in a fixed order and wraps the included title with KtWidgetTitleBinding.bind. It then
 * either hands all of them to the private constructor or throws with the resource name of the
 * first missing id.
 */
package com.solranix.kt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.kt.R;

public final class ActivityTestCourtBeforeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCameraTest;

  @NonNull
  public final Button btnMicTest;

  @NonNull
  public final Button btnSpeakerTest;

  /**
   * Holds the binding built from the include_title view, not the view itself.
   */
  @NonNull
  public final KtWidgetTitleBinding includeTitle;

  private ActivityTestCourtBeforeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCameraTest, @NonNull Button btnMicTest, @NonNull Button btnSpeakerTest,
      @NonNull KtWidgetTitleBinding includeTitle) {
    this.rootView = rootView;
    this.btnCameraTest = btnCameraTest;
    this.btnMicTest = btnMicTest;
    this.btnSpeakerTest = btnSpeakerTest;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCourtBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without LayoutParams from a container and
    // unattached. Use the three-argument form to supply a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCourtBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for it while still returning
    // the inflated root, which bind requires.
    View root = inflater.inflate(R.layout.activity_test_court_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCourtBeforeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from any check skips the return and falls through to the throw, with id naming the
    // failed lookup. The three buttons are checked before the title.
    missingId: {
      id = R.id.btn_camera_test;
      Button btnCameraTest = rootView.findViewById(id);
      if (btnCameraTest == null) {
        break missingId;
      }

      id = R.id.btn_mic_test;
      Button btnMicTest = rootView.findViewById(id);
      if (btnMicTest == null) {
        break missingId;
      }

      id = R.id.btn_speaker_test;
      Button btnSpeakerTest = rootView.findViewById(id);
      if (btnSpeakerTest == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs only after include_title was found, so KtWidgetTitleBinding.bind always receives a
      // non-null view.
      KtWidgetTitleBinding binding_includeTitle = KtWidgetTitleBinding.bind(includeTitle);

      return new ActivityTestCourtBeforeBinding((RelativeLayout) rootView, btnCameraTest, btnMicTest,
          btnSpeakerTest, binding_includeTitle);
    }
    // When btn_mic_test is absent, for example, the message is the fixed prefix followed by the
    // full resource name of btn_mic_test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
