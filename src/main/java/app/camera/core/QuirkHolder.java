/*
 * Looks up the device's extra-cropping quirk once at construction and keeps it in a final field.
 */
package app.camera.core;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import app.quirks.DeviceQuirks;

public final class QuirkHolder {

    public final ExtraCroppingQuirk extraCroppingQuirk;

    public QuirkHolder(int type) {
        // Every type value, including 0 and the default, performs the same lookup.
        switch (type) {
            case 0:
            default:
                extraCroppingQuirk = (ExtraCroppingQuirk) DeviceQuirks.quirks.get(ExtraCroppingQuirk.class);
                break;
            case 1:
                extraCroppingQuirk = (ExtraCroppingQuirk) DeviceQuirks.quirks.get(ExtraCroppingQuirk.class);
                break;
        }
    }
}
