/*
 * Stand-in for the witness preview's OpenGL helpers (a renderer, not rebuilt here): draws a
 * texture frame; this stand-in draws nothing.
 */
package com.solranix.kt.utils.selfcapture.render;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    private boolean initialized;

    public void init() {
        initialized = true;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void destroy() {
        initialized = false;
    }
}
