/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, served only from JitPack): an image
 * view of a shared picture.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
