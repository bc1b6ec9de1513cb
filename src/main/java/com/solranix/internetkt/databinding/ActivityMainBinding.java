/*
 * Binds the activity_main layout into final fields: a FrameLayout root holding a privacy-agreement
 * CheckBox, three TextViews with btn ids and a version name label. inflate builds the tree, and
 * bind resolves the five ids in declaration order, either returning the binding or throwing an
 * exception that names the first view not found.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCheckRadios;

    @NonNull
    public final TextView btnEnterApp;

    @NonNull
    public final TextView btnGoPrivacy;

    /**
     * Typed CheckBox, so the view under cb_agree_privacy must be a CheckBox or a subclass.
     * Otherwise bind fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final CheckBox cbAgreePrivacy;

    @NonNull
    public final TextView tvVersionName;

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCheckRadios,
            @NonNull TextView btnEnterApp, @NonNull TextView btnGoPrivacy, @NonNull CheckBox cbAgreePrivacy,
            @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.btnCheckRadios = btnCheckRadios;
        this.btnEnterApp = btnEnterApp;
        this.btnGoPrivacy = btnGoPrivacy;
        this.cbAgreePrivacy = cbAgreePrivacy;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent without attaching, then added only if attachToParent is
     * true; a null parent with a true flag fails at addView.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Set before every lookup so the error path after the labeled block reports the id that
        // was not found.
        int id;
        missingId: {
            id = R.id.btn_check_radios;
            TextView btnCheckRadios = rootView.findViewById(id);
            if (btnCheckRadios == null) {
                break missingId;
            }

            id = R.id.btn_enter_app;
            TextView btnEnterApp = rootView.findViewById(id);
            if (btnEnterApp == null) {
                break missingId;
            }

            id = R.id.btn_go_privacy;
            TextView btnGoPrivacy = rootView.findViewById(id);
            if (btnGoPrivacy == null) {
                break missingId;
            }

            id = R.id.cb_agree_privacy;
            CheckBox cbAgreePrivacy = rootView.findViewById(id);
            if (cbAgreePrivacy == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = rootView.findViewById(id);
            if (tvVersionName == null) {
                break missingId;
            }

            // All five views were found; the cast assumes the layout root is a FrameLayout.
            return new ActivityMainBinding((FrameLayout) rootView, btnCheckRadios, btnEnterApp, btnGoPrivacy,
                    cbAgreePrivacy, tvVersionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout without tv_version_name fails with "Missing required view with ID:
        // com.solranix.internetkt:id/tv_version_name".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
