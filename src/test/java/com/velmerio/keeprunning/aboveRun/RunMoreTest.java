/*
 * Exercises more of the Run area against the in-process backend: the home feed and go button, and
 * live and challenge entries opened through ActionSolveUtils.onClickRecommendItem. Challenge rank
 * order is driven by frames sent on a second WebSocket into room 901. Runs are fed by a track file
 * named in the "keeprunning.track" system property, voice output is counted through the
 * audio-track shadow, and the file also covers sport-log uploads and the lock screen. Tests that
 * set that property or ServerUrl.BASE_URL_WS put it back in a finally block, because later tests
 * in the same process read the same global.
 */
package com.velmerio.keeprunning.aboveRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.activity.LiveFlutterActivity;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.flutter.FlutterEngineId;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.start.SoundFiles;
import com.velmerio.keeprunning.start.Speaker;
import com.velmerio.keeprunning.start.SpeechEngine;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.HpSportLog;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.voicepack.SpeechDispatcher;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The Run tab's day feed, watching a live run, the challenge room, the standard run screen,
 * a friend's task run on it, a kilometre read from the voice pack, the lock-screen stats, the sport-log report
 * and the live page on the cached engine.
 */
@RunWith(AppRunner.class)
public class RunMoreTest {

    @Test
    public void runTabFeedLikesTheDayAndGoStartsARun() {
        AppTest.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTest.settle(1000);
        View praise = home.findViewById(R.id.iv_run_friends_praise);
        assertNotNull(praise);
        praise.performClick();
        AppTest.settle(500);
        // The like is found as the first diaryComments row of type Like, and it must come from the
        // logged-in user 10001.
        JsonObject like = BackendServer.shared().store.where("diaryComments", r -> "Like".equals(r.get("type").getAsString())).get(0);
        assertEquals("10001", like.get("fromUser").getAsString());
        // The go button must open the pre-run checks screen, not the run screen directly.
        AppTest.clickAgain(home.findViewById(R.id.iv_go));
        AppTest.settle(300);
        Intent go = shadowOf(home).getNextStartedActivity();
        assertEquals(StartRunCheckedActivity.class.getName(), go.getComponent().getClassName());
    }

