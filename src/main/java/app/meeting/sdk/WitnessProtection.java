package app.meeting.sdk;

import com.solranix.internetkt.utils.selfcapture.CameraHelper;

/**
 * Static state shared by XyRtcPlugin and LocalPreviewSink; the flag is read in the frame callback.
 */
public abstract class WitnessProtection {
    public static volatile boolean protectionEnabled = false;
    public static CameraHelper protectionCamera = null;
}
