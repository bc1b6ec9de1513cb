/*
 * Stand-in for the witness preview's OpenGL helpers (a renderer, not rebuilt here): a width and a
 * height.
 */
package com.solranix.kt.utils.selfcapture.render;

public class Size {
    public int mWidth;
    public int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
