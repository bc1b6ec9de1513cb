/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi, not served by any registry here): a spinning
 * arc in the indicator colour, shown and hidden as the library's view is.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFFFFFFF);
    }

    /** Takes a colour resource id, as the app passes R.color values. */
    public void setIndicatorColor(int color) {
        try {
            paint.setColor(getResources().getColor(color, null));
        } catch (RuntimeException e) {
            paint.setColor(color);
        }
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(30);
        }
    }
}
