/*
 * Drives the Run tab's screens end to end under the app's Robolectric runner, with a logged-in
 * user and the in-process backend store as the source of expected values. Each test builds an
 * activity and lets its async work settle. It then follows the intent that activity starts into
 * the next screen, so each test reads as a chain: pre-run checks into the run screen, a stored
 * run's result into route-animation setup and replay, and the home map page into nearby routes and
 * one route. Location permission is granted only through grantLocation, so a test that skips it
 * sees the refusal path.
 */
package com.velmerio.keeprunning.aboveRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.service.ScreenRecordService;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Run tab and what it opens: pre-run checks, a run's result with its like and route-animation setup, the Run
 * tab's map page, nearby routes and a route.
 */
@RunWith(AppRunner.class)
public class RunAreaTest {

    @Test
    public void preRunChecksAskForLocationThenStartTheRunScreen() {
        // Location is not granted yet, so the checks screen opens with its explanation dialog
        // rather than starting a run.
        AppTest.logIn();
        Intent sport = new Intent().putExtra("Action", "Sport").putExtra("Id", "Default");
        Activity refused = Robolectric.buildActivity(StartRunCheckedActivity.class, sport).setup().get();
        AppTest.settle(200);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        ((androidx.appcompat.app.AlertDialog) explain).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        AppTest.settle(100);
        assertEquals("没有位置权限将无法使用跑步功能", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // With permissions granted, the same extras now pass the checks, and the "Id" extra of
        // "Default" is expected to arrive as the run screen's "runMode".
        grantLocation();
        Activity checked = Robolectric.buildActivity(StartRunCheckedActivity.class, sport).setup().get();
        AppTest.settle(200);
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be read only once.
        Intent run = shadowOf(checked).getNextStartedActivity();
        assertEquals(RunningComposeActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("Default", run.getStringExtra("runMode"));
        assertTrue(checked.isFinishing());
    }

    private static void grantLocation() {
        // Grants fine, coarse and background location to the whole application, so every activity
        // built afterwards in the same test sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @Test
    public void resultShowsAStoredRunFromTheServer() {
        AppTest.logIn();
        Intent intent = new Intent().putExtra("Id", "503").putExtra("Action", "RunDetail");
        Activity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        AppTest.settle(1000);
        // The expected time is read from the stored run rather than written into the test, so the
        // assertion follows whatever the seed data holds; the shown text is trimmed before
        // comparing.
        double time = BackendServer.shared().store.find("runs", "id", "503").getAsJsonObject("rawData")
                .getAsJsonObject("statistics").get("time").getAsDouble();
        assertEquals(Utils.secondsToString(time),
                ((TextView) result.findViewById(R.id.cftv_result_bottom_alltime)).getText().toString().trim());
        // a volume key leaves the result shown
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(result.isFinishing());
        // the run's feed takes the like
        result.findViewById(R.id.iv_result_paces_praise).performClick();
        AppTest.settle(500);
        // The like is checked on the server side in two steps: first the feed whose srcId is the
        // run's id 503, then a support row on that feed from user 10001, the logged-in user.
        String feed = BackendServer.shared().store.find("feeds", "srcId", "503").get("feedId").getAsString();
        assertEquals("10001", BackendServer.shared().store.find("feedSupports", "feedId", feed).get("userId").getAsString());

        result.findViewById(R.id.rl_more_choose_btn).performClick();
        // The more button shows a popup window, and the route-animation entry lives in that
        // popup's content view, not in the activity's own layout.
        shadowOf(result.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_route_anim).performClick();
        Intent set = shadowOf(result).getNextStartedActivity();
        assertEquals(RouteAnimSetActivity.class.getName(), set.getComponent().getClassName());
        Activity setScreen = Robolectric.buildActivity(RouteAnimSetActivity.class, set).setup().get();
        setScreen.findViewById(R.id.tv_anim_start).performClick();
        Intent record = shadowOf(setScreen).getNextStartedActivity();
        assertEquals(RouteAnimRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen needs the animation settings, which travel as the serializable
        // "PathAnimationStatus" extra.
        assertNotNull(record.getSerializableExtra("PathAnimationStatus"));
        // The record screen binds ScreenRecordService, so a real service's binder is registered
        // for that component before the screen is built; Robolectric hands this binder to the
        // screen's bindService call.
        IBinder binder = Robolectric.buildService(ScreenRecordService.class).create().get().onBind(new Intent());
        shadowOf(result.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(result, ScreenRecordService.class), binder);
        Activity replay = Robolectric.buildActivity(RouteAnimRecordActivity.class, record).setup().get();
        AppTest.settle(500);
        // the seeded run has no track to replay
        assertEquals("路线太短了亲", ShadowToast.getTextOfLatestToast());
        assertTrue(replay.isFinishing());
    }

    /** A stored indoor swim shows its distance in metres and no track tab. */
    @Test
    public void resultShowsASwimInMetres() {
        AppTest.logIn();
        // deepCopy leaves stored run 503 untouched while the copy becomes run 504; both the outer
        // record and rawData get the new id and type 7, and rawData's runMode becomes IndoorSwim.
        JsonObject swim = BackendServer.shared().store.find("runs", "id", "503").deepCopy();
        swim.addProperty("id", "504");
        swim.addProperty("runType", 7);
        swim.getAsJsonObject("rawData").addProperty("id", "504");
        swim.getAsJsonObject("rawData").addProperty("type", 7.0);
        swim.getAsJsonObject("rawData").addProperty("runMode", "IndoorSwim");
        BackendServer.shared().store.insert("runs", swim);
        Activity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("Id", "504").putExtra("Action", "RunDetail")).setup().get();
        AppTest.settle(1000);
        // For the swim, the distance unit label must read "M" and the track tab must be GONE.
        assertEquals("M", ((TextView) result.findViewById(R.id.tv_result_bottom_run_value_kilometer)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tv_result_track).getVisibility());
    }

    @Test
    public void runTabMapPageOpensNearbyRoutesAndARoute() {
        AppTest.logIn();
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTest.settle(1000);
        // The run fragment is looked up by its tag in the home's fragment manager; the map page is
        // a child fragment of it, found in that fragment's child manager.
        RunFragment runFragment = (RunFragment) home.getSupportFragmentManager().findFragmentByTag("Tag_Run_Fragment");
        View toMap = home.findViewById(R.id.tv_toMap);
        assertNotNull(toMap);
        toMap.performClick();
        AppTest.settle(500);
        assertTrue(runFragment.getChildFragmentManager().findFragmentByTag("Tag_Run_Map_Fragment").isVisible());
        home.findViewById(R.id.tv_map_fragment_route).performClick();
        Intent nearby = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyPathActivity.class.getName(), nearby.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(NearbyPathActivity.class, nearby).setup().get();
        AppTest.settle(500);
        RecyclerView rv = list.findViewById(R.id.rv_nearby_path);
        // The adapter's count must equal every route in the store, so adding a route to the seed
        // data changes the expected count as well.
        assertEquals(BackendServer.shared().store.all("routes").size(), rv.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls, position 0 has no holder and the click line would hit a null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RouteInfoActivity.class.getName(), detail.getComponent().getClassName());

        Activity route = Robolectric.buildActivity(RouteInfoActivity.class, detail).setup().get();
        AppTest.settle(500);
        // The route screen's title must be the routeName of the route whose id was passed as
        // "RunRouteId".
        String name = BackendServer.shared().store.find("routes", "id", detail.getStringExtra("RunRouteId"))
                .get("routeName").getAsString();
        assertEquals(name, ((TextView) route.findViewById(R.id.tv_routeName)).getText().toString());
    }
}
