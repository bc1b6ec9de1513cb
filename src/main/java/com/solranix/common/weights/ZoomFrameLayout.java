package com.solranix.common.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of one participant's video cell (layout_trtc_func): the video and what lies over it.
 */
public class ZoomFrameLayout extends FrameLayout {

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
