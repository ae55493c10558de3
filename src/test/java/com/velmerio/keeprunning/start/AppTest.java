package com.velmerio.keeprunning.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velmerio.keeprunning.server.BackendServer;

import java.time.Duration;

/** Test helpers: let the app work as the start does (main looper, clock and backend until all is quiet). */
public final class AppTest {
    private AppTest() {
    }

    /** Runs the main looper and advances the clock by up to virtualMillis until the backend has been quiet a while. */
    public static void settle(long virtualMillis) {
        long deadline = System.currentTimeMillis() + 15000;
        long advanced = 0;
        int quiet = 0;
        while (System.currentTimeMillis() < deadline && quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            if (advanced < virtualMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                advanced += 100;
            }
            quiet = BackendServer.shared().isQuiet(150) && advanced >= virtualMillis ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
