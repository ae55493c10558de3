package com.velmerio.keeprunning.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The system's job scheduler, for the start and the tests (Robolectric keeps scheduled jobs pending for ever): a job
 * runs when it falls due, as JobScheduler computes it (a periodic job at the start of its flex window in each period,
 * the first one interval minus flex after it was scheduled; a one-time job after its minimum latency), in a
 * JobService created for it and destroyed once it finishes.
 */
public final class Jobs {
    private final Map<JobInfo, long[]> due = new IdentityHashMap<>();
    private final List<ServiceController<? extends JobService>> running = new ArrayList<>();

    /** Runs every pending job that has fallen due, and ends the services of jobs that finished. */
    public void runDue(Context context) throws Exception {
        for (ServiceController<? extends JobService> job : new ArrayList<>(running)) {
            if (shadowOf(job.get()).getIsJobFinished()) {
                running.remove(job);
                job.destroy();
            }
        }
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        long now = SystemClock.elapsedRealtime();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            long[] next = due.computeIfAbsent(job, j -> new long[]{now
                    + (j.isPeriodic() ? j.getIntervalMillis() - j.getFlexMillis() : j.getMinLatencyMillis())});
            if (now < next[0]) {
                continue;
            }
            if (job.isPeriodic()) {
                next[0] += job.getIntervalMillis();
            } else {
                scheduler.cancel(job.getId());
            }
            ServiceController<? extends JobService> service = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create();
            JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    job.getClipData(), job.getClipGrantFlags(), false, job.isExpedited(), job.isUserInitiated(), null, null, null);
            if (service.get().onStartJob(params)) {
                running.add(service);
            } else {
                service.destroy();
            }
        }
    }
}
