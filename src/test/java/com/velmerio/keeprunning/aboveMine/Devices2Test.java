package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.nio.file.Files;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Mine, devices: the KeepRun Wear link (MD8, MD9). */
@RunWith(AppRunner.class)
public class Devices2Test {

    @BeforeClass
    public static void watchIsPaired() throws Exception {
        long today = LocalDate.now().toDateTimeAtStartOfDay().getMillis();
        String script = "+3000 /wearAndPhoneConnect {\"channel\":\"Wear\",\"isWearLogin\":true,\"wearVersion\":\"2.0\"}\n"
                + "+100 /phoneGetDailySportData {\"channel\":\"Wear\",\"value\":\"{\\\"time\\\":" + today
                + ",\\\"distance\\\":2500,\\\"cal\\\":130,\\\"steps\\\":4321}\"}\n"
                + "+8000 /wearGetSchedule {\"channel\":\"Wear\"}\n";
        File file = File.createTempFile("watch", ".txt");
        Files.write(file.toPath(), script.getBytes("UTF-8"));
        System.setProperty("keeprunning.watch.node", "watch-1");
        System.setProperty("keeprunning.watch.messages", file.getPath());
    }

    @AfterClass
    public static void watchLeaves() {
        System.clearProperty("keeprunning.watch.node");
        System.clearProperty("keeprunning.watch.messages");
    }

    @Test
    public void wearScreenShowsTheLinkAndTodaysStepsAndTheWatchGetsTodaysSchedule() {
        AppTest.logIn();
        JsonObject run = new JsonObject();
        run.addProperty("userId", "10001");
        run.addProperty("date", System.currentTimeMillis());
        run.addProperty("distance", 5000.0);
        run.addProperty("name", "晨跑五公里");
        BackendServer.shared().store.insert("runs", run);
        AppTest.settle(9000);
        WearBindActivity wear = Robolectric.buildActivity(WearBindActivity.class).setup().get();
        AppTest.settle(500);
        assertEquals("已连接", ((TextView) wear.findViewById(R.id.tv_wear_connect_status)).getText().toString());
        assertEquals("4321", ((TextView) wear.findViewById(R.id.tvwp_wear_run_panel_step)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("WatchLink").stream()
                .anyMatch(l -> l.msg.contains("/wearGetSchedule") && l.msg.contains("晨跑五公里")));
    }
}
