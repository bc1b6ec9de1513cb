/*
 * Binds trial-plan rows in a recycler list: case number, hearing date and time, chief judge,
 * status text, up to two party groups, and a row of action entries. Which entries show depends on
 * feature switches read from CourtFunConfig on every bind, and every entry forwards clicks to one
 * optional listener with the row's TrialPlan and position. Because rows are recycled, each bind
 * sets both the shown and hidden state of every conditional block and rebinds all click handlers.
 */
package com.solranix.kt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.bean.TrialPlan;
import com.solranix.kt.constant.CourtFunConfig;
import com.solranix.kt.utils.TextViewUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaseScheduleListAdapter extends BaseRecyclerAdapter<TrialPlan> {

    private Context context ;

    public CaseScheduleListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context ;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TrialPlan model, final int pos) {
        // A null case number is bound as an empty string.
        holder.text(R.id.case_num, model.caseNumber==null?"":model.caseNumber);

        // The time row is shown only when both date and time are present, joined by a space.
        if(TextUtils.isEmpty(model.startDate)||TextUtils.isEmpty(model.startTime)){
            holder.viewVisible(R.id.rl_kt_time, false);
        }else {
            holder.viewVisible(R.id.rl_kt_time, true);
            holder.text(R.id.case_kt_time, TextViewUtil.formatText2Str(context,context.getString(R.string.case_d_kt_time)));
            holder.text(R.id.case_kt_time_str, model.startDate + " " + model.startTime);
        }

        holder.text(R.id.case_main_judge, TextViewUtil.formatText2Str(context,context.getString(R.string.case_d_main_judge)));

        // The chief judge comes from judgeChiefName when set, otherwise from getJudgeChiefName
        // when the judges list is non-empty; with neither the row is hidden.
        if(!StringUtils.isEmpty(model.judgeChiefName)){
            holder.viewVisible(R.id.rl_main_judge, true);
            holder.text(R.id.case_main_judge_str, model.judgeChiefName);
        }else if(model.judges.size() > 0){
            holder.viewVisible(R.id.rl_main_judge, true);
            holder.text(R.id.case_main_judge_str, model.getJudgeChiefName());
        }else {
            holder.viewVisible(R.id.rl_main_judge, false);
        }

        holder.text(R.id.case_kt_status, TextViewUtil.formatText2Str(context,context.getString(R.string.case_d_status)));

        // Status 2 is the only case that shows the apply button and maps to case_status_1, while
        // 1, 3 and 4 map to case_status_2, 3 and 4, and any other value to case_status_5.
        if( model.trialStatus == 2 ){
            holder.viewVisible(R.id.tv_apply,true);
            holder.text(R.id.case_kt_status_str,context.getString(R.string.case_status_1));
        }else {
            holder.viewVisible(R.id.tv_apply,false);
            if( model.trialStatus == 1 ){
                holder.text(R.id.case_kt_status_str,context.getString(R.string.case_status_2));
            }else if( model.trialStatus == 3 ){
                holder.text(R.id.case_kt_status_str,context.getString(R.string.case_status_3));
            }else if( model.trialStatus == 4 ){
                holder.text(R.id.case_kt_status_str,context.getString(R.string.case_status_4));
            }else {
                holder.text(R.id.case_kt_status_str,context.getString(R.string.case_status_5));
            }
        }

        // Only the first two entries of the insertion-ordered party map are shown. With one entry,
        // party1 is filled and party2 hidden; with two or more, the second pass fills party2,
        // shows both rows and stops, so a third entry is ignored.
        LinkedHashMap<String, StringBuilder> linkedHashMap = model.getPartysList();
        if(linkedHashMap.entrySet().size() > 0){
            int test = 0;
            for(Map.Entry<String, StringBuilder> entry : linkedHashMap.entrySet()){
                if(test == 0){
                    holder.text(R.id.case_party1, TextViewUtil.formatText2Str(context,entry.getKey()));
                    holder.text(R.id.case_party1_str, entry.getValue().toString());
                    holder.viewVisible(R.id.rl_party1, true);
                    holder.viewVisible(R.id.rl_party2, false);
                }else if(test == 1){
                    holder.text(R.id.case_party2, TextViewUtil.formatText2Str(context,entry.getKey()));
                    holder.text(R.id.case_party2_str, entry.getValue().toString());
                    holder.viewVisible(R.id.rl_party1, true);
                    holder.viewVisible(R.id.rl_party2, true);
                    break;
                }
                test ++ ;
            }
        }else {
            holder.viewVisible(R.id.rl_party1, false);
            holder.viewVisible(R.id.rl_party2, false);
        }

        TextView tv_apply = (TextView) holder.itemView.findViewById(R.id.tv_apply);
        // Handlers read the listener field when clicked, so a listener set after binding still
        // receives the click; with none set the click does nothing.
        tv_apply.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_apply, model, pos);
            }
        });

        TextView tv_im_enter = (TextView) holder.itemView.findViewById(R.id.tv_im_enter);
        // Each of the IM, evidence-show, court-discipline and materials entries is shown or set to
        // GONE by its own CourtFunConfig switch, checked on every bind so config changes apply as
        // rows rebind.
        int im_visibility = CourtFunConfig.getInstance().isIm() ? View.VISIBLE : View.GONE;
        tv_im_enter.setVisibility(im_visibility);
        tv_im_enter.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_im_enter, model, pos);
            }
        });

        TextView tv_evidence_show_enter = (TextView) holder.itemView.findViewById(R.id.tv_evidence_show_enter);
        int show_visibility = CourtFunConfig.getInstance().isShowEvidence() ? View.VISIBLE : View.GONE;
        tv_evidence_show_enter.setVisibility(show_visibility);
        tv_evidence_show_enter.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_evidence_show_enter, model, pos);
            }
        });

        TextView tv_court_bro_enter = (TextView) holder.itemView.findViewById(R.id.tv_court_bro_enter);
        int court_bro_visibility = CourtFunConfig.getInstance().isCourtDiscipline() ? View.VISIBLE : View.GONE;
        tv_court_bro_enter.setVisibility(court_bro_visibility);
        tv_court_bro_enter.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_court_bro_enter, model, pos);
            }
        });

        TextView tv_materials = (TextView) holder.itemView.findViewById(R.id.tv_materials);
        int materials_visibility = CourtFunConfig.getInstance().isTrialInfoDown() ? View.VISIBLE : View.GONE;
        tv_materials.setVisibility(materials_visibility);
        tv_materials.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_materials, model, pos);
            }
        });

        // The evidences entry always gets a click handler here; its own visibility is not set in
        // this method.
        TextView tv_evidences = (TextView) holder.itemView.findViewById(R.id.tv_evidences);
        tv_evidences.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemChildClick(tv_evidences, model, pos);
            }
        });

        // The evidence block and its split line are toggled together so no divider remains alone
        // when the block is hidden.
        if (CourtFunConfig.getInstance().isEvidenceCommit()) {
            holder.itemView.findViewById(R.id.ll_evidence).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.view_split_line).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.ll_evidence).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_split_line).setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the per-row action entries; the view argument identifies which entry was
     * tapped.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, TrialPlan trialPlan, int position);
    }

    private OnItemChildClickListener listener;

    /**
     * Passing null turns all entry clicks into no-ops.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }
}
