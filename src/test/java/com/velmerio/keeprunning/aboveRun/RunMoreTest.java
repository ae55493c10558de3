package com.velmerio.keeprunning.aboveRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The Run tab's day feed (RU14), watching a live run (RU12), the challenge room (RU6) and more. */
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
        JsonObject like = BackendServer.shared().store.where("diaryComments", r -> "Like".equals(r.get("type").getAsString())).get(0);
        assertEquals("10001", like.get("fromUser").getAsString());
        AppTest.clickAgain(home.findViewById(R.id.iv_go));
        AppTest.settle(300);
        Intent go = shadowOf(home).getNextStartedActivity();
        assertEquals(StartRunCheckedActivity.class.getName(), go.getComponent().getClassName());
    }
}
