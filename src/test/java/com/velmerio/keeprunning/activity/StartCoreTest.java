package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.server.BackendServer;

import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The process around the screens, a shared link opened by the splash and the first-run guide. */
@RunWith(AppRunner.class)
public class StartCoreTest {

    /** Once the last screen is stopped the app counts down ten minutes, then closes its screens. */
    @Test
    public void backgroundCountdownClosesTheApp() {
        AppTest.logIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTest.settle(500);
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(home.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(home.get().isFinishing());
    }

    /** The first login screen of an installation opens the guide over itself; later ones do not. */
    @Test
    public void guideShowsOnlyOnTheFirstRun() {
        AppTest.startProcess();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeGuideActivity shown = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        assertFalse(shown.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A shared link (its key from the server's share store) opens Home, logged in, on what was shared and by whom. */
    @Test
    public void sharedLinkOpensHomeOnTheSharedItem() {
        AppTest.logIn();
        JsonObject key = new JsonObject();
        key.addProperty("k", "k42");
        key.addProperty("shareType", "RunDetail");
        key.addProperty("param", "r42");
        key.addProperty("userId", "10002");
        BackendServer.shared().store.insert("shareKeys", key);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.runshare.example/page/download?k=k42"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        shadowOf(splash.getApplication()).clearNextStartedActivities();
        AppTest.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        AppTest.settle(3000);
        Intent home = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("RunDetail", home.getStringExtra("Action_Type"));
        assertEquals("r42", home.getStringExtra("Action_Id"));
        assertEquals("10002", home.getStringExtra("SourceUserId"));
    }
}
