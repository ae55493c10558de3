/*
 * Checks that saving the user's location makes the app send a 24-hour weather list to a paired
 * watch. Class setup sets two system properties, a watch node id and the path of a script file
 * holding one message line. The test reads what was sent from the "WatchLink" log tag. The
 * properties are cleared after the class.
 */
package com.velmerio.keeprunning.utils;

import static org.junit.Assert.assertEquals;

import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.jetpack.database.entity.UserLocation;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppRunner.class)
public class WatchWeatherTest {

    @BeforeClass
    public static void watchIsPaired() throws Exception {
        // The script is a single line: a "+100" prefix, the /wearAndPhoneConnect path and a JSON
        // body marking the watch as logged in with version "2.0".
        File script = File.createTempFile("watch", ".txt");
        Files.write(script.toPath(), "+100 /wearAndPhoneConnect {\"channel\":\"Wear\",\"isWearLogin\":true,\"wearVersion\":\"2.0\"}\n"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("keeprunning.watch.node", "watch-1");
        System.setProperty("keeprunning.watch.messages", script.getPath());
    }

    @AfterClass
    public static void watchLeaves() {
        System.clearProperty("keeprunning.watch.node");
        System.clearProperty("keeprunning.watch.messages");
    }

    // With the user's location saved, the watch gets the next 24 hours' weather there, fetched over https
    @Test
    public void watchGetsTheHourlyWeatherOfTheSavedLocation() throws Exception {
        // The first settle lets the app start before the location row is saved. The second gives
        // the weather time to be fetched and sent.
        AppTest.settle(500);
        VelmerioApplication.appDatabase.userLocationDao().saveUserLocation(
                new UserLocation(System.currentTimeMillis(), 120.2, 30.3, "", "中国", "浙江", "杭州", "", ""));
        AppTest.settle(1000);
        // Takes the first logged message that contains the send path, or "none" if there is none.
        // Its JSON starts at the first '{'. Its "value" field is itself a JSON array string, with
        // one entry per hour. With "none", indexOf returns -1 and substring throws.
        String sent = ShadowLog.getLogsForTag("WatchLink").stream().map(l -> l.msg)
                .filter(m -> m.contains("/phoneSendWeatherToWear")).findFirst().orElse("none");
        JSONArray hours = new JSONArray(new JSONObject(sent.substring(sent.indexOf('{'))).getString("value"));
        assertEquals(24, hours.length());
        // The first hour must name the saved city "杭州" together with its weather text.
        assertEquals("杭州 多云", hours.getJSONObject(0).getString("city") + " " + hours.getJSONObject(0).getString("text"));
    }
}