    @Test
    public void liveCardOpensTheFriendsLiveRunAndSendsAComment() {
        AppTest.logIn();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The recommend item "Live" with id 801 must open the live viewer screen for that room.
        new ActionSolveUtils(home).onClickRecommendItem("Live", "801");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RunLiveActivity.class.getName(), open.getComponent().getClassName());
        Activity live = Robolectric.buildActivity(RunLiveActivity.class, open).setup().get();
        AppTest.settle(1500);
        // The runner's name is looked up from user 10002 in the store, so the expected header
        // follows the seed data.
        String runner = BackendServer.shared().store.find("users", "userId", "10002").get("nickName").getAsString();
        assertEquals(runner, ((TextView) live.findViewById(R.id.tv_runlive_user_name)).getText().toString());
        assertEquals("正在直播", ((TextView) live.findViewById(R.id.tv_runlive_status)).getText().toString());
        ((EditText) live.findViewById(R.id.et_runlive_comment_msg)).setText("加油");
        live.findViewById(R.id.tv_runlive_send).performClick();
        AppTest.settle(1000);
        // The send must both show the success toast and add the comment to the live's stored list.
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.shared().store.find("lives", "id", "801").get("list").toString().contains("加油"));
    }

    @Test
    public void challengeCardJoinsTheChallengeRoom() throws Exception {
        AppTest.logIn();
        // Location is granted before the home screen is built, so the checks screen passes
        // straight through to the challenge room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTest.settle(500);
        new ActionSolveUtils(home).onClickRecommendItem("Challenge", "901");
        AppTest.settle(500);
        Intent checks = shadowOf(home).getNextStartedActivity();
        assertEquals(StartRunCheckedActivity.class.getName(), checks.getComponent().getClassName());
        Activity checked = Robolectric.buildActivity(StartRunCheckedActivity.class, checks).setup().get();
        AppTest.settle(200);
        Intent room = shadowOf(checked).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), room.getComponent().getClassName());
        // The room id 901 travels from the recommend card through the checks screen into the
        // challenge screen's "roomId" extra.
        assertEquals("901", room.getStringExtra("roomId"));
        ActivityController<ChallengeActivity> joined = Robolectric.buildActivity(ChallengeActivity.class, room).setup();
        ChallengeActivity challenge = joined.get();
        AppTest.settle(1500);
        assertEquals("挑战进行中...", ((TextView) challenge.findViewById(R.id.tv_challenge_status)).getText().toString());
        // Joining must add 10001 to the challenge's stored userIds.
        assertTrue(BackendServer.shared().store.find("challenges", "id", "901").get("userIds").toString().contains("10001"));
        // the room sends the joiner's own frames back: it is in the rank list and sees its comment
        assertTrue(((TextView) challenge.findViewById(R.id.cftv_challenge_title)).getText().toString().endsWith("人数:2"));
        ((EditText) challenge.findViewById(R.id.et_challenge_comment_msg)).setText("周末见");
        challenge.findViewById(R.id.tv_challenge_send).performClick();
        AppTest.settle(1000);
        assertTrue(Screen.texts(challenge.findViewById(R.id.rv_challenge_chat)).contains("Runner One: 周末见"));
        joined.pause().stop().destroy();
        // the creator's start comes back from the room and starts the run (standing still)
        AppTest.logIn("13800000002", "runner456");
        File track = File.createTempFile("track", ".txt");
        track.deleteOnExit();
        // A single-line track keeps the runner on one point, so the run starts without any
        // movement.
        Files.write(track.toPath(), "30.0,120.0,10,0\n".getBytes());
        System.setProperty("keeprunning.track", track.getPath());
        try {
            ChallengeActivity own = Robolectric.buildActivity(ChallengeActivity.class,
                    new Intent().putExtra("roomId", "901").putExtra("isCreator", true)).setup().get();
            AppTest.settle(1500);
            own.findViewById(R.id.rl_challenge_about_run).performClick();
            // After the run button is pressed and eight seconds settle, the total-time label must
            // hold only digits and colons, as a running clock does.
            AppTest.settle(8000);
            String time = ((TextView) own.findViewById(R.id.tv_challenge_all_time)).getText().toString();
            assertTrue(time, time.matches("[0-9:]+"));
        } finally {
            System.clearProperty("keeprunning.track");
        }
    }

    @Test
    public void shareBeforeTheChallengeHasLoadedKeepsTheRoomOpen() {
        AppTest.logIn();
        // Room 999 is opened and share is tapped at once, before any challenge data can arrive;
        // the room must stay open.
        ChallengeActivity challenge = AppTest.open(ChallengeActivity.class, new Intent().putExtra("roomId", "999"));
        challenge.findViewById(R.id.iv_challenge_share).performClick();
        assertFalse(challenge.isFinishing());
    }

    /** The creator's phone in challenge 901: a socket of the room sending Runner Two's frames. */
    private static WebSocket creatorIn901() {
        // The socket has an empty listener: it is used only to send, and nothing it receives is
        // read.
        return new OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url(ServerUrl.BASE_URL_WS + "/ChallengeHandler?userId=10002&challengeId=901").build(), new WebSocketListener() {
        });
    }

    /** A runner's position frame as the room sends it: distance in metres, time in seconds, a good fix. */
    private static String at(String userId, int metres, int seconds) {
        JsonArray position = new JsonArray();
        // Entry 8 gets the metres, entry 10 the seconds, entry 25 a 1 and all others 0; for
        // example, at("10002", 2000, 600) yields {"position":["10002","Runner","",[…2000…600…1]]}.
        for (int k = 0; k < 26; k++) position.add(k == 8 ? metres : k == 10 ? seconds : k == 25 ? 1 : 0);
        return "{\"position\":[\"" + userId + "\",\"Runner\",\"\"," + position + "]}";
    }

    @Test
    public void aRunnerBehindTheCreatorIsRankedSecond() {
        AppTest.logIn();
        ChallengeActivity challenge = AppTest.open(ChallengeActivity.class, new Intent().putExtra("roomId", "901"));
        // The creator reports 2000 m in 600 s while the user has sent no position, so the user's
        // rank must read 2.
        creatorIn901().send(at("10002", 2000, 600));
        AppTest.settle(1000);
        assertEquals("2", ((TextView) challenge.findViewById(R.id.tv_challenge_current_rank)).getText().toString());
    }

    @Test
    public void aFinisherStaysFirstWhenASlowerRunnerFinishesAfter() {
        AppTest.logIn();
        ChallengeActivity challenge = AppTest.open(ChallengeActivity.class, new Intent().putExtra("roomId", "901"));
        WebSocket room = creatorIn901();
        room.send(at("10001", 5000, 1500)); // the user's own finishing frame, sent back by the room
        // Both runners reach 5000 m; the user's 1500 s beats the creator's 1600 s, so the user
        // stays rank 1 even though the slower frame arrives last.
        room.send(at("10002", 5000, 1600));
        AppTest.settle(1000);
        assertEquals("1", ((TextView) challenge.findViewById(R.id.tv_challenge_current_rank)).getText().toString());
    }

    @Test
    public void theCreatorSeesItselfSecondAfterANewcomerIsPutOnTop() {
        AppTest.logIn("13800000002", "runner456");
        // 10001 is added to the room's userIds before opening, so the room already has two members
        // when the newcomer 10003 arrives.
        BackendServer.shared().store.find("challenges", "id", "901").getAsJsonArray("userIds").add("10001");
        ChallengeActivity own = AppTest.open(ChallengeActivity.class, new Intent().putExtra("roomId", "901").putExtra("isCreator", true));
        // A "comein" frame announces 10003; afterwards, the creator's rank must read 2.
        creatorIn901().send("{\"comein\":[\"10003\",\"Runner Three\",\"\",\"我来了\"]}");
        AppTest.settle(1000);
        assertEquals("2", ((TextView) own.findViewById(R.id.tv_challenge_current_rank)).getText().toString());
    }

    @Test
    public void aRunKeptGoingAfterTheCreatorClosesTheChallengeIsSavedOnLeaving() throws Exception {
        AppTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The user's run count is taken first, and the test ends by expecting exactly one more.
        int runs = BackendServer.shared().store.where("runs", r -> "10001".equals(r.get("userId").getAsString())).size();
        // 100 m at 3.3 m/s, by the wall clock
        File track = File.createTempFile("track", ".txt");
        track.deleteOnExit();
        // The two points are 0.0009 degrees (about 100 m) and 30 s apart, so 100 / 30 ≈ 3.3 m/s.
        Files.write(track.toPath(), "30.0,120.0,10,0\n30.0009,120.0,10,30\n".getBytes());
        System.setProperty("keeprunning.track", track.getPath());
        try {
            ActivityController<ChallengeActivity> joined = Robolectric.buildActivity(ChallengeActivity.class,
                    new Intent().putExtra("roomId", "901")).setup();
            AppTest.settle(1500);
            WebSocket creator = creatorIn901();
            // The creator's "started" frame starts the run, and 25 s are settled while it is
            // running.
            creator.send("{\"started\":[\"10002\",\"Runner Two\",\"\",\"活动开始了\"]}");
            AppTest.settle(25000);
            // The "closed" frame ends the challenge, and the dialog that follows is answered with
            // 继续 so the run keeps going.
            creator.send("{\"closed\":[\"10002\",\"Runner Two\",\"\",\"挑战已结束\"]}");
            AppTest.settle(500);
            assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
            // The stop button opens another dialog, answered with 保存结束, and the screen is then
            // destroyed; only after that is the extra run expected in the store.
            joined.get().findViewById(R.id.rl_challenge_about_run).performClick();
            assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存结束"));
            joined.pause().stop().destroy();
            AppTest.settle(1000);
        } finally {
            System.clearProperty("keeprunning.track");
        }
        assertEquals(runs + 1, BackendServer.shared().store.where("runs", r -> "10001".equals(r.get("userId").getAsString())).size());
    }

    /** Opens a screen, then runs the main looper for about two seconds: the longest single pass, in ms. */
    private static long longestMainLoopPass(Runnable open) throws InterruptedException {
        // Forty passes with a 50 ms sleep between them cover about two seconds; the first pass
        // opens the screen, the rest idle the main looper, and the slowest pass is returned.
        long longest = 0;
        for (int i = 0; i < 40; i++) {
            long start = System.currentTimeMillis();
            if (i == 0) open.run(); else shadowOf(Looper.getMainLooper()).idle();
            longest = Math.max(longest, System.currentTimeMillis() - start);
            Thread.sleep(50);
        }
        return longest;
    }

    @Test
    public void aSlowSocketServerDoesNotHoldTheChallengeOrTheLiveScreen() throws Exception {
        AppTest.logIn();
        String ws = ServerUrl.BASE_URL_WS;
        // takes each socket's connection and answers nothing for five seconds
        try (ServerSocket slow = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // There are two accepts, one for each screen's socket, and each connection is
                    // held five seconds before being closed; the thread ends quietly once
                    // try-with-resources closes the server socket.
                    for (int i = 0; i < 2; i++) {
                        Socket held = slow.accept();
                        Thread.sleep(5000);
                        held.close();
                    }
                } catch (Exception e) {
                    // the test is over
                }
            }).start();
            ServerUrl.BASE_URL_WS = "ws://127.0.0.1:" + slow.getLocalPort() + "/v5";
            // If a screen's socket connect held the main thread, one pass would take about the
            // five seconds the server waits; each screen must keep every pass under 3000 ms.
            assertTrue(longestMainLoopPass(() -> Robolectric.buildActivity(ChallengeActivity.class,
                    new Intent().putExtra("roomId", "901")).setup()) < 3000);
            assertTrue(longestMainLoopPass(() -> Robolectric.buildActivity(RunLiveActivity.class,
                    new Intent().putExtra("liveId", "801")).setup()) < 3000);
        } finally {
            // BASE_URL_WS is a shared static, so it is restored for later tests.
            ServerUrl.BASE_URL_WS = ws;
        }
    }

    @Test
    public void runWithAFriendsTaskOnTheStandardScreenKeepsTheTaskAndSendsTheSportLog() throws Exception {
        AppTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The "RunWith" card with user 10002 opens the task list for a run with that friend.
        new ActionSolveUtils(home).onClickRecommendItem("RunWith", "10002");
        Intent choose = shadowOf(home).getNextStartedActivity();
        Activity tasks = Robolectric.buildActivity(ChooseTaskListActivity.class, choose).setup().get();
        AppTest.settle(1000);
        View list = tasks.getWindow().getDecorView();
        // The decor view is laid out so that Screen can read and tap the texts it holds.
        Screen.layout(list);
        assertTrue(Screen.texts(list).toString(), Screen.texts(list).contains("距离6公里，配速5'30\"，保持轻松配速"));
        // A task is picked by its title, and the run-with button then starts the standard run
        // screen carrying runWithUserId 10002.
        assertTrue(Screen.tap(list, "Tempo:轻松跑 6 公里"));
        AppTest.settle(100);
        assertTrue(Screen.tap(list, "陪伴任务跑"));
        Intent run = shadowOf(tasks).getNextStartedActivity();
        assertEquals(RunStandardModeActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("10002", run.getStringExtra("runWithUserId"));
        // 60 m at 3 m/s, by the wall clock
        File track = File.createTempFile("track", ".txt");
        track.deleteOnExit();
        // 0.00054 degrees is about 60 m, covered in 20 s, which gives 3 m/s.
        Files.write(track.toPath(), "30.0,120.0,10,0\n30.00054,120.0,10,20\n".getBytes());
        System.setProperty("keeprunning.track", track.getPath());
        Activity standard;
        try {
            standard = Robolectric.buildActivity(RunStandardModeActivity.class, run).setup().get();
            // The screen is built and run while the property is set; it is cleared before the run
            // is paused and stopped.
            AppTest.settle(25000);
        } finally {
            System.clearProperty("keeprunning.track");
        }
        TextView pause = standard.findViewById(R.id.tv_run_pause);
        pause.performClick();
        // Once paused, the button's label must read 继续.
        assertEquals("继续", pause.getText().toString());
        standard.findViewById(R.id.tv_run_stop).performClick();
        assertTrue(standard.isFinishing());
        // Waits up to 50 rounds of a 100 ms sleep plus a settle for the sport log to be sent,
        // stopping as soon as appLogs has a row.
        for (int t = 0; t < 50 && BackendServer.shared().store.all("appLogs").isEmpty(); t++) {
            Thread.sleep(100);
            AppTest.settle(100);
        }
        // The saved run is the user's one whose rawData holds a runTask; its name and six sections
        // must match the chosen task, and the first log must point at this run's id.
        JsonObject saved = BackendServer.shared().store.where("runs", r -> "10001".equals(r.get("userId").getAsString())
                && r.getAsJsonObject("rawData").has("runTask")).get(0);
        JsonObject task = saved.getAsJsonObject("rawData").getAsJsonObject("runTask");
        assertEquals("轻松跑 6 公里", task.get("name").getAsString());
        assertEquals(6, task.getAsJsonArray("sections").size());
        assertEquals(saved.get("id").getAsString(), BackendServer.shared().store.all("appLogs").get(0).get("runId").getAsString());
    }

    /**
     * The run's speaker syncs the voice pack from the CDN; the first kilometre is read from its clips (tones). The
     * countdown goes to the phone's speech engine, which speaks once it is bound.
     */
    @Test
    @Config(shadows = {Speaker.class, SoundFiles.class, SpeechEngine.class})
    public void aKilometreIsReadFromTheVoicePack() throws Exception {
        // Each written buffer adds its byte count halved, which is its sample count for 16-bit
        // audio; with mono clips, reaching SAMPLE_RATE means about one second was played.
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> heard.addAndGet(audio.length / 2);
        ShadowAudioTrack.addAudioDataListener(speaker);
        Intent runIntent = RunLiveTest.passPreRunChecks();
        VelmerioApplication.baiduTTSManager = null; // an earlier test's speaker is still held, with an engine made before this one's shadow
        // still for 8 s (the run starts), then 1.3 km in 16 s, by the wall clock (the pace doesn't matter here)
        File track = File.createTempFile("track", ".txt");
        track.deleteOnExit();
        // 30.0 to 30.012 is 0.012 degrees, about 1.3 km, covered from second 8 to second 24, so
        // the first kilometre is passed during the run.
        Files.write(track.toPath(), "30.0,120.0,10,0\n30.0,120.0,10,8\n30.012,120.0,10,24\n".getBytes());
        System.setProperty("keeprunning.track", track.getPath());
        try {
            Robolectric.buildActivity(RunningComposeActivity.class, runIntent).setup();
            // Settles one second at a time for up to 90 rounds, stopping once enough audio has
            // been heard.
            for (int t = 0; t < 90 && heard.get() < SpeechDispatcher.SAMPLE_RATE; t++) {
                AppTest.settle(1000);
            }
        } finally {
            System.clearProperty("keeprunning.track");
            // The audio listener is registered statically on the shadow class, so it is removed in
            // finally to keep it from counting other tests' audio.
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        assertTrue(String.valueOf(heard.get()), heard.get() >= SpeechDispatcher.SAMPLE_RATE);
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // The speech engine's spoken list must hold both "1" and the start phrase, showing that
        // the countdown reached the engine.
        assertTrue(spoken.toString(), spoken.contains("1") && spoken.contains("运动开始了"));
    }

    /** A phone with no speech engine the app can see: TextToSpeech's own initTts calls onInit(ERROR) at once. */
    @Implements(TextToSpeech.class)
    public static class NoSpeechEngine extends ShadowTextToSpeech {
        /**
         * The shadowed TextToSpeech, injected by Robolectric so its real code can be called.
         */
        @RealObject TextToSpeech real;

        @Implementation
        @Override
        protected int initTts() {
            // Shadow.directlyOn runs the framework's own initTts on the real object instead of
            // ShadowTextToSpeech's version.
            return Shadow.directlyOn(real, TextToSpeech.class, "initTts");
        }
    }

    @Test
    @Config(shadows = NoSpeechEngine.class)
    public void thePreRunChecksOpenOnAPhoneWithoutASpeechEngine() {
        VelmerioApplication.baiduTTSManager = null; // an earlier test's speaker is still held
        // Even with no speech engine, the checks must still hand back a run-screen intent.
        assertNotNull(RunLiveTest.passPreRunChecks());
    }

    @Test
    public void anUploadedRunSendsItsSportLogOnce() throws Exception {
        AppTest.logIn();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long start = 1797071400L;
        // The log file is named with the start time, and the same value is set below as the Run's
        // startTime.
        File dir = new File(HpSportLog.Companion.createSportLogTmpDir(home));
        Files.write(new File(dir, start + "-HuiPaoSportLog.txt").toPath(), "开始运动".getBytes());
        Run run = new Run();
        run.setId("502");
        run.setUserId("10001");
        run.setStartTime(start);
        // The run is uploaded twice. The first pass waits up to 3 s for a log; the second finds
        // one already there and only settles 300 ms, giving a duplicate time to appear before the
        // single row is checked.
        for (int i = 0; i < 2; i++) {
            Utils.uploadPersistedRunResult(home, run, false);
            for (int t = 0; t < 30 && BackendServer.shared().store.all("appLogs").isEmpty(); t++) {
                Thread.sleep(100);
                AppTest.settle(100);
            }
            AppTest.settle(300);
        }
        List<JsonObject> logs = BackendServer.shared().store.all("appLogs");
        assertEquals(1, logs.size());
        assertEquals("502", logs.get(0).get("runId").getAsString());
        assertTrue(logs.get(0).get("files").toString().contains("HuiPaoSportLog"));
    }

    @Test
    public void liveEventCardOpensTheLivePageOnTheCachedEngine() {
        AppTest.logIn();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new ActionSolveUtils(home).onClickRecommendItem("HuiPaoLive", "801");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveFlutterActivity.class.getName(), open.getComponent().getClassName());
        LiveFlutterActivity live = Robolectric.buildActivity(LiveFlutterActivity.class, open).setup().get();
        // This compares identity, not equality: the activity must use the very engine cached under
        // the live engine id.
        assertTrue(live.getFlutterEngine() == FlutterEngineCache.getInstance().get(FlutterEngineId.LIVE.getEngineId()));
        ViewGroup content = live.findViewById(android.R.id.content);
        AppTest.settle(500);
        // the cover over the first frame is gone: only the Flutter view is left
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FlutterSurfaceView);
    }

    @Test
    public void lockScreenShowsBroadcastStatsAndClosesOnALongSwipe() {
        AppTest.startProcess();
        Activity lock = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent().putExtra("runTime", 125.7).putExtra("runMode", "Swim")).setup().get();
        // A Swim run mode shows the distance title in metres.
        assertEquals("米", ((TextView) lock.findViewById(R.id.tv_run_standard_km_title)).getText().toString());
        // The lock broadcast carries the distance and pace already formatted as strings.
        LocalBroadcastManager.getInstance(lock).sendBroadcast(new Intent("com.velmerio.keeprunning.lockBroadcast")
                .putExtra("tv_run_standard_km_value", "1.20").putExtra("tv_run_average_pace", "5'30\""));
        // A heart rate of 0 is sent first, and the label read after it must not already be 151, so
        // the later 151 is seen to arrive.
        LocalBroadcastManager.getInstance(lock).sendBroadcast(new Intent("com.velmerio.keeprunning.heartRateBroadcast")
                .putExtra("HeartRateBroadcast_Value", 0));
        AppTest.settle(100);
        assertEquals("1.20", ((TextView) lock.findViewById(R.id.tv_run_standard_km_value)).getText().toString());
        String bpm = ((TextView) lock.findViewById(R.id.tv_run_BPM)).getText().toString();
        LocalBroadcastManager.getInstance(lock).sendBroadcast(new Intent("com.velmerio.keeprunning.heartRateBroadcast")
                .putExtra("HeartRateBroadcast_Value", 151));
        AppTest.settle(100);
        assertTrue(!"151".equals(bpm));
        assertEquals("151", ((TextView) lock.findViewById(R.id.tv_run_BPM)).getText().toString());
        // The screen width sets the swipe scale: a 10 px move does not close the lock screen,
        // while a move of half the width does, for example from 10 to 550 px on a screen 1080 px
        // wide.
        int width = lock.getResources().getDisplayMetrics().widthPixels;
        lock.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        lock.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 100, 0));
        lock.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 100, 0));
        assertTrue(!lock.isFinishing());
        lock.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 10, 100, 0));
        lock.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 10 + width / 2f, 100, 0));
        lock.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10 + width / 2f, 100, 0));
        assertTrue(lock.isFinishing());
    }
}
