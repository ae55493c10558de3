package com.velmerio.keeprunning.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ChatActivity;
import com.velmerio.keeprunning.aboveMessage.VoiceCallActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.huanxin.service.VoiceFloatingService;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.start.Jobs;
import com.velmerio.keeprunning.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The IM's side entries: push links, the unread poll job, the voice call screen and its floating bubble. */
@RunWith(AppRunner.class)
public class ImEntryTest {

    /** A push link for the logged-in user opens the chat; one for another account goes through the splash. */
    @Test
    public void pushLinkOpensTheChatOnlyForItsRecipient() {
        AppTest.logIn();
        Activity open = Robolectric.buildActivity(HpPushOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("huipao-im://chat/10001/1/10002"))).setup().get();
        Intent chat = shadowOf(open).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ChatRoomJumpIn", chat.getStringExtra(AppConfig.ACTION_KEY));
        assertEquals("10002", chat.getStringExtra(AppConfig.ID_KEY));
        assertTrue(open.isFinishing());

        Activity other = Robolectric.buildActivity(HpPushOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("huipao-im://chat/10002/2/30001"))).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Once IM binds poll push, the app in the foreground schedules the unread poll job; when it falls due it
     * notifies the message 10002 sent, and the notification opens that chat.
     */
    @Test
    public void foregroundSchedulesTheUnreadPoll() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_isAgreePrivacy", true);
        AppTest.logIn("13800000002", "runner456");
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra(AppConfig.ACTION_KEY, "ChatRoomJumpIn").putExtra(AppConfig.ID_KEY, "10001")).setup();
        AppTest.settle(500);
        Activity chat = chatScreen.get();
        ((EditText) chat.findViewById(R.id.et_input_content)).setText("周六一起跑步吗");
        chat.findViewById(R.id.tv_keyboard_send).performClick();
        AppTest.settle(500);
        chatScreen.pause().stop().destroy(); // left, as a person does (an open chat marks what arrives read)
        HpIm.logout();
        AppTest.logIn();
        Robolectric.buildActivity(com.velmerio.keeprunning.activity.HomeActivity.class).setup();
        AppTest.settle(1000);
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(HpUnreadJob.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        new Jobs().runDue(RuntimeEnvironment.getApplication());
        AppTest.settle(500);
        Notification unread = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("你有 1 条未读消息", unread.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("周六一起跑步吗", unread.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(unread.contentIntent).getSavedIntent();
        assertEquals(HpPushOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("huipao-im://chat/10001/1/10002", open.getDataString());
    }

    /** The call screen shrinks into the floating bubble; tapping the bubble returns to the call. */
    @Test
    public void voiceCallShrinksToTheBubbleAndBack() {
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class).setup().get();
        ViewGroup actions = (ViewGroup) ((ViewGroup) call.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) actions.getChildAt(2);
        assertEquals("缩小", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        Intent service = shadowOf(call).getNextStartedService();
        assertEquals(VoiceFloatingService.class.getName(), service.getComponent().getClassName());

        VoiceFloatingService bubble = Robolectric.buildService(VoiceFloatingService.class, service).create().startCommand(0, 1).get();
        assertTrue(VoiceFloatingService.Companion.isStart());
        java.lang.reflect.Field view;
        try {
            view = VoiceFloatingService.class.getDeclaredField("mVoiceFloatingView");
            view.setAccessible(true);
            ((android.view.View) view.get(bubble)).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent back = shadowOf(bubble).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(VoiceCallActivity.class.getName(), back.getComponent().getClassName());
    }

    /**
     * On a phone with HMS Core, the app (after consent) asks for a push token as it comes to the foreground;
     * HMS hands it to the app's push service, and IM push is bound to that device token instead of polling.
     */
    @Test
    public void hmsTokenRebindsPush() {
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hms);
        System.setProperty("keeprunning.hms.appid", "104000001");
        System.setProperty("robolectric.bindRealServices", "true");
        // HpHuaweiPush asks at most once in five minutes of the clock, which earlier tests of this JVM ran too.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        try {
            SPUtils.put(RuntimeEnvironment.getApplication(), "sp_isAgreePrivacy", true);
            AppTest.logIn();
            AppTest.settle(1000);
        } finally {
            System.clearProperty("keeprunning.hms.appid");
            System.clearProperty("robolectric.bindRealServices");
        }
        com.google.gson.JsonObject bind = com.velmerio.keeprunning.server.BackendServer.shared().store.find("imPush", "userId", "10001");
        assertEquals("", com.velmerio.keeprunning.server.Store.str(bind, "provider"));
        assertFalse(com.velmerio.keeprunning.server.Store.str(bind, "deviceToken").isEmpty());
    }

    /** Turning the phone mid-call keeps the call's running time. */
    @Test
    public void callTimeGoesOnWhenThePhoneIsTurned() {
        VoiceFloatingService.Companion.setStart(false); // no bubble left over from an earlier call
        ActivityController<VoiceCallActivity> call = Robolectric.buildActivity(VoiceCallActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        call.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) call.get().findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) root.getChildAt(1)).getText().toString();
        assertTrue(shown, shown.startsWith("01:0"));
    }
}
