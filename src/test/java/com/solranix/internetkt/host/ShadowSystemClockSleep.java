package com.solranix.internetkt.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

/**
 * The host's part for the app's own threads that pace themselves with SystemClock.sleep (the push
 * socket's ping thread): Robolectric's clock moves on at once instead of waiting, so such a loop
 * would spin and flood the socket ahead of the court's pushes. On those threads this sleeps for
 * real; elsewhere the clock moves as before.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSystemClockSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (!Thread.currentThread().getClass().getName().startsWith("com.solranix.")) {
            ShadowPausedSystemClock.advanceBy(Duration.ofMillis(millis));
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
