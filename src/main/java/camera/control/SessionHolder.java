/*
 * Mutable holder for a single CameraSessionHandle reference.
 */
package camera.control;

import app.camera.device.CameraSessionHandle;

public final class SessionHolder {
    public CameraSessionHandle cameraSession;
}
