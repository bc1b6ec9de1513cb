/*
 * Shows the details of one trial plan that arrives through the CASE_DETAIL extra.
 * startKtCaseDetailActivity packs the plan into the intent. onCreate finishes at once if the plan
 * is missing; otherwise it fills each row with a fixed label from string resources and a value
 * taken from the plan, with fallbacks for the court name and the presiding judge and one inflated
 * row per party group.
 */
package com.solranix.kt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.base.BaseBeforeCourtActivity;
import com.solranix.kt.bean.TrialPlan;
import com.solranix.kt.utils.TextViewUtil;

import java.util.Locale;
import java.util.Map;

/**
 * 案件详情Activity
 */

public class KtCaseDetailActivity extends BaseBeforeCourtActivity {
    //启动案件详情页面
    public static void startKtCaseDetailActivity(Context ctx, TrialPlan trialPlan) {
        // The plan is passed as a Serializable extra and read back in onCreate with
        // getSerializableExtra.
        Intent intent = new Intent(ctx, KtCaseDetailActivity.class);
        intent.putExtra(CASE_DETAIL, trialPlan);
        ctx.startActivity(intent);
    }

    //庭审计划参数键
    public static final String CASE_DETAIL = "CASE_DETAIL";

    //庭审计划
    private TrialPlan trialPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_case_detail);

        //获取庭审计划
        trialPlan = (TrialPlan) getIntent().getSerializableExtra(CASE_DETAIL);
        // A missing or unreadable extra closes the screen before any view is touched; the return
        // keeps initViewS from dereferencing a null plan.
        if (trialPlan == null) {
            //数据错误，无法加载
            finish();
            return;
        }

        initViewS();
        initDataFilter();
    }

    private void initViewS() {
        TextView headTitle = findViewById(R.id.head_title);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText(R.string.case_d_detail);
        View head_left_btn = findViewById(R.id.head_left_btn);
        head_left_btn.setVisibility(View.VISIBLE);
        // The header's left button only finishes the activity.
        head_left_btn.setOnClickListener(v -> finish());

        TextView caseNum = findViewById(R.id.case_num);
        TextView caseNumStr = findViewById(R.id.case_num_str);
        TextView courtName = findViewById(R.id.court_name);
        TextView courtNameStr = findViewById(R.id.court_name_str);
        TextView caseKtTime = findViewById(R.id.case_kt_time);
        TextView caseKtTimeStr = findViewById(R.id.case_kt_time_str);
        LinearLayout llJudge = findViewById(R.id.ll_judge);
        TextView caseMainJudge = findViewById(R.id.case_main_judge);
        TextView caseMainJudgeStr = findViewById(R.id.case_main_judge_str);
        LinearLayout partyBox = findViewById(R.id.party_box);
        TextView caseTimes = findViewById(R.id.case_times);
        TextView caseTimesStr = findViewById(R.id.case_times_str);
        TextView caseReson = findViewById(R.id.case_reson);
        TextView caseResonStr = findViewById(R.id.case_reson_str);
        TextView caseBegintime = findViewById(R.id.case_begintime);
        TextView caseBegintimeStr = findViewById(R.id.case_begintime_str);

        TextView caseDis = findViewById(R.id.case_dis);
        TextView caseDisStr = findViewById(R.id.case_dis_str);


        //案号
        setText(caseNum, getString(R.string.case_d_num));
        caseNumStr.setText(trialPlan.caseNumber);
        //法院
        setText(courtName, getString(R.string.court_d_name));
        // When the plan has no court name, the court name saved in preferences is shown instead.
        if (StringUtils.isNotEmpty(trialPlan.courtName)) {
            courtNameStr.setText(trialPlan.courtName);
        } else {
            courtNameStr.setText(spUtil.getCourtName());
        }
        //审判长
        setText(caseMainJudge, getString(R.string.case_d_main_judge));
        // The judge comes first from judgeChiefName, then from getJudgeChiefName when the judges
        // list is non-empty, and otherwise the whole row is hidden. The judges list must not be
        // null.
        if (StringUtils.isNotEmpty(trialPlan.judgeChiefName)) {
            caseMainJudgeStr.setText(trialPlan.judgeChiefName);
        } else if (trialPlan.judges.size() > 0) {
            caseMainJudgeStr.setText(trialPlan.getJudgeChiefName());
        } else {
            llJudge.setVisibility(View.GONE);
        }
        //开庭时间
        setText(caseKtTime, getString(R.string.case_d_kt_time));
        // The start date and start time are joined by one space.
        caseKtTimeStr.setText(String.format("%s %s", trialPlan.startDate, trialPlan.startTime));
        //当事人
        for (Map.Entry<String, StringBuilder> entry : trialPlan.getPartysList().entrySet()) {
            // Inflating with a null parent means the row root's XML layout parameters are not
            // applied when it is added to partyBox.
            View view = LayoutInflater.from(ctx).inflate(R.layout.kt_item_case_detail_party, null);
            TextView caseParty1 = view.findViewById(R.id.case_party1);
            TextView caseParty1Str = view.findViewById(R.id.case_party1_str);
            setText(caseParty1, entry.getKey());
            caseParty1Str.setText(entry.getValue());
            partyBox.addView(view);
        }
        //开庭次数
        setText(caseTimes, getString(R.string.case_d_times));
        // Locale.CHINA fixes how the digits of the hearing count are formatted.
        caseTimesStr.setText(String.format(Locale.CHINA, "%d", trialPlan.planNumber));
        //案由
        setText(caseReson, getString(R.string.case_d_reson));
        caseResonStr.setText(trialPlan.getTrialReason());
        //立案时间
        setText(caseBegintime, getString(R.string.case_d_begintime));
        caseBegintimeStr.setText(trialPlan.createDate);
        //纠纷
        setText(caseDis, getString(R.string.case_d_dis));
        // An empty description leaves the value view with whatever text the layout gives it.
        if (StringUtils.isNotEmpty(trialPlan.caseDesc)) {
            caseDisStr.setText(trialPlan.caseDesc);
        }

    }

    private void initDataFilter() {
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("partyCalledIn");
    }

    /**
     * Labels go through TextViewUtil.setText with the activity context instead of TextView.setText
     * directly.
     */
    public void setText(TextView textView, String text) {
        TextViewUtil.setText(ctx, textView, text);
    }


}
