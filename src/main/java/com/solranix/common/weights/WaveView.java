package com.solranix.common.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that grow out of the view's centre and fade while it runs, as the voice input shows
 * that it listens: one ring starts every speed milliseconds and lives for four of them.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> starts = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private float initialRadius;
    private long speed = 500;
    private boolean running;
    private long lastStart;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void start() {
        if (!running) {
            running = true;
            lastStart = 0;
            invalidate();
        }
    }

    /** No new rings; those on their way finish. */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (running && now - lastStart >= speed) {
            starts.add(now);
            lastStart = now;
        }
        long life = speed * 4;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (Iterator<Long> it = starts.iterator(); it.hasNext(); ) {
            float done = (now - it.next()) / (float) life;
            if (done >= 1) {
                it.remove();
                continue;
            }
            float grown = interpolator.getInterpolation(done);
            paint.setAlpha((int) (alpha * (1 - grown)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * grown, paint);
        }
        paint.setAlpha(alpha);
        if (running || !starts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
