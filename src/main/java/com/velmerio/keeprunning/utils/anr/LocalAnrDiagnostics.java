/*
 * Collects recent ANR exit records for this app's own process on Android 11 and later and saves
 * them through AnrReportStore under the no-backup files directory. schedule runs one collection at
 * a time on a single daemon worker thread and swallows its failures. collectOnWorker refuses the
 * main thread and requires the stored privacy consent, which Api30.collect checks again before
 * each save.
 */
package com.velmerio.keeprunning.utils.anr;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.velmerio.keeprunning.utils.SPUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocalAnrDiagnostics {
    private static final AtomicBoolean SCHEDULED = new AtomicBoolean(); private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> { Thread t = new Thread(runnable, "local-anr-diagnostics"); t.setDaemon(true); return t; });
    private LocalAnrDiagnostics() {}
    /**
     * The flag is cleared in finally, so a later call can schedule again once this run ends; calls
     * made while a run is pending or executing are ignored.
     */
    public static void schedule(Context context) { if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !SCHEDULED.compareAndSet(false, true)) return; Context appContext = context.getApplicationContext(); WORKER.execute(() -> { try { collectOnWorker(appContext); } catch (IOException ignored) {} catch (RuntimeException ignored) {} finally { SCHEDULED.set(false); } }); }
    /**
     * Anything other than a stored Boolean true, including a missing value, counts as no consent.
     */
    static boolean consent(Context context) { return Boolean.TRUE.equals(SPUtils.get(context, "sp_isAgreePrivacy", false)); }
    static int collectOnWorker(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Worker required");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !consent(context)) return 0;
        return Api30.collect(context);
    }
    private static class Api30 {
        static int collect(Context context) throws IOException {
            long now = System.currentTimeMillis(); AnrReportStore store = new AnrReportStore(new File(context.getNoBackupFilesDir(), "anr-diagnostics")); store.prune(now);
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); if (manager == null) return 0;
            // Requests up to 32 exit records for this package across all pids, then sorts them
            // newest first so the eligible-count cap below keeps the most recent ones.
            List<ApplicationExitInfo> exits = manager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 32); exits.sort((first, second) -> Long.compare(second.getTimestamp(), first.getTimestamp()));
            int eligible = 0; int saved = 0;
            for (ApplicationExitInfo exit : exits) {
                // Consent is checked per record, so revoking it mid-run stops further saves.
                if (!consent(context)) break;
                if (exit.getReason() != ApplicationExitInfo.REASON_ANR || !context.getPackageName().equals(exit.getProcessName()) || exit.getTimestamp() < now - AnrReportStore.RETENTION_MS || exit.getTimestamp() > now) continue;
                // Exits that already have a report still count toward the cap, so only the newest
                // MAX_REPORTS eligible exits are ever considered.
                if (++eligible > AnrReportStore.MAX_REPORTS) break;
                if (store.contains(exit.getTimestamp(), exit.getPid())) continue;
                // If the trace can't be opened, the report is still saved, with
                // trace_available=false.
                InputStream traceStream = null; try { traceStream = exit.getTraceInputStream(); } catch (IOException acquisitionFailure) { traceStream = null; }
                try (InputStream trace = traceStream == null ? null : new BufferedInputStream(traceStream)) {
                    if (consent(context) && store.save(now, exit.getTimestamp(), exit.getPid(), exit.getReason(), exit.getStatus(), exit.getImportance(), exit.getPss(), exit.getRss(), category(exit.getDescription()), trace)) saved++;
                }
            }
            return saved;
        }
        /**
         * Keywords are checked in order, so a description containing both "input dispatch" and
         * "service" is categorised as input.
         */
        private static String category(String description) { String text = description == null ? "" : description.toLowerCase(Locale.ROOT); if (text.contains("input dispatch")) return "input"; if (text.contains("broadcast")) return "broadcast"; if (text.contains("service")) return "service"; return "other"; }
    }
}
