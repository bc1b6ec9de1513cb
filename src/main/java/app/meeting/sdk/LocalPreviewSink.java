package app.meeting.sdk;

import android.graphics.Bitmap;

import com.solranix.internetkt.utils.selfcapture.CameraHelper;

import vulture.module.call.nativemedia.NativeDataSourceManager;

import logging.Logger2;

/**
 * 接收 CameraHelper 输出的 NV21 帧，通过 NativeDataSourceManager.putVideoData 注入到 XY SDK
 * 作为本地视频流。
 */
public final class LocalPreviewSink implements CameraHelper.OnFrameListener {
    /**
     * Frames are dropped once protection is off, so nothing is injected after disabling even if
     * the camera is still delivering.
     */
    @Override
    public final void onFrame(byte[] nv21Data, int width, int height, long timestamp) {
        if (!WitnessProtection.protectionEnabled) {
            return;
        }
        // A failed frame is only logged; the next frame is still attempted.
        try {
            NativeDataSourceManager.putVideoData("LocalPreviewID", nv21Data, height, width, 1,
                    0, false);
        } catch (Throwable e) {
            Logger2.logError("XyWitnessProtection", "putVideoData 失败: " + e.getMessage());
        }
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // 只使用 NV21 帧，不处理 Bitmap
    }

    @Override
    public final void onFailureMsg(String msg) {
        Logger2.logError("XyWitnessProtection",  "CameraHelper 错误: " + msg);
    }
}
