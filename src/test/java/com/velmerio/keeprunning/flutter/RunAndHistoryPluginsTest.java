/*
 * Drives RunInfoPlugin and HistoryRecordPlugin through Dart method calls played into a
 * FlutterEngine that is built on a real Robolectric activity. RunInfoPlugin answers status queries
 * and passes control commands to callbacks the test installs. Its sport data is only delivered
 * once the event channel has been listened to. HistoryRecordPlugin reports its record owner's id
 * and starts the result page from the activity it was given, which the activity's shadow then
 * shows.
 */
package com.velmerio.keeprunning.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.start.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

/** The run page's sport channels and the history-record channel (registered by nothing). */
@RunWith(AppRunner.class)
public class RunAndHistoryPluginsTest {

    /**
     * Unlike a bare reply, this helper unwraps the reply list to its first element. It returns
     * null when no reply was stored by the time the call returned.
     */
    private static Object call(FlutterEngine engine, String channel, String method, Object args) {
        Object[] answer = new Object[1];
        engine.getDartExecutor().handleMessageFromDart(channel, new MethodCall(method, args), reply -> answer[0] = reply);
        return answer[0] == null ? null : ((List<?>) answer[0]).get(0);
    }

    /** Status and controls reach the run's callbacks; sport data reaches Dart only once it listens, as one JSON envelope. */
    @Test
    public void sportChannelsReachTheRunCallbacks() throws Exception {
        // A set-up activity is used as the engine's context so that activities the plugins start
        // can be read from its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        RunInfoPlugin plugin = new RunInfoPlugin();
        List<String> controls = new ArrayList<>();
        // The handler is a Kotlin function type, so the lambda must return Unit; it records each
        // command so the order and values can be compared.
        plugin.setSportControlHandler(c -> { controls.add(c); return kotlin.Unit.INSTANCE; });
        plugin.setGetCurrentSportStatusCallback(() -> 2);
        engine.getPlugins().add(plugin);

        assertEquals(2, call(engine, "sport_method_channel", "getCurrentSportStatus", null));
        // No mode callback is installed, so the plugin answers null for the mode query.
        assertEquals(null, call(engine, "sport_method_channel", "getCurrentSportMode", null));
        // The command travels in the argument map under the key data, and the plugin hands its
        // value, PAUSE, to the control handler.
        call(engine, "sport_method_channel", "setCurrentSportStatus", Collections.singletonMap("data", "PAUSE"));
        assertEquals(Collections.singletonList("PAUSE"), controls);

        // The first enum constant is used whatever its name; sent before listen, it must not reach
        // Dart.
        plugin.sendSportData(SportDataType.values()[0], 5, null);
        assertTrue(engine.getDartExecutor().getMessagesToDart().isEmpty());
        call(engine, "sport_event_channel", "listen", null);
        plugin.sendSportData(SportDataType.values()[0], 5, null);
        List<Map.Entry<String, Object>> sent = engine.getDartExecutor().getMessagesToDart();
        // Only the newest message is read, as a list whose first element is a JSON envelope with
        // type set to the enum's name and data set to the value.
        JSONObject envelope = new JSONObject((String) ((List<?>) sent.get(sent.size() - 1).getValue()).get(0));
        assertEquals(SportDataType.values()[0].name(), envelope.getString("type"));
        assertEquals(5, envelope.getInt("data"));
    }

    /** Dart gets the record owner's id, and opening another runner's record starts its result page as a friend's run. */
    @Test
    public void historyChannelOpensTheRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        // The plugin gets the activity that will start the result page and the id of the record's
        // owner, 10002.
        engine.getPlugins().add(new HistoryRecordPlugin(activity, "10002"));
        assertEquals("10002", call(engine, "history_record_channel", "getRecordUserId", null));
        Map<String, String> args = new java.util.HashMap<>();
        args.put("runId", "r9");
        args.put("runUserId", "10002");
        // Seeded with none so that a reply of null can be told apart from no reply at all.
        Object[] reply = {"none"};
        engine.getDartExecutor().handleMessageFromDart("history_record_channel", new MethodCall("startRecordResult", args), r -> reply[0] = r);
        assertEquals(Collections.singletonList(null), reply[0]); // Dart's await completes
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("r9", result.getStringExtra(AppConfig.ID_KEY));
        assertEquals("FriendRunDetail", result.getStringExtra(AppConfig.ACTION_KEY));
    }
}
