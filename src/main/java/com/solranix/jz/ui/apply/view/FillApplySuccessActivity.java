/*
 * Confirmation screen on the /jz/success route, titled with the commit_success string, that reads
 * the court code, court and case number extras and offers one button back to the main route.
 */
package com.solranix.jz.ui.apply.view;

import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.base.BaseActivity;
import com.solranix.jz.R;

@Route(path = "/jz/success")
public class FillApplySuccessActivity extends BaseActivity {
    private String caseNo, court, code;
    private Button backBtn;

    @Override
    protected int layoutId() {
        return R.layout.activity_fill_apply_success;
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.commit_success));
        // getStringExtra gives null for any extra the caller did not put, so each of these fields
        // may be null.
        code = getIntent().getStringExtra("courtCode");
        court = getIntent().getStringExtra("court");
        caseNo = getIntent().getStringExtra("caseNo");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates to /activity/main and then finishes this screen, so pressing Back from
                // main does not return here.
                ARouter.getInstance()
                        .build("/activity/main")
                        .navigation();
                finish();
            }
        });
    }
}
