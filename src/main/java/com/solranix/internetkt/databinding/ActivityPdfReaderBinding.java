/*
 * Binds the activity_pdf_reader layout, which has a FrameLayout root, to seven typed fields: a
 * back icon, a LinearLayout named llAll, a ProgressBar, a title RelativeLayout, a status_bar view,
 * a share TextView and a name TextView. inflate creates the tree and passes its root to bind. bind
 * resolves each id in order and either constructs the binding through the private constructor or
 * throws a NullPointerException for the first absent view.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ActivityPdfReaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAll;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Declared as RelativeLayout, so the view with id rl_title must be of that type for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvBtnShare;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind is the only path that creates instances, and it passes the same rootView it
     * searched.
     */
    private ActivityPdfReaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
            @NonNull LinearLayout llAll, @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTitle,
            @NonNull View statusBar, @NonNull TextView tvBtnShare, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llAll = llAll;
        this.progressBar = progressBar;
        this.rlTitle = rlTitle;
        this.statusBar = statusBar;
        this.tvBtnShare = tvBtnShare;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without layout parameters from any container
     * and is not attached anywhere.
     */
    @NonNull
    public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never handed to the inflater. The root is added with parent.addView
     * afterwards, so a true flag needs a non-null parent.
     */
    @NonNull
    public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pdf_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfReaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every findViewById call, so after a break it names the view that
        // failed. The first absent view in the order iv_back, ll_all, progress_bar, rl_title,
        // status_bar, tv_btn_share, tv_name is the one reported.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_all;
            LinearLayout llAll = rootView.findViewById(id);
            if (llAll == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_btn_share;
            TextView tvBtnShare = rootView.findViewById(id);
            if (tvBtnShare == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ActivityPdfReaderBinding((FrameLayout) rootView, ivBack, llAll, progressBar, rlTitle,
                    statusBar, tvBtnShare, tvName);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, without tv_name the message reads "Missing required view with ID:
        // com.solranix.internetkt:id/tv_name".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
