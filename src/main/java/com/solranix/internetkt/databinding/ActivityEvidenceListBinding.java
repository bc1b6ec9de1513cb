/*
 * Gives typed access to the views of the activity_evidence_list layout: a back icon, an
 * add-evidence button, a SmartRefreshLayout, the evidence RecyclerView and a view with id
 * status_bar. Either inflate overload produces the root view and passes it to bind. bind finds the
 * five children by id and constructs the binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEvidenceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAddEvidence;

    @NonNull
    public final ImageView ivBack;

    /**
     * Typed as SmartRefreshLayout, so the view with id refresh_layout must be that class or a
     * subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvEvidences;

    @NonNull
    public final View statusBar;

    private ActivityEvidenceListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddEvidence,
            @NonNull ImageView ivBack, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvEvidences,
            @NonNull View statusBar) {
        this.rootView = rootView;
        this.btnAddEvidence = btnAddEvidence;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.rvEvidences = rvEvidences;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEvidenceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters at inflation time. Attaching happens
     * separately through addView when attachToParent is true, which then requires parent to be
     * non-null.
     */
    @NonNull
    public static ActivityEvidenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_evidence_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEvidenceListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so a break leaves id naming the view that was not found.
        // The order btn_add_evidence, iv_back, refresh_layout, rv_evidences, status_bar decides
        // which one is reported when several are absent.
        missingId: {
            id = R.id.btn_add_evidence;
            TextView btnAddEvidence = rootView.findViewById(id);
            if (btnAddEvidence == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_evidences;
            RecyclerView rvEvidences = rootView.findViewById(id);
            if (rvEvidences == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            return new ActivityEvidenceListBinding((LinearLayout) rootView, btnAddEvidence, ivBack, refreshLayout,
                    rvEvidences, statusBar);
        }
        // For example, a layout without rv_evidences fails with the message "Missing required view
        // with ID: com.solranix.internetkt:id/rv_evidences".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
