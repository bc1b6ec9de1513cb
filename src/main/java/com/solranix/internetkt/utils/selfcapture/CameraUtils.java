/*
 * Stateless singleton that reads a camera's CameraCharacteristics and picks, by linear scans, an
 * output size for SurfaceTexture and an auto-exposure target frame rate range, logging what the
 * device reports first; either result is null when nothing qualifies.
 */
package com.solranix.internetkt.utils.selfcapture;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import logging.Logger2;

import java.util.Arrays;

public final class CameraUtils {
   public static final CameraUtils INSTANCE = new CameraUtils();

   private CameraUtils() {
   }

   /**
    * Returns null when the stream configuration map is absent or no size passes the filter.
    */
   public final Size getBestFrameSize(CameraCharacteristics config) {
      Size bestSize = null;
      StreamConfigurationMap map = config.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      if (map != null) {
         Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
         String sizesText = Arrays.toString(outputSizes);
         Logger2.log("getBestFrameSize", "设备支持的分辨率：" + sizesText);
         int count = outputSizes.length;

         for(int index = 0; index < count; ++index) {
            Size size = outputSizes[index];
            // Widest size within 1920x1080 whose dimensions are multiples of 30
            if ((bestSize == null || size.getWidth() >= bestSize.getWidth()) && size.getHeight() <= 1080 && size.getWidth() <= 1920 && size.getHeight() % 30 == 0 && size.getWidth() % 30 == 0) {
               // Because the width test uses >=, a later size of equal width replaces an earlier
               // one; 1920x1080 passes since both sides divide by 30, while 1280x720 fails because
               // 1280 % 30 is 20.
               bestSize = size;
            }
         }
      }

      return bestSize;
   }

   public final Range<Integer> getBestRange(CameraCharacteristics config) {
      Range<Integer>[] ranges = config.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
      String rangesText = Arrays.toString(ranges);
      Log.e("getBestRange", "支持的帧率：" + rangesText);
      Range<Integer> bestRange = null;
      if (ranges != null) {
         int count = ranges.length;

         for(int index = 0; index < count; ++index) {
            Range<Integer> range = ranges[index];
            // The first range is taken unchecked, even above 30; later ones replace it only if
            // neither bound is lower and the upper is at most 30. Example: [15,15], [7,30],
            // [30,30] keeps [15,15], skips [7,30] for its lower bound, then takes [30,30].
            if (bestRange != null) {
               int upper = range.getUpper();
               int bestUpper = bestRange.getUpper();
               if (upper < bestUpper || range.getLower() < bestRange.getLower() || range.getUpper() > 30) {
                  continue;
               }
            }

            bestRange = range;
         }
      }

      return bestRange;
   }
}
