/*
 * Shows the current trial plan's case details and parties in a panel whose close button reports
 * back through IFgDialogCallBack. The fragment observes the activity-scoped KtViewModel, so it
 * shows whatever plan other screens of the same activity post there. It redraws each time a plan
 * with a case number arrives. Parties that share a litigation status are merged into one
 * RecyclerView row through partiesAdapter.
 */
package com.solranix.kt.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseFragment;
import com.solranix.kt.bean.ResSinglePlan;
import com.solranix.kt.databinding.FragmentCaseInfoBinding;
import com.solranix.kt.viewmodel.KtViewModel;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoFragment extends KtBaseFragment implements View.OnClickListener {

    private static final String TAG = "CaseInfoFragment";
    private FragmentCaseInfoBinding binding;
    private KtViewModel ktViewModel;
    private LinearLayout llParty1, llParty2;
    private TextView tvParty1, tvParty2;
    private TextView tvLiveJudge, tvLiveTrialDate;
    private TextView tvParty1Str, tvParty2Str;

    /**
     * Set by the host through setIFgDialogCallBack; while it is null the close button does
     * nothing.
     */
    public IFgDialogCallBack iFgDialogCallBack;

    public static CaseInfoFragment newInstance() {
        Bundle args = new Bundle();
        CaseInfoFragment fragment = new CaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setIFgDialogCallBack(IFgDialogCallBack iFgDialogCallBack) {
        this.iFgDialogCallBack = iFgDialogCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        binding = FragmentCaseInfoBinding.inflate(inflater, container, false);
        // The observer is bound to the view lifecycle, and LiveData only delivers to it once that
        // lifecycle has started. That happens after onViewCreated has attached the adapter.
        initLiveData();
        binding.ivClose.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvPartys.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.rvPartys.setAdapter(partiesAdapter);
    }

    private void updateViewData(ResSinglePlan resSinglePlan) {
        binding.caseJudge.setText(resSinglePlan.getJudgeChiefName());
        binding.caseNumber.setText(resSinglePlan.getCaseNumber());
        binding.planNumber.setText(String.valueOf(resSinglePlan.getPlanNumber()));
        binding.startTime.setText(resSinglePlan.getStartDate() + " " + resSinglePlan.getStartTime());
        String caseInfo = "";
        // Status codes 1 to 5 map to the waiting, in-session, ended, adjourned and resumed labels;
        // any other value shows an unknown-status label.
        switch (resSinglePlan.getTrialStatus()) {
            case 1:
                caseInfo += "等待开庭";
                break;
            case 2:
                caseInfo += "正在开庭";
                break;
            case 3:
                caseInfo += "庭审结束";
                break;
            case 4:
                caseInfo += "休庭";
                break;
            case 5:
                caseInfo += "继续庭审";
                break;
            default:
                caseInfo += "未知状态";
                break;
        }
        binding.trialStatus.setText(caseInfo);

        // 同一诉讼地位的当事人合并为一行
        List<DisplayParty> partys = new ArrayList<>();
        // Each party is appended to the row whose litigation status equals its own, joined with
        // the enumeration comma; otherwise it starts a new row. For example, plaintiff A,
        // defendant B and plaintiff C give two rows: plaintiff with "A、C" and defendant with "B".
        // A null name is shown as the unknown label.
        for (ResSinglePlan.PartysBean curParty : resSinglePlan.getPartys()) {
            boolean isExist = false;
            for (int i=0; i<partys.size(); ++i) {
                if (curParty.getLitigationStatus().equals(partys.get(i).litigationStatus)) {
                    partys.get(i).name = partys.get(i).name+"、"+(curParty.getName()==null?"未知":curParty.getName());
                    isExist = true;
                }
            }
            if (!isExist) {
                DisplayParty party = new DisplayParty();
                party.litigationStatus = curParty.getLitigationStatus();
                party.name = curParty.getName()==null?"未知":curParty.getName();
                partys.add(party);
            }
        }
        // Replaces the adapter's whole list, so rows from an earlier plan do not remain.
        partiesAdapter.setNewInstance(partys);
    }

    /**
     * Created with the fragment rather than with the view, so the same adapter is reattached
     * whenever the view is rebuilt. Each row shows the status followed by a full-width colon, then
     * the names, both in white.
     */
    private final BaseQuickAdapter<DisplayParty, BaseViewHolder> partiesAdapter =
            new BaseQuickAdapter<DisplayParty, BaseViewHolder>(R.layout.item_partys) {
                @Override
                protected void convert(BaseViewHolder helper, DisplayParty item) {
                    helper.setText(R.id.tv_litigation_status, item.litigationStatus+"：");
                    helper.setText(R.id.tv_name, item.name);
                    helper.setTextColor(R.id.tv_litigation_status, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#ffffff"));
                }
            };

    private void initLiveData() {
        ktViewModel = new ViewModelProvider(requireActivity()).get(KtViewModel.class);

        ktViewModel.getCurTrialPlan().observe(getViewLifecycleOwner(), resSinglePlan -> {
            // Plans that are null or lack a case number are ignored, and the last values shown
            // stay on screen.
            if (resSinglePlan != null && resSinglePlan.getCaseNumber() != null) {
                updateViewData(resSinglePlan);
            }

        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if (iFgDialogCallBack != null) {
                iFgDialogCallBack.close();
            }
        }
    }
}
