/*
 * Holds typed references to the views of the activity_add_evidence layout, so callers can reach
 * the evidence name field, its clear button, the evidence type selector and the four RecyclerViews
 * for audio, image, PDF and video without doing their own lookups. Both inflate overloads end in
 * bind. bind looks up each of the twelve child views by id in a fixed order, then either builds
 * the object through the private constructor or throws on the first view it cannot find. The
 * fields are final and set once, so each binding keeps pointing at the views of the one tree it
 * was bound to.
 */
package com.solranix.internetkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solranix.internetkt.R;

public final class ActivityAddEvidenceBinding implements ViewBinding {
    /**
     * The root is private and handed out through getRoot, typed as LinearLayout, which is what the
     * cast in bind requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final ImageView btnClearEvidenceName;

    @NonNull
    public final LinearLayout btnEvidenceType;

    @NonNull
    public final EditText etEvidenceName;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvAudio;

    @NonNull
    public final RecyclerView rvImage;

    @NonNull
    public final RecyclerView rvPdf;

    @NonNull
    public final RecyclerView rvVideo;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvEvidenceType;

    @NonNull
    public final TextView tvPageTitle;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ActivityAddEvidenceBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
            @NonNull ImageView btnClearEvidenceName, @NonNull LinearLayout btnEvidenceType,
            @NonNull EditText etEvidenceName, @NonNull ImageView ivBack, @NonNull RecyclerView rvAudio,
            @NonNull RecyclerView rvImage, @NonNull RecyclerView rvPdf, @NonNull RecyclerView rvVideo,
            @NonNull View statusBar, @NonNull TextView tvEvidenceType, @NonNull TextView tvPageTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnClearEvidenceName = btnClearEvidenceName;
        this.btnEvidenceType = btnEvidenceType;
        this.etEvidenceName = etEvidenceName;
        this.ivBack = ivBack;
        this.rvAudio = rvAudio;
        this.rvImage = rvImage;
        this.rvPdf = rvPdf;
        this.rvVideo = rvVideo;
        this.statusBar = statusBar;
        this.tvEvidenceType = tvEvidenceType;
        this.tvPageTitle = tvPageTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is inflated without layout parameters from any container and is
     * left unattached for the caller to place.
     */
    @NonNull
    public static ActivityAddEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never passed to the inflater, which always gets false; the root is added
     * to parent afterwards. The parent still supplies layout parameters when it is not attached,
     * and a true attachToParent needs a non-null parent because parent.addView is then called
     * directly.
     */
    @NonNull
    public static ActivityAddEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_evidence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddEvidenceBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that, after a break out of the labeled block, it
        // still holds the id of the view that was not found.
        int id;
        // Lookups run in a fixed order and stop at the first absent view, so when several are
        // absent only the earliest one here, starting with btn_add, is reported.
        missingId: {
            id = R.id.btn_add;
            TextView btnAdd = rootView.findViewById(id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_clear_evidence_name;
            ImageView btnClearEvidenceName = rootView.findViewById(id);
            if (btnClearEvidenceName == null) {
                break missingId;
            }

            id = R.id.btn_evidence_type;
            LinearLayout btnEvidenceType = rootView.findViewById(id);
            if (btnEvidenceType == null) {
                break missingId;
            }

            id = R.id.et_evidence_name;
            EditText etEvidenceName = rootView.findViewById(id);
            if (etEvidenceName == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_audio;
            RecyclerView rvAudio = rootView.findViewById(id);
            if (rvAudio == null) {
                break missingId;
            }

            id = R.id.rv_image;
            RecyclerView rvImage = rootView.findViewById(id);
            if (rvImage == null) {
                break missingId;
            }

            id = R.id.rv_pdf;
            RecyclerView rvPdf = rootView.findViewById(id);
            if (rvPdf == null) {
                break missingId;
            }

            id = R.id.rv_video;
            RecyclerView rvVideo = rootView.findViewById(id);
            if (rvVideo == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_evidence_type;
            TextView tvEvidenceType = rootView.findViewById(id);
            if (tvEvidenceType == null) {
                break missingId;
            }

            id = R.id.tv_page_title;
            TextView tvPageTitle = rootView.findViewById(id);
            if (tvPageTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast assumes the layout's root
            // is a LinearLayout and throws ClassCastException otherwise.
            return new ActivityAddEvidenceBinding((LinearLayout) rootView, btnAdd, btnClearEvidenceName,
                    btnEvidenceType, etEvidenceName, ivBack, rvAudio, rvImage, rvPdf, rvVideo, statusBar,
                    tvEvidenceType, tvPageTitle);
        }
        // For example, a layout without btn_add yields "Missing required view with ID:
        // com.solranix.internetkt:id/btn_add".
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view is reported as a NullPointerException rather than a null return, so bind
        // never hands back a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
