/*
 * Binds the activity_welcome layout, which has a FrameLayout root, to five fields: a FrameLayout
 * named flAd, a splash ad ImageView, a splash cover RelativeLayout, a status_bar view and a skip
 * TextView. inflate produces the tree, and bind checks the five ids in order, returning a binding
 * or throwing NullPointerException for the first id not found.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as FrameLayout, so fl_ad in the layout must be a FrameLayout or a subclass for bind's
     * assignment to succeed.
     */
    @NonNull
    public final FrameLayout flAd;

    @NonNull
    public final ImageView ivSplashAd;

    @NonNull
    public final RelativeLayout splashCover;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvSkip;

    private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAd,
            @NonNull ImageView ivSplashAd, @NonNull RelativeLayout splashCover, @NonNull View statusBar,
            @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivSplashAd = ivSplashAd;
        this.splashCover = splashCover;
        this.statusBar = statusBar;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent without attaching and added only when attachToParent is
     * true, so parent may be null only when that flag is false.
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // Because id is assigned right before each lookup, a break leaves it at the failing id;
        // fl_ad is checked first and tv_skip last.
        missingId: {
            id = R.id.fl_ad;
            FrameLayout flAd = rootView.findViewById(id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.iv_splash_ad;
            ImageView ivSplashAd = rootView.findViewById(id);
            if (ivSplashAd == null) {
                break missingId;
            }

            id = R.id.splash_cover;
            RelativeLayout splashCover = rootView.findViewById(id);
            if (splashCover == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout, matching the return type of
            // getRoot.
            return new ActivityWelcomeBinding((FrameLayout) rootView, flAd, ivSplashAd, splashCover, statusBar,
                    tvSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout without tv_skip fails with "Missing required view with ID:
        // com.solranix.internetkt:id/tv_skip".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
