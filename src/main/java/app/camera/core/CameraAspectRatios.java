/*
 * Holds a shared 16:9 aspect ratio constant for camera code.
 */
package app.camera.core;

import android.util.Rational;

public abstract class CameraAspectRatios {
    public static final Rational RATIO_16_9 = new Rational(16, 9);
}
