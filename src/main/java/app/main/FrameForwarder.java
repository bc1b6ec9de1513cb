package app.main;

import android.graphics.Bitmap;

import com.solranix.internetkt.MainActivity;
import com.solranix.internetkt.utils.selfcapture.CameraHelper;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import logging.Logger2;

import app.tasks.DelayedTask;

import unnamed.StringHelper;

public final class FrameForwarder implements CameraHelper.OnFrameListener {
    public final MainActivity activity;

    public FrameForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        o9.f_2.e(bitmap, "bitmap");
        // Bitmaps are handed to renderHandler rather than handled on the camera callback thread.
        this.activity.renderHandler.post(new DelayedTask(this.activity, 14, bitmap));
    }

    @Override
    public final void onFailureMsg(String str) {
    }

    @Override
    public final void onFrame(byte[] frameBuffer, int frameHeight, int frameWidth, long timestampNs) {
        o9.f_2.e(frameBuffer, "nv21");
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        Logger2.log("CustomPermissionDialog", StringHelper.concat(frameBuffer.length, "sendVideoFrame,length:"));
        TRTCCloudDef.TRTCVideoFrame tRTCVideoFrame = new TRTCCloudDef.TRTCVideoFrame();
        // Byte-array buffer holding NV21 pixels, as the argument check names them.
        tRTCVideoFrame.bufferType = 2;
        tRTCVideoFrame.pixelFormat = 4;
        tRTCVideoFrame.data = frameBuffer;
        tRTCVideoFrame.width = frameWidth;
        tRTCVideoFrame.height = frameHeight;
        TRTCCloud trtcCloud = mainActivity.trtcCloud;
        // Frames are dropped silently while trtcCloud is null.
        if (trtcCloud != null) {
            trtcCloud.sendCustomVideoData(0, tRTCVideoFrame);
        }
    }
}
