package com.solranix.kt.utils.selfcapture;

import android.util.Range;
import android.util.Size;

/**
 * describe: 摄像头信息
 **/
 class CameraInfo {
    /**
     * initCamera fills this per lens facing; the fields stay null when no such camera exists.
     */
    public String cameraID;//摄像头ID
    public Range<Integer> frameRange;//帧速范围
    public Size frameSize;//分辩率：FrameSize
}
