/*
 * Notice screen on the /jz/notice route with two choices: agree opens the /jz/fill route and
 * closes this screen, disagree only closes it.
 */
package com.solranix.jz.ui.apply.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.base.BaseActivity;
import com.solranix.jz.R;

@Route(path = "/jz/notice")
public class PaperBorrowNoticeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int layoutId() {
        return R.layout.activity_paper_notice_layout;
    }

    @Override
    protected void setViews() {
        tvTitle.setText(getResources().getString(R.string.e_borrow_notice));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button disagreeBtn = findViewById(R.id.disagree_btn);
        Button agreeBtn = findViewById(R.id.agree_btn);
        disagreeBtn.setOnClickListener(this);
        // The activity is the single listener for both buttons and tells them apart by view id in
        // onClick.
        agreeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view id other than the two buttons falls through and does nothing.
        int id = view.getId();
        if (id == R.id.disagree_btn) {
            finish();
        } else if (id == R.id.agree_btn) {
            // finish() after navigating removes the notice from the back stack, so pressing Back
            // from the form does not bring it back.
            ARouter.getInstance().build("/jz/fill").navigation();
            finish();
        }
    }
}
