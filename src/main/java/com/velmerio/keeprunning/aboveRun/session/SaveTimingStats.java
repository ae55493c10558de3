/*
 * Accumulates timings for one named kind of save: record() clamps a negative duration to zero,
 * then adds it to the count, total and maximum and counts it against the 16 ms and 50 ms limits.
 * recordFailure() counts failures without touching any sample figure, and summary() and single()
 * format log lines, single() from one duration and no state.
 */
package com.velmerio.keeprunning.aboveRun.session;

import java.util.Locale;

public final class SaveTimingStats {
    public static final int REPORT_EVERY = 60;
    private static final long FRAME_NS = 16_000_000L;
    private static final long SLOW_NS = 50_000_000L;

    private final String name;
    private long count;
    private long totalNs;
    private long maxNs;
    private long overFrame;
    private long overSlow;
    private long failures;

    public SaveTimingStats(String name) {
        this.name = name;
    }

    public boolean record(long elapsedNs) {
        long ns = Math.max(0L, elapsedNs);
        count++;
        totalNs += ns;
        if (ns > maxNs) {
            maxNs = ns;
        }
        // Strictly greater, so exactly 16,000,000 ns is not counted; the 50 ms check works the
        // same way.
        if (ns > FRAME_NS) {
            overFrame++;
        }
        if (ns > SLOW_NS) {
            overSlow++;
        }
        // True on the 60th, 120th and so on sample, telling the caller when to log summary().
        return count % REPORT_EVERY == 0L;
    }

    public void recordFailure() {
        failures++;
    }

    public long getCount() {
        return count;
    }

    public long getMaxNs() {
        return maxNs;
    }

    public long getOverFrame() {
        return overFrame;
    }

    public long getOverSlow() {
        return overSlow;
    }

    public String summary() {
        double avgMs = count == 0L ? 0D : totalNs / 1_000_000D / count;
        return String.format(Locale.US,
                "[保存耗时] %s 次数=%d 平均=%.2fms 最大=%.2fms 超16ms=%d 超50ms=%d 失败=%d",
                name, count, avgMs, maxNs / 1_000_000D, overFrame, overSlow, failures);
    }

    public static String single(String label, long elapsedNs, String detail) {
        return String.format(Locale.US, "[保存耗时] %s 耗时=%.2fms %s",
                label, Math.max(0L, elapsedNs) / 1_000_000D, detail == null ? "" : detail);
    }
}
