/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the annotation tool bar.
 */
package com.jalrovik.uisdk.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MarkToolbar extends LinearLayout {

    public MarkToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
