/*
 * Checks that Analytics.start turns a recorded ANR exit of the app into a local report, but only
 * after the privacy consent flag is stored. The test plants one ANR exit in the shadow
 * ActivityManager and starts analytics twice through reportsAfterStart, once without consent and
 * once with it. After each start it reads the report count from an AnrReportStore that points at
 * the "anr-diagnostics" directory under the app's no-backup files directory.
 */
package com.velmerio.keeprunning.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;

import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.utils.anr.AnrReportStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /**
     * Starts analytics, then polls the store every 50 ms until a report appears or waitMs has
     * passed, so a report written after start returns is still counted. It returns the count
     * either way, so 0 means no report arrived within the wait.
     */
    private static int reportsAfterStart(Activity activity, AnrReportStore store, long waitMs) throws InterruptedException {
        Analytics.start(activity);
        long deadline = System.currentTimeMillis() + waitMs;
        while (store.reports().length == 0 && System.currentTimeMillis() < deadline) Thread.sleep(50);
        return store.reports().length;
    }

    /** Starting analytics keeps the app's last ANR as a local report, but only once the privacy consent is stored. */
    @Test
    public void anrReportIsKeptOnlyAfterConsent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The planted exit carries the app's own package name as process name, the ANR reason and
        // a timestamp one minute in the past.
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setReason(ApplicationExitInfo.REASON_ANR).setPid(321)
                .setTimestamp(System.currentTimeMillis() - 60_000).setDescription("Input dispatching timed out").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnrReportStore store = new AnrReportStore(new File(app.getNoBackupFilesDir(), "anr-diagnostics"));

        // The first start comes before consent, gets only 500 ms and must leave no report. The
        // second start gets 3000 ms because a report is expected this time.
        assertEquals(0, reportsAfterStart(activity, store, 500));
        SPUtils.put(app, "sp_isAgreePrivacy", true);
        assertEquals(1, reportsAfterStart(activity, store, 3000));
    }
}
