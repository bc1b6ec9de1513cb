/*
 * Binds the activity_t_code_to_meeting layout, which has a LinearLayout root, to ten typed fields.
 * These are TextViews for case judge, case number, plan number, start time and trial status;
 * TextViews for entering a meeting and pulling evidence; a back icon; a parties RecyclerView; and
 * a status_bar view. Both inflate overloads end in bind. bind searches for the ten ids in a fixed
 * order and builds the binding only when every one is found, otherwise throwing a
 * NullPointerException that names the first id not found.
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

public final class ActivityTCodeToMeetingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView caseJudge;

    @NonNull
    public final TextView caseNumber;

    @NonNull
    public final TextView enterMeeting;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView planNumber;

    @NonNull
    public final TextView pullEvidence;

    /**
     * Typed RecyclerView, so rv_partys must be a RecyclerView in the layout, or bind fails on the
     * assignment with ClassCastException.
     */
    @NonNull
    public final RecyclerView rvPartys;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView trialStatus;

    /**
     * Private constructor; instances come only from bind, which guarantees that each argument is
     * non-null.
     */
    private ActivityTCodeToMeetingBinding(@NonNull LinearLayout rootView, @NonNull TextView caseJudge,
            @NonNull TextView caseNumber, @NonNull TextView enterMeeting, @NonNull ImageView ivBack,
            @NonNull TextView planNumber, @NonNull TextView pullEvidence, @NonNull RecyclerView rvPartys,
            @NonNull TextView startTime, @NonNull View statusBar, @NonNull TextView trialStatus) {
        this.rootView = rootView;
        this.caseJudge = caseJudge;
        this.caseNumber = caseNumber;
        this.enterMeeting = enterMeeting;
        this.ivBack = ivBack;
        this.planNumber = planNumber;
        this.pullEvidence = pullEvidence;
        this.rvPartys = rvPartys;
        this.startTime = startTime;
        this.statusBar = statusBar;
        this.trialStatus = trialStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes null as the parent with no attaching, leaving the caller to place the returned root.
     */
    @NonNull
    public static ActivityTCodeToMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only guides layout parameters during inflation. Attaching is done here with
     * addView when attachToParent is true, which throws if parent is null.
     */
    @NonNull
    public static ActivityTCodeToMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_t_code_to_meeting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTCodeToMeetingBinding bind(@NonNull View rootView) {
        // id carries the last searched id out of the labeled block, so the error message names the
        // exact view that was not found.
        int id;
        // Views are checked in the order case_judge, case_number, enter_meeting, iv_back,
        // plan_number, pull_evidence, rv_partys, start_time, status_bar, trial_status. If several
        // are absent, only the first in this order is reported.
        missingId: {
            id = R.id.case_judge;
            TextView caseJudge = rootView.findViewById(id);
            if (caseJudge == null) {
                break missingId;
            }

            id = R.id.case_number;
            TextView caseNumber = rootView.findViewById(id);
            if (caseNumber == null) {
                break missingId;
            }

            id = R.id.enter_meeting;
            TextView enterMeeting = rootView.findViewById(id);
            if (enterMeeting == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.plan_number;
            TextView planNumber = rootView.findViewById(id);
            if (planNumber == null) {
                break missingId;
            }

            id = R.id.pull_evidence;
            TextView pullEvidence = rootView.findViewById(id);
            if (pullEvidence == null) {
                break missingId;
            }

            id = R.id.rv_partys;
            RecyclerView rvPartys = rootView.findViewById(id);
            if (rvPartys == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = rootView.findViewById(id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.trial_status;
            TextView trialStatus = rootView.findViewById(id);
            if (trialStatus == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the root cast requires a LinearLayout.
            return new ActivityTCodeToMeetingBinding((LinearLayout) rootView, caseJudge, caseNumber, enterMeeting,
                    ivBack, planNumber, pullEvidence, rvPartys, startTime, statusBar, trialStatus);
        }
        // For example, a layout lacking rv_partys gives "Missing required view with ID:
        // com.solranix.internetkt:id/rv_partys".
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception keeps every public field non-null, matching their @NonNull
        // annotations.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
