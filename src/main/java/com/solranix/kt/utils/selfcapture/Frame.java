/*
 * Mutable holder for one frame as an NV21 byte buffer with its size and timestamp; width and
 * height start at 1920 by 1080, nv21 is null until set, and nothing ties the buffer's length to
 * the stated size.
 */
package com.solranix.kt.utils.selfcapture;

public final class Frame {
   public int height = 1080;
   public byte[] nv21;
   public long timestamp;
   public int width = 1920;

   public final int getHeight() {
      return this.height;
   }

   public final byte[] getNv21() {
      return this.nv21;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final void setNv21(byte[] nv21) {
      this.nv21 = nv21;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setWidth(int width) {
      this.width = width;
   }
}
