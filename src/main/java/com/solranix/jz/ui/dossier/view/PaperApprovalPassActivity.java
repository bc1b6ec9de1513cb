/*
 * Shows the court and case number passed as intent extras for an approved application. Its button
 * opens the detail screen for that case.
 */
package com.solranix.jz.ui.dossier.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.base.BaseActivity;
import com.solranix.jz.R;

@Route(path = "/jz/approval")
public class PaperApprovalPassActivity extends BaseActivity {
    private TextView tvCourt,tvNum;
    private Button btn;
    @Override
    protected int layoutId() {
        return R.layout.activity_paper_approval_pass;
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.approval_pass));
        tvCourt = findViewById(R.id.tv_court);
        tvNum = findViewById(R.id.tv_num);
        btn = findViewById(R.id.look_btn);
        tvCourt.setText(getIntent().getStringExtra("court"));
        tvNum.setText(getIntent().getStringExtra("caseNo"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the case number is passed on, read back from the view. finish removes this
                // screen, so going back from the detail screen skips it.
                ARouter.getInstance().build("/jz/detail")
                        .withString("caseNo",tvNum.getText().toString())
                        .navigation();
                finish();
            }
        });
    }
}
