package com.fendelix.chat;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock (Robolectric's paused one, which moves with the main looper), but SystemClock.sleep off the main
 * thread sleeps as on a device instead of moving the clock: a loader thread that polls with it (the conversation
 * list's) would otherwise run the app's timers minutes ahead in one turn, and simulated calls come in mid-test.
 * Not a test itself; robolectric.properties names it.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class DeviceSleepClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
        } else {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
