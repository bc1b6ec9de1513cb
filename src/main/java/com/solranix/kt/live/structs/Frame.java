/*
 * Plain holder pairing a byte buffer slice with its timestamp, flags and buffer index.
 */
package com.solranix.kt.live.structs;

import java.nio.ByteBuffer;

public class Frame {

    public ByteBuffer buffer;
    public long presentationTimeUs;
    public int size;
    public int offset;
    public int flags;
    public int bufferIndex;
}
