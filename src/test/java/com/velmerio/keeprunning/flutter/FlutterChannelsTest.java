/*
 * Checks two Flutter plugins on a FlutterEngine built under Robolectric: SelfInfoPlugin answering
 * the self-info channel from Realm, and NativeLifecyclePlugin holding a lifecycle event until Dart
 * subscribes. Each test adds a plugin to a fresh engine and plays Dart method calls into it
 * through call. It then reads either the reply or the executor's list of messages sent to Dart.
 */
package com.velmerio.keeprunning.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.RealmUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterChannelsTest {

    /**
     * The reply callback stores into a one-slot array so the lambda can write it. The slot is read
     * as soon as handleMessageFromDart returns, so a reply that comes later is missed and null is
     * returned.
     */
    private static Object call(FlutterEngine engine, String channel, String method) {
        Object[] answer = new Object[1];
        engine.getDartExecutor().handleMessageFromDart(channel, new MethodCall(method, null), reply -> answer[0] = reply);
        return answer[0];
    }

    /** Dart asks for the logged-in user's SelfInfo: it comes from Realm by USER_ID; other methods are not implemented. */
    @Test
    public void selfInfoChannelAnswersTheLoggedInUser() throws Exception {
        Realm.init(ApplicationProvider.getApplicationContext());
        // A name made unique with nanoTime gives each run an empty Realm file, so rows from
        // earlier runs cannot answer for user 77.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("flutter-" + System.nanoTime() + ".realm").build());
        SelfInfo self = new SelfInfo();
        self.setUserId("77");
        self.setNickName("runner");
        RealmUtils.copyOrUpdateSelfInfo(self);
        // The plugin finds the user by this id, so it has to match the userId of the SelfInfo
        // stored above.
        AppConfig.USER_ID = "77";

        FlutterEngine engine = new FlutterEngine(ApplicationProvider.getApplicationContext());
        engine.getPlugins().add(new SelfInfoPlugin());

        // The reply is a list whose first element is the SelfInfo as a JSON string.
        List<?> envelope = (List<?>) call(engine, "self_info_channel", "getSelfInfo");
        JSONObject json = new JSONObject((String) envelope.get(0));
        assertEquals("77", json.getString("userId"));
        assertEquals("runner", json.getString("nickName"));
        assertNull(call(engine, "self_info_channel", "other"));
    }

    /** onUILoaded sent before Dart listens is kept and reaches Dart once it subscribes. */
    @Test
    public void lifecycleEventWaitsForTheListener() {
        FlutterEngine engine = new FlutterEngine(ApplicationProvider.getApplicationContext());
        NativeLifecyclePlugin plugin = new NativeLifecyclePlugin();
        engine.getPlugins().add(plugin);
        plugin.onUILoaded();
        // Nothing may reach Dart before it listens; the event has to stay queued inside the
        // plugin.
        assertTrue(engine.getDartExecutor().getMessagesToDart().isEmpty());

        // Subscribing flushes the held event, so exactly one message is expected and its value is
        // the event name in a one-element list.
        call(engine, "native_lifecycle_channel", "listen");
        List<Map.Entry<String, Object>> sent = engine.getDartExecutor().getMessagesToDart();
        assertEquals(1, sent.size());
        assertEquals(Collections.singletonList("onUILoaded"), sent.get(0).getValue());
    }
}
