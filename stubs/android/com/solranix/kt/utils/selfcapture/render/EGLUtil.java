/*
 * Stand-in for the witness preview's OpenGL helpers (a renderer, not rebuilt here): the EGL
 * surface that VideoRender draws the blurred frame on. It holds the output surface and does no
 * GL work.
 */
package com.solranix.kt.utils.selfcapture.render;

import android.view.Surface;

public class EGLUtil {
    private Surface surface;

    public EGLUtil(javax.microedition.khronos.egl.EGLContext sharedContext, Surface surface) {
        this.surface = surface;
    }

    public EGLUtil(android.opengl.EGLContext sharedContext, Surface surface) {
        this.surface = surface;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void destroy() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
