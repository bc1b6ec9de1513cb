/*
 * Wraps one CameraHelper call in a Runnable; the action code fixed at construction picks which
 * static CameraHelper method run hands the helper to.
 */
package com.solranix.internetkt.utils.selfcapture;

public final class CameraHelperTask implements Runnable {
   public final int action;
   public final CameraHelper helper;

   public CameraHelperTask(CameraHelper helper, int action) {
      this.action = action;
      this.helper = helper;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            CameraHelper.InvokeRelease(this.helper);
            break;
         case 1:
            CameraHelper.CloseCamera(this.helper);
            break;
         case 2:
            CameraHelper.OpenBackFacing(this.helper);
            break;
         // Every code other than 0, 1 or 2, negatives included, runs StartFace.
         default:
            CameraHelper.StartFace(this.helper);
      }

   }
}
