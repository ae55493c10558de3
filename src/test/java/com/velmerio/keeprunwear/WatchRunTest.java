/*
 * Builds a 60-kilometre run for user 10001, splits it with RunResolveSolveUtils into a detail and
 * several sections, and writes them as /wearUploadResolveRun lines to a temp file that the app
 * reads through the keeprunning.watch.* properties. The sections are sent in reverse order, and
 * one is repeated. The test then checks that the phone still reassembles the run and uploads it
 * only once. The class-wide startTime links the setup to the query that finds the uploaded run.
 */
package com.velmerio.keeprunwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean;
import com.velmerio.keeprunning.bean.RunResolve.RunResolveSection;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunwear.runModel.bean.RunResolve.RunResolveSolveUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The watch sends a run as a detail and sections (out of order, one twice); the phone rebuilds and uploads it. */
@RunWith(AppRunner.class)
public class WatchRunTest {
    private static double startTime;

    @BeforeClass
    public static void watchSendsARunInPieces() throws Exception {
        Run run = new Run();
        run.setUserId("10001");
        startTime = 1.7e9;
        run.setStartTime(startTime);
        run.getStatistics().setDistance(5000);
        run.getStatistics().setTime(1500);
        for (int km = 0; km < 60; km++) {
            Fragment f = new Fragment();
            f.getStatistics().setDistance(1000);
            run.getKilometerSegments().add(f);
        }
        RunResolveContainerBean container = RunResolveSolveUtils.Companion.solveRun2ResolveContainerBean(run);
        List<RunResolveSection> sections = new ArrayList<>(container.getSectionBeans());
        // With only one section, reversing would change nothing and the repeat would be the only
        // piece, so at least two are needed.
        assertTrue(sections.size() > 1);
        Collections.reverse(sections);
        // After the reverse, index 0 holds the section that was last; for sections A, B, C the
        // sent order becomes C, B, A, C.
        sections.add(sections.get(0));
        StringBuilder script = new StringBuilder("+4000 " + line(true, container.getDetailBean()) + "\n");
        for (RunResolveSection s : sections) {
            script.append("+100 ").append(line(false, s)).append('\n');
        }
        File file = File.createTempFile("watch", ".txt");
        Files.write(file.toPath(), script.toString().getBytes("UTF-8"));
        System.setProperty("keeprunning.watch.node", "watch-1");
        System.setProperty("keeprunning.watch.messages", file.getPath());
    }

    @AfterClass
    public static void watchLeaves() {
        System.clearProperty("keeprunning.watch.node");
        System.clearProperty("keeprunning.watch.messages");
    }

    private static String line(boolean isDetail, Object value) {
        JsonObject message = new JsonObject();
        message.addProperty("channel", "Wear");
        message.addProperty("isDetail", isDetail);
        // The bean is serialised to a JSON string and stored as a string property, so the value is
        // JSON nested inside JSON.
        message.addProperty("value", new Gson().toJson(value));
        return "/wearUploadResolveRun " + message;
    }

    @Test
    public void runFromTheWatchIsRebuiltAndUploadedOnce() {
        AppTest.logIn();
        AppTest.settle(8000);
        // getAsJsonObject gives null when rawData is absent, so the null check skips such runs
        // before startTime is read.
        List<JsonObject> runs = BackendServer.shared().store.where("runs",
                r -> "10001".equals(r.get("userId").getAsString()) && r.getAsJsonObject("rawData") != null
                        && r.getAsJsonObject("rawData").get("startTime").getAsDouble() == startTime);
        // Exactly one match means the repeated section did not cause a second upload.
        assertEquals(1, runs.size());
        assertEquals("KeepRun Wear", runs.get(0).getAsJsonObject("rawData").get("source").getAsString());
        assertEquals(60, runs.get(0).getAsJsonObject("rawData").getAsJsonArray("kilometerSegments").size());
    }
}
