/*
 * A text view that, on every draw, shrinks its font one pixel at a time until the measured
 * single-line text width fits inside the view width minus padding, compound drawable widths and
 * drawable padding. The size only ever decreases, so a later shorter text keeps the reduced size.
 */
package com.solranix.internetkt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行自适应TextView
 */
public class SingleLineZoomTextView extends AppCompatTextView {

    private Paint mPaint;

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context) {
        super(context);
    }


    /**
     * 重新计算文本字体大小
     * @param text
     * @param textWidth
     */
    private void refitText(String text, int textWidth) {
        // A width of 0, as before layout, skips fitting entirely.
        if (textWidth > 0) {//如果有控件大小
            //获取设置的字体大小
            float trySize = getTextSize();
            //初始化画笔
            mPaint = new Paint();
            // The measuring paint copies the view's paint so typeface and style match what is
            // drawn; only its text size is changed.
            mPaint.set(this.getPaint());

            //获取drawableLeft以及 drawableRight的总共宽度
            int drawableX = 0;
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable dr : drawables){
                if (dr != null){
                    drawableX += dr.getBounds().width();
                }
            }

            //计算padding的值
            int avaWidth = textWidth - this.getPaddingLeft()
                    - this.getPaddingRight() - this.getCompoundDrawablePadding() - drawableX;

            //获取当前字体宽度
            float trySpWidth = getTextLength(trySize, text);

            //比较字体宽度与控件宽度,如果字段宽度大于控件宽度
            while (trySpWidth > avaWidth && trySize > 1) {
                //字段缩小1像素,重新与控件大小比较,直至小于等于控件大小
                this.mPaint.setTextSize(--trySize);
                // Each step remeasures at the new size; for example, 40 px text measuring 300 px
                // against 250 px available retries at 39, 38 and so on until it fits or reaches 1
                // px.
                trySpWidth = getTextLength(trySize, text);
            }
            //重新设置textview大小
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    private float getTextLength(float trySize, String text) {
        mPaint.setTextSize(trySize);
        return mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = this.getText().toString();
        // getWidth is the laid-out width including padding, which refitText subtracts.
        int textWidth = this.getWidth();

        this.refitText(text, textWidth);
    }
}
