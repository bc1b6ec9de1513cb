/*
 * Stand-in for the witness preview's OpenGL helpers (a renderer, not rebuilt here): the full-screen
 * quad and its texture coordinates, scaled to fit or fill the output.
 */
package com.solranix.kt.utils.selfcapture.render;

import android.util.Pair;

public class OpenGLUtil {
    public static final float[] CUBE_ARRAY = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_ARRAY = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /** renderMode 0 fills the output (cropping), any other fits it (with borders). */
    public static Pair<float[], float[]> calculateBuffer(int renderMode, int inputWidth, int inputHeight,
                                                         int outputWidth, int outputHeight) {
        float inputRatio = (float) inputWidth / inputHeight;
        float outputRatio = (float) outputWidth / outputHeight;
        float scaleX = 1f;
        float scaleY = 1f;
        boolean fill = renderMode == 0;
        if (inputRatio > outputRatio == fill) {
            scaleX = inputRatio / outputRatio;
        } else {
            scaleY = outputRatio / inputRatio;
        }
        float[] cube = new float[CUBE_ARRAY.length];
        for (int i = 0; i < cube.length; i += 2) {
            cube[i] = CUBE_ARRAY[i] * (fill ? scaleX : 1f / scaleX);
            cube[i + 1] = CUBE_ARRAY[i + 1] * (fill ? scaleY : 1f / scaleY);
        }
        return new Pair<>(cube, TEXTURE_ARRAY.clone());
    }
}
