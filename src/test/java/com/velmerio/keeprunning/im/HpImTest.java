package com.velmerio.keeprunning.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.ImRoutes;
import com.velmerio.keeprunning.start.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The IM engine against the backend stand-in: what one user sends, the other one's inbox and history show. */
@RunWith(AppRunner.class)
public class HpImTest {
    private BackendServer server;

    /** AppRunner has started the backend with a fresh store and kept the app's nested main loop out. */
    @Before
    public void setUp() {
        server = BackendServer.shared();
    }

    @After
    public void tearDown() {
        HpIm.logout();
        idle(() -> false, 200);
    }

    /** Logged in as the user, as login leaves it: the token the server gave, a machine code. */
    private void loginAs(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        user.addProperty("token", "token-" + userId);
        AppConfig.USER_ID = userId;
        AppConfig.USER_TOKEN = "token-" + userId;
        AppConfig.USER_MACHINECODE = "phone-" + userId;
        AppConfig.IS_LOGIN = true;
        HpIm.foreground(); // the app on screen, as login leaves it (an earlier test may have left it in the background)
        HpIm.start();
    }

    /** Runs the main looper (and its clock) until done, with the server answering on its own threads. */
    private static boolean idle(BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Test
    public void sentTextReachesTheOtherUsersInboxAndHistory() {
        loginAs("10001");
        AtomicReference<Object> sent = new AtomicReference<>();
        AtomicReference<String> sendError = new AtomicReference<>("pending");
        HpIm.send(1, "10002", "text", HpIm.fields("text", "明早六点跑十公里"), new JSONObject(), (value, error) -> {
            sent.set(value);
            sendError.set(error);
        });
        assertTrue(idle(() -> !"pending".equals(sendError.get()), 10_000));
        assertNull(sendError.get());

        HpIm.logout();
        loginAs("10002");
        HpIm.refreshList();
        assertTrue(idle(() -> HpIm.INSTANCE.getConversations().containsKey("1:10001"), 10_000));
        HpConversation room = HpIm.room(1, "10001");
        assertEquals(1, room.getUnreadMsgCount());
        assertEquals("明早六点跑十公里", room.getLastMessage().getSummary());
        assertEquals("10001", room.getLastMessage().getFrom());

        AtomicReference<Object> rows = new AtomicReference<>();
        HpIm.history(1, "10001", 0, (value, error) -> rows.set(value));
        assertTrue(idle(() -> rows.get() != null, 10_000));
        JSONArray history = (JSONArray) rows.get();
        assertEquals(1, history.length());
        assertEquals(((JSONObject) sent.get()).optString("msgId"), history.optJSONObject(0).optString("msgId"));
    }

    /** A picture whose upload is answered without a url fails (retry can send it again) and tells the caller so. */
    @Test
    public void uploadAnsweredWithoutUrlFailsThePicture() throws Exception {
        loginAs("10001");
        server.on("/api/upload/file", call -> BackendServer.json(BackendServer.ok(new JsonObject())));
        try {
            File picture = File.createTempFile("run", ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            AtomicReference<String> error = new AtomicReference<>("pending");
            HpIm.sendMedia(1, "10002", "image", picture, 0, (value, e) -> error.set(e));
            assertTrue(idle(() -> !"pending".equals(error.get()), 10_000));
            assertNotNull(error.get());
            HpMessage local = HpIm.localMessages(1, "10002").get(0);
            assertTrue(local.getFailed());
            HpIm.discard(local.getClientMsgId());
        } finally {
            new ImRoutes().register(server); // the stand-in's own upload again
        }
    }

    private void send(String target, String text) {
        AtomicReference<String> error = new AtomicReference<>("pending");
        HpIm.send(1, target, "text", HpIm.fields("text", text), new JSONObject(), (value, e) -> error.set(e));
        assertTrue(idle(() -> !"pending".equals(error.get()), 10_000));
        assertNull(error.get());
    }

    /** Chat search by text lists only the matching message, and picking it returns its seq as jump_seq. */
    @Test
    public void chatSearchFindsTextAndReturnsItsSeq() {
        loginAs("10001");
        send("10002", "周六去江边跑");
        send("10002", "周日休息");
        send("10002", "江边见");
        ActivityController<ImChatSearchActivity> controller = Robolectric.buildActivity(ImChatSearchActivity.class,
                new Intent().putExtra("convType", 1).putExtra("target", "10002").putExtra("title", "Runner Two")).setup();
        ImChatSearchActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("江边");
        RecyclerView list = screen.findViewById(R.id.rv_search_result);
        assertTrue(idle(() -> list.getAdapter().getItemCount() == 2 && !screen.getLoading(), 10_000));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1L, shadowOf(screen).getResultIntent().getLongExtra("jump_seq", 0));
    }
}
