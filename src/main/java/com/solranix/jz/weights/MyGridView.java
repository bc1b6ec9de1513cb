/*
 * A GridView that measures its height against a very large AT_MOST limit instead of the parent's
 * constraint, so all rows are laid out and the view grows to fit them.
 */
package com.solranix.jz.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写 gridview
 * 测量时不限制高度，使所有行都能显示
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits, whose top two bits hold the
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
