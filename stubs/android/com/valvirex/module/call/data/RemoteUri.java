/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the address of a participant's device.
 */
package com.valvirex.module.call.data;

public class RemoteUri {

    public static String generateUri(String id, String deviceType) {
        return id + "@" + deviceType;
    }
}
