package com.solranix.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens (voice input, QR code, dossier borrowing): the screen's layout, then
 * its views set up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The screen's layout. */
    protected abstract int layoutId();

    /** Sets up the screen's views once its layout is in place. */
    protected abstract void setViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        setViews();
    }
}
