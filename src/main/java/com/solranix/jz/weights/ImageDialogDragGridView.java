package com.solranix.jz.weights;

import android.content.Context;
import android.util.AttributeSet;

/** The grid of an application's pictures in the picture dialog, as tall as its rows. */
public class ImageDialogDragGridView extends MyGridView {

    public ImageDialogDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
