/*
 * Chooses capture settings from a camera's CameraCharacteristics: a target frame-rate range for
 * auto exposure and an output resolution. Each method returns null when the characteristic is
 * absent.
 */
package com.solranix.kt.utils.selfcapture;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.bosphere.filelogger.FL;

import java.util.Arrays;

/**
 * describe: 摄像头工具类
 **/
public class CameraUtils {
    /**
     * 获取所要采集的帧率Range
     *
     * @param characteristics 摄像头特征对象
     * @return Range
     */
    public static Range<Integer> getBestRange(CameraCharacteristics characteristics) {
        Range<Integer> result = null;
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Log.e("getBestRange", "支持的帧率：" + Arrays.toString(ranges));
        if (ranges != null) {
            // The first range is taken as is; later ones replace it only when both bounds are at
            // least as high and the upper bound is at most 30. Example: [15,15], [7,30], [30,30]
            // keeps [15,15], rejects [7,30] because 7 < 15, then takes [30,30].
            for (Range<Integer> r : ranges) {
                //取上下限都尽量高、且上限不超过30的帧率范围
                if (result == null) {
                    result = r;
                } else if (r.getUpper() >= result.getUpper()
                        && r.getLower() >= result.getLower()
                        && r.getUpper() <= 30) {
                    result = r;
                }
            }
        }
        return result;
    }

    /**
     * 获取所要采集的分辩率Size
     *
     * @param characteristics 摄像头特征对象
     * @return Size
     */
    public static Size getBestFrameSize(CameraCharacteristics characteristics) {
        Size result = null;
        StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap != null) {
            Size[] sizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            FL.e("getBestFrameSize", "设备支持的分辨率：" + Arrays.toString(sizes));
            // Keeps the widest size within 1920×1080 whose sides are both multiples of 30, and a
            // later size of equal width wins. Example: 1280×720, 1440×1080, 1920×1080 and
            // 1600×1200 yield 1920×1080, as 1600×1200 is too tall; nothing qualifying gives null.
            for (Size s : sizes) {
                if ((result == null || s.getWidth() >= result.getWidth())
                        && s.getHeight() <= 1080
                        && s.getWidth() <= 1920
                        && s.getHeight() % 30 == 0
                        && s.getWidth() % 30 == 0
                ) {
                    result = s;
                }
            }
        }
        return result;
    }
}
