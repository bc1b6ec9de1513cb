/*
 * Plain holder describing a texture by id, size, EGL context and millisecond timestamp.
 */
package com.solranix.kt.live.structs;

import android.opengl.EGLContext;

public class TextureFrame {
    public int textureId;
    public int width;
    public int height;
    public EGLContext eglContext;
    public long timestampMs;
}
