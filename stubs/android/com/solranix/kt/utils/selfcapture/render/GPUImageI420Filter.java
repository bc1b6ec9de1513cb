/*
 * Stand-in for the witness preview's OpenGL helpers (a renderer, not rebuilt here): draws an I420
 * frame; this stand-in keeps the last frame and draws nothing.
 */
package com.solranix.kt.utils.selfcapture.render;

public class GPUImageI420Filter extends GPUImageFilter {
    private byte[] frame;
    private int width;
    private int height;

    public void buildYUV(byte[] data, int width, int height) {
        this.frame = data;
        this.width = width;
        this.height = height;
    }
}
