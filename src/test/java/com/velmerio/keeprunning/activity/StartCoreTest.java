package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The process around the screens (ST1) and the first-run guide (ST6). */
@RunWith(AppRunner.class)
public class StartCoreTest {

    /** ST1: once the last screen is stopped the app counts down ten minutes, then closes its screens. */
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

    /** ST6: the first login screen of an installation opens the guide over itself; later ones do not. */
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
}
