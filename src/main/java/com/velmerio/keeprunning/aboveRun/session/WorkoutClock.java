/*
 * Tracks net, whole and auto-pause time in milliseconds from successive monotonic readings:
 * start() seeds the totals and the reference reading, and each advance() adds the time since the
 * previous reading to whole and to either pause or net. advance() does nothing until start() has
 * run.
 */
package com.velmerio.keeprunning.aboveRun.session;

import cn.velmerio.sport.data.SportStatus;

public final class WorkoutClock {

    private long netMillis;
    private long wholeMillis;
    private long pauseMillis;
    private long lastElapsed = -1L;

    public void start(long elapsedRealtime, double netSeconds, double wholeSeconds) {
        lastElapsed = elapsedRealtime;
        netMillis = (long) (Math.max(0D, netSeconds) * 1000D);
        // Whole time is raised to at least net; for example net 120.5 s and whole 100 s give
        // 120500 ms for both.
        wholeMillis = (long) (Math.max(netSeconds, wholeSeconds) * 1000D);
    }

    public void advance(long elapsedRealtime, boolean autoPaused) {
        if (lastElapsed < 0L) {
            return;
        }
        // A reading earlier than the last one adds nothing but still becomes the new reference.
        long delta = Math.max(0L, elapsedRealtime - lastElapsed);
        lastElapsed = elapsedRealtime;

        wholeMillis += delta;
        if (autoPaused) {
            pauseMillis += delta;
        } else {
            netMillis += delta;
        }
    }

    /** Sets the net time to the given value; whole time never drops below it. */
    public void checkpoint(double netSeconds) {
        netMillis = (long) (Math.max(0D, netSeconds) * 1000D);
        wholeMillis = Math.max(wholeMillis, netMillis);
    }

    public void resetPause() {
        pauseMillis = 0L;
    }

    /**
     * Truncates toward zero: 1999 ms reports 1 s.
     */
    public int getNetSeconds() {
        return (int) (netMillis / 1000L);
    }

    public int getWholeSeconds() {
        return (int) (wholeMillis / 1000L);
    }

    public int getPauseSeconds() {
        return (int) (pauseMillis / 1000L);
    }

    public static boolean isPaused(int status) {
        return status == SportStatus.PAUSED || status == SportStatus.AUTO_PAUSED;
    }
}
