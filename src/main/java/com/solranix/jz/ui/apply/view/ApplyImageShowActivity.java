/*
 * Shows the popu_window_image_dialog layout with no title area: the title feature is requested
 * away before setContentView, and the support action bar, if present, is hidden.
 */
package com.solranix.jz.ui.apply.view;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solranix.jz.R;

public class ApplyImageShowActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popu_window_image_dialog);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
