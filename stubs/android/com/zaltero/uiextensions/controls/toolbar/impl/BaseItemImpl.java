/*
 * Stand-in for the licensed PDF SDK's UI extensions (not served here): an item of a tool bar, an
 * icon and/or a text that can be clicked.
 */
package com.zaltero.uiextensions.controls.toolbar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BaseItemImpl {
    private final TextView view;
    private Drawable imageDrawable;

    public BaseItemImpl(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public BaseItemImpl(Context context, CharSequence text) {
        this(context);
        view.setText(text);
    }

    public View getContentView() {
        return view;
    }

    public void setImageResource(int resId) {
        setImageDrawable(ContextCompat.getDrawable(view.getContext(), resId));
    }

    public void setImageDrawable(Drawable drawable) {
        imageDrawable = drawable;
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setText(int resId) {
        view.setText(resId);
    }

    public void setText(CharSequence text) {
        view.setText(text);
    }

    public float getTextSize() {
        return view.getTextSize();
    }

    public void setTextSize(float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
