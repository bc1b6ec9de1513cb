/*
 * Stand-in for the video conference SDK's UI kit (com.jalrovik.uisdk, the vendor's module, not
 * served here; its engine is a stand-in too): the shared content with its annotation bar.
 */
package com.jalrovik.uisdk.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShareContentView extends FrameLayout {
    private int markbarVisibility = GONE;

    public ShareContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMarking() {
        return markbarVisibility == VISIBLE;
    }

    public void setMarkbarVisiable(int visibility) {
        markbarVisibility = visibility;
    }
}
