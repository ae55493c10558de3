/*
 * Covers the live-broadcast and lock-overlay paths of a run and the route replay of a stored
 * track. startRun chains login, location grants and the pre-run checks into a
 * RunningComposeActivity that has counted down. Tests then reach into its view model, its Compose
 * semantics tree or its decor view to drive the screen. The backend store supplies and records
 * live rooms and runs, and a viewer screen built in the same test talks to that same store, so the
 * runner's side and the viewer's side can be checked against each other.
 */
package com.velmerio.keeprunning.aboveRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.activity.LiveFlutterActivity;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose;
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.RunLiveStatusEnum;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.service.ScreenRecordService;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.start.ScreenCapture;
import com.velmerio.keeprunning.utils.Utils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import io.realm.Realm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** Going live during a run, the lock-screen overlay of the run screen, a run's route replay. */
@RunWith(AppRunner.class)
public class RunLiveTest {

    /** Runs kept on the device by an earlier test in this process. */
    @Before
    public void noLocalRuns() {
        // try-with-resources closes the default Realm instance once the delete transaction has
        // run.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(RunDataBean.class));
        }
    }

    /** Logs in with location allowed and passes the pre-run checks: the intent of the run screen they start. */
    static Intent passPreRunChecks() {
        // Package-visible so that RunMoreTest can reuse the same path into a run.
        AppTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity checked = Robolectric.buildActivity(StartRunCheckedActivity.class,
                new Intent().putExtra("Action", "Sport").putExtra("Id", "Default")).setup().get();
        AppTest.settle(200);
        // The returned intent is taken from the checks screen's queue; callers build the run
        // screen from it.
        return shadowOf(checked).getNextStartedActivity();
    }

    /** Logs in, passes the pre-run checks and lets the run screen count down into a run. */
    private static RunningComposeActivity startRun() {
        RunningComposeActivity running = Robolectric.buildActivity(RunningComposeActivity.class, passPreRunChecks()).setup().get();
        // Six seconds of settling are allowed for the run screen to count down into a running
        // state before the test touches it.
        AppTest.settle(6000);
        return running;
    }

    private static void confirm() {
        // Settling first lets the confirmation dialog appear before the latest dialog is read, and
        // the settle after the tap lets the confirmed action complete before callers assert on it.
        AppTest.settle(300);
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppTest.settle(1000);
    }

    @Test
    public void goingLiveOpensARoomAViewerSeesAndClosingEndsIt() {
        RunningComposeActivity running = startRun();
        // ViewModelProvider on the same activity returns the instance the screen already uses, so
        // the test reads the screen's live state.
        RunningViewModelForCompose model = new ViewModelProvider(running).get(RunningViewModelForCompose.class);
        View root = running.getWindow().getDecorView();
        // the live pill shows while the run is paused: a swipe to the control pager's second page
        ViewGroup content = running.findViewById(android.R.id.content);
        // The Compose host is expected two levels under android.R.id.content; the cast fails if
        // that nesting changes.
        ViewRootForTest compose = (ViewRootForTest) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The control pager is found as the semantics node that exposes a horizontal scroll range,
        // and its scrollToIndex action with 1 moves it to the second page, where the live pill
        // sits.
        for (SemanticsNode n : SemanticsOwnerKt.getAllSemanticsNodes(compose.getSemanticsOwner(), false, true)) {
            if (n.getConfig().contains(SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange())) {
                n.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(1);
            }
        }
        AppTest.settle(1000);
        assertTrue(Screen.tap(root, "直播"));
        // Tapping the pill asks for confirmation; once it is confirmed, the runner's screen must
        // start the live page and the view model must report CONNECTED.
        confirm();
        assertEquals(LiveFlutterActivity.class.getName(),
                shadowOf(running).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RunLiveStatusEnum.CONNECTED, model.getLiveStatus().getValue());
        // The room is found by the id the run screen holds; it must belong to user 10001 and not
        // be closed yet.
        JsonObject live = BackendServer.shared().store.find("lives", "id", running.getLiveId());
        assertEquals("10001", Store.str(live, "userId"));
        assertFalse(live.get("closed").getAsBoolean());
        Activity viewer = Robolectric.buildActivity(RunLiveActivity.class,
                new Intent().putExtra("liveId", running.getLiveId())).setup().get();
        AppTest.settle(1000);
        assertEquals("正在直播", ((TextView) viewer.findViewById(R.id.tv_runlive_status)).getText().toString());
        // a viewer's comment reaches the runner's message list
        ((EditText) viewer.findViewById(R.id.et_runlive_comment_msg)).setText("加油");
        viewer.findViewById(R.id.tv_runlive_send).performClick();
        AppTest.settle(1000);
        // The comment sent from the viewer screen must show up in the runner's view-model message
        // list, linking the two sides through the store.
        assertTrue(model.getLiveMsgList().stream().anyMatch(m -> "加油".equals(m.getMessage())));

        // With the live on, the pill shows a different label, and tapping it ends the live after
        // the same confirmation; the stored room must then be closed and the view model report
        // CLOSED.
        assertTrue(Screen.tap(root, "直播中"));
        confirm();
        assertTrue(live.get("closed").getAsBoolean());
        assertEquals(RunLiveStatusEnum.CLOSED, model.getLiveStatus().getValue());
        // the viewer is told the live has ended
        assertEquals("直播结束", ((TextView) viewer.findViewById(R.id.tv_runlive_status)).getText().toString());
    }

    @Test
    public void leavingALiveRoomDestroysItsMap() {
        AppTest.logIn();
        ActivityController<RunLiveActivity> viewer = Robolectric.buildActivity(RunLiveActivity.class,
                new Intent().putExtra("liveId", "801")).setup();
        AppTest.settle(1000);
        // The map is captured before destroy so that its state can still be read after the screen
        // is gone.
        TencentMap map = ((TextureMapView) viewer.get().findViewById(R.id.tmv_run_live_map)).getMap();
        viewer.pause().stop().destroy();
        // The map's destroyed field is read by reflection; it must be true once the room screen
        // has gone through pause, stop and destroy.
        assertTrue(ReflectionHelpers.<Boolean>getField(map, "destroyed"));
    }

    @Test
    public void screenOffDuringARunShowsTheRunOverALockOverlayThatUnlocks() {
        RunningComposeActivity running = startRun();
        RunningViewModelForCompose model = new ViewModelProvider(running).get(RunningViewModelForCompose.class);
        View root = running.getWindow().getDecorView();
        // The overlay's chronometer is absent while the screen is on, so finding it later proves
        // the overlay was added.
        assertNull(root.findViewById(R.id.run_chronometer));
        // The screen-off broadcast is sent through the running activity so that its receiver picks
        // it up.
        running.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppTest.settle(500);
        TextView clock = root.findViewById(R.id.run_chronometer);
        assertNotNull(clock);
        assertTrue(model.getRunTime().getValue() > 0);
        // The overlay clock must show the view model's run time in the app's own seconds format,
        // and that time must already be past zero after the countdown.
        assertEquals(Utils.secondsToString(model.getRunTime().getValue()), clock.getText().toString());
        ((View) clock.getParent()).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        // After the accessibility click on the clock's parent, settling lets the overlay be
        // removed, so the chronometer is gone again.
        AppTest.settle(500);
        assertNull(root.findViewById(R.id.run_chronometer));
    }

    @Test
    public void routeAnimationReplaysAStoredRunsTrackWhileRecordingIt() {
        AppTest.logIn();
        // a stored run of 1.1 km northwards, one fix every 100 m, in the shape the app uploads
        double start = 1790000000;
        JsonArray positions = new JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonArray p = new JsonArray();
            // Each step adds 0.0009 degrees of latitude, about 100 m northwards, and the later
            // entries grow by 100 and 30 per step, reaching 1100 and 330 at i = 11, the same
            // totals as the statistics below.
            double[] fix = {120.0, 30.0 + i * 0.0009, 10, 3.3, 5, 5, 0, start + i * 30, i * 100, i * 100, i * 30, i * 30};
            // Each row is padded to 26 entries, with entry 25 set to 1 and every other unfilled
            // entry set to 0.
            for (int k = 0; k < 26; k++) p.add(k < fix.length ? fix[k] : k == 25 ? 1 : 0);
            positions.add(p);
        }
        JsonObject segment = new JsonObject();
        segment.add("positions", positions);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("distance", 1100.0);
        statistics.addProperty("time", 330.0);
        JsonObject raw = new JsonObject();
        raw.addProperty("userId", "10001");
        raw.addProperty("type", 0.0);
        raw.addProperty("startTime", start);
        raw.addProperty("stopTime", start + 330);
        raw.add("statistics", statistics);
        raw.add("segments", segments);
        JsonObject run = new JsonObject();
        run.addProperty("userId", "10001");
        run.add("rawData", raw);
        // The store assigns the run's id on insert; the same id is then written into rawData, as
        // the seeded runs carry it.
        String id = Store.str(BackendServer.shared().store.insert("runs", run), "id");
        raw.addProperty("id", id);

        Activity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("Id", id).putExtra("Action", "RunDetail")).setup().get();
        AppTest.settle(1000);
        result.findViewById(R.id.rl_more_choose_btn).performClick();
        shadowOf(result.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_route_anim).performClick();
        Activity set = Robolectric.buildActivity(RouteAnimSetActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.cb_anim_pace).performClick();
        set.findViewById(R.id.tv_anim_start).performClick();
        Intent record = shadowOf(set).getNextStartedActivity();
        // The record intent must carry the run's startTime as a long, here 1790000000.
        assertEquals((long) start, record.getLongExtra("RunStartTime", -1));
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class).create().get();
        shadowOf(result.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(result, ScreenRecordService.class), service.onBind(new Intent()));
        ScreenCapture.install(result);
        ActivityController<RouteAnimRecordActivity> controller = Robolectric.buildActivity(RouteAnimRecordActivity.class, record).setup();
        Activity replay = controller.get();
        AppTest.settle(500);
        assertFalse(replay.isFinishing());
        // start, stop and the moving marker are set on the track, and the screen asks to record it
        TencentMap map = ((TextureMapView) replay.findViewById(R.id.mapView_route)).getMap();
        List<Object> overlays = map.getOverlays();
        // Exactly three markers must be on the map: index 0 is the start, 1 the stop and 2 the
        // moving marker.
        assertEquals(3, overlays.stream().filter(o -> o instanceof Marker).count());
        double first = ((Marker) overlays.get(0)).getPosition().latitude;
        // Stop latitude minus start latitude is 11 × 0.0009 = 0.0099 degrees, within 0.0002; the
        // moving marker begins exactly on the first point.
        assertEquals(11 * 0.0009, ((Marker) overlays.get(1)).getPosition().latitude - first, 0.0002);
        assertEquals(first, ((Marker) overlays.get(2)).getPosition().latitude, 1e-9);
        // the person allows the capture: recording starts, and the timer draws the route and fills the pace list
        shadowOf(replay).receiveResult(shadowOf(replay).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                ScreenCapture.allowed(replay));
        // The recorder is read from the service's private field so its state can be checked once
        // the capture has been allowed.
        MediaRecorder recorder = ReflectionHelpers.getField(service, "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // A real 600 ms sleep lets wall-clock time pass for the replay timer, and settle(0) runs
        // what it posted; by then the moving marker must have gone north, a polyline must be drawn
        // and the pace list must be filled.
        SystemClock.sleep(600);
        AppTest.settle(0);
        assertTrue(((Marker) overlays.get(2)).getPosition().latitude > first);
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof Polyline));
        assertTrue(((RecyclerView) replay.findViewById(R.id.rv_route_anim_pace)).getAdapter().getItemCount() > 0);
        controller.pause().stop().destroy();
        // Destroying the record screen must leave the recorder released.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
