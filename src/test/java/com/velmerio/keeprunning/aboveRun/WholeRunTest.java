/*
 * Drives one run end to end through the app's screens: pre-run checks give the start intent, and
 * the running screen plays a track file read by the wall clock. The run is then paused, stopped
 * and checked in three places: the local Realm, the backend store and the result screen. The run's
 * start time, carried in the result intent, is the key that ties the Realm row, the stored run and
 * the shown result together. The like at the end goes through the backend store's feeds, so it
 * depends on the run having been uploaded first.
 */
package com.velmerio.keeprunning.aboveRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.Utils;

import io.realm.Realm;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A whole run: along a track at a running pace, paused by a swipe, stopped; kept, uploaded as a
 * run, shown and liked.
 */
@RunWith(AppRunner.class)
public class WholeRunTest {

    @Test
    public void runAlongATrackIsKeptUploadedAndShown() throws Exception {
        Intent runIntent = RunLiveTest.passPreRunChecks();
        // The track runs by the wall clock: 48 m jogged while the engine takes the start, then 180 m at 3 m/s.
        File track = File.createTempFile("track", ".txt");
        // The file is only needed while the running screen reads the track, so the temp file is
        // dropped when the JVM exits.
        track.deleteOnExit();
        try (FileWriter w = new FileWriter(track)) {
            w.write("30.0,120.0,10,0\n30.00043,120.0,10,12\n30.00205,120.0,10,72\n");
        }
        // The property must be set before the activity is built, and it is cleared in the finally
        // block so later tests never replay this track.
        System.setProperty("keeprunning.track", track.getPath());
        RunningComposeActivity running;
        try {
            running = Robolectric.buildActivity(RunningComposeActivity.class, runIntent).setup().get();
            // Three settles of 30000 each, 90000 in all, which passes the track's last timestamp
            // of 72 before the screen is touched.
            for (int i = 0; i < 3; i++) {
                AppTest.settle(30000);
            }
        } finally {
            System.clearProperty("keeprunning.track");
        }
        // Anything started while running is discarded here, so the next started activity read
        // below can only come from stopping.
        shadowOf(running).clearNextStartedActivities();
        // a swipe to the pager's second page pauses; 结束 asks, 结束运动 stops
        View root = running.getWindow().getDecorView();
        for (SemanticsNode n : Screen.nodes(root)) {
            // Only a node with a horizontal scroll range is taken as the pager; scrolling it to
            // index 1 selects the second page.
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange())) {
                n.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(1);
            }
        }
        AppTest.settle(1000);
        for (SemanticsNode n : Screen.nodes(root)) {
            List<?> text = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            // The node's first text is compared exactly, so only the button reading 结束 is clicked.
            if (text != null && "结束".equals(String.valueOf(text.get(0)))) {
                n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        AppTest.settle(500);
        ArrayList<View> options = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(options, "结束运动", View.FIND_VIEWS_WITH_TEXT);
        for (View v : options) {
            // findViewsWithText also matches views whose text merely contains the phrase, so the
            // exact comparison keeps only the button that stops.
            if ("结束运动".contentEquals(((TextView) v).getText())) v.performClick();
        }
        AppTest.settle(1000);

        Intent result = shadowOf(running).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // A -1 default would match no stored run, so a missing extra fails the lookups below.
        long start = result.getLongExtra("RunStartTime", -1);
        // The Realm instance is opened in try-with-resources so it is closed after the lookup.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(realm.where(RunDataBean.class).equalTo("date", start).findFirst());
        }
        // get(0) throws if no run of user 10001 has this start time, so an upload that did not
        // happen fails here.
        JsonObject saved = BackendServer.shared().store.where("runs", r -> "10001".equals(r.get("userId")
                .getAsString()) && r.getAsJsonObject("rawData").get("startTime").getAsLong() == start).get(0);
        JsonObject statistics = saved.getAsJsonObject("rawData").getAsJsonObject("statistics");
        // The track covers 228 m, and more than 100 m shows that the points played after the start
        // were counted.
        assertTrue(statistics.get("distance").getAsDouble() > 100);
        assertEquals(0, saved.get("runType").getAsInt()); // 室外跑步
        // The result screen is built from the very intent the running screen started, as the app
        // itself would open it.
        Activity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        AppTest.settle(1000);
        // The shown total time must be the stored statistics time run through the same formatter.
        assertEquals(Utils.secondsToString(statistics.get("time").getAsDouble()),
                ((TextView) shown.findViewById(R.id.cftv_result_bottom_alltime)).getText().toString().trim());
        // the new run's feed takes the like
        shown.findViewById(R.id.iv_result_paces_praise).performClick();
        AppTest.settle(500);
        // The feed is found by the uploaded run's id, and its like must come from the logged-in
        // user 10001.
        String feed = BackendServer.shared().store.find("feeds", "srcId", saved.get("id").getAsString()).get("feedId").getAsString();
        assertEquals("10001", BackendServer.shared().store.find("feedSupports", "feedId", feed).get("userId").getAsString());
    }
}
