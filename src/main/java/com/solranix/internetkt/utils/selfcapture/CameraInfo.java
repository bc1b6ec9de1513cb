/*
 * Mutable holder pairing a camera ID with a frame rate range and a frame size; every field starts
 * null and stays so until its setter runs, and nothing checks that the three values belong
 * together.
 */
package com.solranix.internetkt.utils.selfcapture;

import android.util.Range;
import android.util.Size;

public final class CameraInfo {
   private String cameraID;
   private Range<Integer> frameRange;
   private Size frameSize;

   public final String getCameraID() {
      return this.cameraID;
   }

   public final Range<Integer> getFrameRange() {
      return this.frameRange;
   }

   public final Size getFrameSize() {
      return this.frameSize;
   }

   public final void setCameraID(String cameraID) {
      this.cameraID = cameraID;
   }

   public final void setFrameRange(Range<Integer> frameRange) {
      this.frameRange = frameRange;
   }

   public final void setFrameSize(Size frameSize) {
      this.frameSize = frameSize;
   }
}
