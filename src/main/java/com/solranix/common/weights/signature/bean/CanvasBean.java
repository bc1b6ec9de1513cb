package com.solranix.common.weights.signature.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A bitmap of the signature pad with its canvas and pen, at one size.
 */
public class CanvasBean {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private float width;
    private float height;

    public CanvasBean() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(8);
    }

    /** Starts a new blank bitmap of this size (at least 1 x 1). */
    public void resetW2H(float width, float height) {
        this.width = width;
        this.height = height;
        bitmap = Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    /** How much larger the other canvas is than this one, by width. */
    public float getProportion(CanvasBean other) {
        return width == 0 ? 1 : other.width / width;
    }
}
