/*
 * Keeps the camera's display orientation in step with the screen rotation and passes stream, mute
 * and open requests on to a shared CameraHolder. Sensor callbacks cause a recompute only when
 * auto-rotate is on and the display rotation has changed, and openCamera also recomputes once
 * right after enabling the listener. The public actions other than updateCameraOrientation and
 * onOrientationChanged do nothing while disabled is set. The context and cameraHolder fields must
 * be assigned before use, and only setRotation checks cameraHolder for null.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.log.L;
import android.provider.Settings;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import app.logging.LogFormatter;

public final class CameraOrientationListener extends OrientationEventListener {
    public Context context;

    public CameraHolder cameraHolder;
    public int lastRotation;
    public boolean disabled;
    public int sensorRotation;

    /**
     * Converts the default display's Surface rotation constant to degrees; any unrecognised value
     * falls through to 0.
     */
    public static int getDisplayRotationDegrees(Context context) {
        int degree = 0;

        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            case Surface.ROTATION_0:
            default:
                degree = 0;
                break;
        }
        return degree;
    }

    public final void setRotation(int orientation) {
        if (!disabled) {
            LogFormatter.logWithInt(orientation, "setRotation: ", "CameraHelper");
            CameraHolder cameraHolder = this.cameraHolder;
            if (cameraHolder != null) {
                // Only stores the value on the holder; no camera call is made here.
                cameraHolder.rotation = orientation;
            }
        }
    }

    public final void requestVideoStream(String sourceId, int width, int height, float frameRate) {
        if (!disabled) {
            // Truncates toward zero, so 29.97 becomes 29.
            int localFrameRate = Float.valueOf(frameRate).intValue();
            L.i("CameraHelper",
                    LogFormatter.buildMessage("requestVideoStream called, localSourceId=",
                            sourceId, ",localWidth=", width, ",localHeight=").append(height).append(",localFrameRate=").append(localFrameRate).toString()
            );
            CameraHolder cameraHolder = this.cameraHolder;
            cameraHolder.startVideoStream(width, height, localFrameRate, sourceId);
        }
    }

    public final void unmuteCamera() {
        if (!disabled) {
            L.i("CameraHelper", "unmute camera called");
            CameraHolder cameraHolder = this.cameraHolder;
            L.i("CameraHolder", "start to unmute camera");
            // Only queues message code 4 on the holder's handler, so the work runs later in that
            // handler's callback, not on this call.
            cameraHolder.handler.sendEmptyMessage(4);
        }
    }

    public final void muteCamera() {
        if (!disabled) {
            L.i("CameraHelper", "mute camera called");
            CameraHolder cameraHolder = this.cameraHolder;
            L.i("CameraHolder", "start to mute camera");
            cameraHolder.handler.sendEmptyMessage(3);
        }
    }

    public final void openCamera() {
        if (!disabled) {
            CameraHolder cameraHolder = this.cameraHolder;
            L.i("CameraHolder", ">> open Enter");
            // getAndSet lets just the first call go on to queue an open; this method never clears
            // opening, so later calls go straight to enable.
            if (!cameraHolder.opening.getAndSet(true)) {
                if (cameraHolder.userCount != 0) {
                    L.i("CameraHolder", String.format("use is %d, ignore openAsync.", cameraHolder.userCount));
                } else {
                    // Drops any still-queued message with code 1 so it cannot run after the open
                    // request (code 0) queued just below.
                    cameraHolder.handler.removeMessages(1);
                    ++cameraHolder.userCount;
                    cameraHolder.handler.sendEmptyMessage(0);
                    L.i("CameraHolder", "finish openAsync user: " + cameraHolder.userCount);
                }
            }

            L.i("CameraHolder", "<< open Exit");
            // enable() starts the sensor callbacks that drive onOrientationChanged, and the
            // orientation is computed at once instead of waiting for the first sensor change.
            enable();
            updateCameraOrientation();
        }
    }

    public final void updateCameraOrientation() {
        final Context context = this.context;
        final int cameraId = cameraHolder.cameraId;

        int displayDegree;
        final int videoDegree;

        // If getCameraInfo throws, info keeps its default fields and the calculation still goes
        // ahead with them.
        final Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }

        final int degrees = getDisplayRotationDegrees(context);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with orientation 270 and display at 90 gives (270+90)%360=0, and then
            // (360-0)%360=0; with the display at 0 it gives 270, then 90.
            displayDegree = (info.orientation + degrees) % 360;
            displayDegree = (360 - displayDegree) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera with orientation 90 and display at 270 gives (90-270+360)%360=180.
            displayDegree = (info.orientation - degrees + 360) % 360;
        }

        final Context ctx = this.context;
        // Camera info and display rotation are read a second time for videoDegree, which uses the
        // same formulas without the mirror step; it is only logged, never applied.
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraHolder.cameraId, cameraInfo);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }

        final int rotation = getDisplayRotationDegrees(ctx);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            videoDegree = (cameraInfo.orientation + rotation) % 360;
        } else {
            videoDegree = (360 - rotation + cameraInfo.orientation) % 360;
        }
        L.i(String.format("CameraOrientationListener send orientation event, displayDegree:%d, videoDegree:%d",
                displayDegree, videoDegree));

        final CameraHolder cameraHolder = this.cameraHolder;
        // The camera is called only when the angle changed; if setDisplayOrientation throws, the
        // stack trace is printed, and displayOrientation keeps the new value anyway.
        if (cameraHolder.displayOrientation != displayDegree) {
            cameraHolder.displayOrientation = displayDegree;
            try {
                if (cameraHolder.camera != null) {
                    cameraHolder.camera.setDisplayOrientation(cameraHolder.displayOrientation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat,
        // and it is ignored.
        if (orientation == -1) {
            return;
        }

        Context context = this.context;
        // Reads the system auto-rotate setting, treating a missing entry as 0, so changes are
        // ignored while auto-rotate is off.
        int accelerometerRotation = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0);
        if (1 == accelerometerRotation) {
            int rotation = getDisplayRotationDegrees(this.context);
            // The raw sensor angle is not used, only a change in display rotation; lastRotation
            // starts at 0, so a first reading of 0 triggers nothing.
            if (rotation != this.lastRotation) {
                this.lastRotation = rotation;
                updateCameraOrientation();
            }
        }
    }

    /**
     * The constructor leaves the context field unset; callers must assign context and cameraHolder
     * before enabling.
     */
    public CameraOrientationListener(Context context) {
        super(context);
    }
}
