package com.solranix.common.base;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solranix.common.R;
import com.solranix.common.dialog.LoadingDialog;

/**
 * Base of the older screens (voice input, QR code, dossier borrowing): a title bar with back,
 * title and a text action, the screen's own layout below it, then its views set up; a loading
 * dialog on demand.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected TextView tvMore;
    private LoadingDialog loadingDialog;

    /** The screen's layout, under the title bar. */
    protected abstract int layoutId();

    /** Sets up the screen's views once its layout is in place. */
    protected abstract void setViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvMore = findViewById(R.id.tv_more);
        ivBack.setOnClickListener(v -> finish());
        FrameLayout content = findViewById(R.id.fl_base_content);
        getLayoutInflater().inflate(layoutId(), content, true);
        setViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        tvTitle.setText(title);
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
