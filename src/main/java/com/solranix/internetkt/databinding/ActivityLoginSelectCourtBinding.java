/*
 * Binds the activity_login_select_court layout, whose root is a RelativeLayout, and exposes its
 * next-step Button, court address text, back icon and status_bar view as final fields. inflate
 * creates the view tree and delegates to bind, which checks the four ids in order and builds the
 * binding only when all of them are present.
 */
package com.solranix.internetkt.databinding;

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

import com.solranix.internetkt.R;

public final class ActivityLoginSelectCourtBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNextStep;

    @NonNull
    public final TextView courtAddress;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final View statusBar;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private ActivityLoginSelectCourtBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNextStep,
            @NonNull TextView courtAddress, @NonNull ImageView ivBack, @NonNull View statusBar) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.courtAddress = courtAddress;
        this.ivBack = ivBack;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginSelectCourtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for layout parameters. The root is added to parent by
     * hand when attachToParent is true, so parent may be null only when that flag is false.
     */
    @NonNull
    public static ActivityLoginSelectCourtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login_select_court, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginSelectCourtBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id still
        // set to the id just searched.
        missingId: {
            id = R.id.btn_next_step;
            Button btnNextStep = rootView.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.court_address;
            TextView courtAddress = rootView.findViewById(id);
            if (courtAddress == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout, matching the return type
            // of getRoot.
            return new ActivityLoginSelectCourtBinding((RelativeLayout) rootView, btnNextStep, courtAddress, ivBack,
                    statusBar);
        }
        // getResourceName gives the package:type/entry form, for example
        // "com.solranix.internetkt:id/court_address".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning means a caller never receives a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
