/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the far-end camera control bar.
 */
package com.jalrovik.uisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FeccBar extends LinearLayout {

    public FeccBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
