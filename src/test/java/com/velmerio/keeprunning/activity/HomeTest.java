/*
 * Drives HomeActivity under Robolectric after a logged-in start and checks which page it shows and
 * which activities it starts. Each test reaches Home through home() or its own ActivityController
 * after AppTest.logIn(). It then acts through views, through Compose semantics via Screen, or
 * through the Flutter engine's Dart executor. Results are read from the shadow's started-intent
 * queue, toasts, dialogs and BackendServer's store. Tests that change the store or the static
 * AppConfig flags do so before Home is built or resumed, then settle before asserting.
 */
package com.velmerio.keeprunning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMessage.AddressListActivity;
import com.velmerio.keeprunning.aboveMessage.MessageFragment;
import com.velmerio.keeprunning.aboveMine.HossFragment;
import com.velmerio.keeprunning.aboveMine.MineFragment;
import com.velmerio.keeprunning.aboveMine.ShareBeautyImageActivity;
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity;
import com.velmerio.keeprunning.aboveRun.RunFragment;
import com.velmerio.keeprunning.aboveRun.StartRunCheckedActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.utils.SkinUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;

/**
 * Home after login: its four pages, its notifications and feed cards, and the Mine menu rows (served from the store)
 * going through the action dispatcher.
 */
@RunWith(AppRunner.class)
public class HomeTest {

    /**
     * Logs in first, so Home is built with a session, and marks the launch as coming from login
     * through the StartActivity_From extra. setup() runs create, start and resume, and the settle
     * happens before any caller looks at views or started intents.
     */
    private static HomeActivity home() {
        AppTest.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("StartActivity_From", "LoginOrRegister")).setup().get();
        AppTest.settle(500);
        return home;
    }

    /** The one page of the four that is shown. */
    private static Fragment shown(HomeActivity home) {
        // Walks the four fragment tags and keeps the one that is added and not hidden; it returns
        // null when no tag has a visible fragment.
        Fragment visible = null;
        for (String tag : new String[]{"Tag_Message_Fragment", "Tag_Run_Fragment", "Tag_Hoss_Fragment", "Tag_Mine_Fragment"}) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && !f.isHidden()) {
                // A second visible page fails here before it is stored, so two shown pages fail
                // the test instead of the later one winning.
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Switches to the Mine tab on every call, so it also works after a tap has moved Home to
     * another page. It then scans the direct children of ll_function_list for a tv_title equal to
     * title; children without a tv_title are skipped, and no match throws an AssertionError naming
     * the row.
     */
    private static View mineRow(HomeActivity home, String title) {
        home.findViewById(R.id.tv_tab_mine).performClick();
        AppTest.settle(500);
        ViewGroup list = home.findViewById(R.id.ll_function_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no Mine row " + title);
    }

    /**
     * Hands a MethodCall on the given channel to the engine's executor and returns the first
     * element of the list the reply callback received. The reply is read right after the call, so
     * a handler that has not replied by then leaves answer[0] null and get(0) throws.
     */
    private static Object call(FlutterEngine engine, String channel, String method, Object args) {
        // A one-slot array, because the lambda may only write through an effectively final local.
        Object[] answer = new Object[1];
        engine.getDartExecutor().handleMessageFromDart(channel, new MethodCall(method, args), reply -> answer[0] = reply);
        return ((List<?>) answer[0]).get(0);
    }

    /** A launch action runs once: Home recreated (rotation) does not run it again. */
    @Test
    public void launchActionRunsOnceWhenHomeIsRecreated() {
        AppTest.logIn();
        // AddressBook with an empty Action_Id is the launch action; the first Home built from
        // these extras must start AddressListActivity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("Action_Type", "AddressBook").putExtra("Action_Id", "")).setup();
        AppTest.settle(500);
        assertEquals(AddressListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // recreate() gives the new instance the same intent with the same extras, so the test
        // fails if that instance acts on them again.
        controller.recreate();
        AppTest.settle(500);
        // Drains every intent the recreated instance started and fails on any that names
        // AddressListActivity; an empty queue passes.
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            assertFalse(AddressListActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** Home opens on the run page; each tab shows its own page and hides the others. */
    @Test
    public void tabsShowTheirPages() {
        HomeActivity home = home();
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(shown(home) instanceof RunFragment);
        // The shown page must be the very fragment stored under Tag_Run_Fragment, not just some
        // RunFragment.
        assertEquals(shown(home), fm.findFragmentByTag("Tag_Run_Fragment"));
        // No settle follows the clicks, so each page swap must already be done when shown() runs,
        // and shown() also checks that the previous page is hidden again.
        home.findViewById(R.id.tv_tab_message).performClick();
        assertTrue(shown(home) instanceof MessageFragment);
        home.findViewById(R.id.tv_tab_hoss).performClick();
        assertTrue(shown(home) instanceof HossFragment);
        home.findViewById(R.id.tv_tab_mine).performClick();
        assertTrue(shown(home) instanceof MineFragment);
        assertTrue(home.findViewById(R.id.tv_tab_mine).isSelected());
        // tv_tab_home is the tab that brings back RunFragment.
        home.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(shown(home) instanceof RunFragment);
    }

    /**
     * A web action opens News with its action and id; an event action is kept as an EventAction row that Home
     * acts on (back to the run page); a share row without its share data only says so.
     */
    @Test
    public void mineRowsGoThroughTheDispatcher() {
        HomeActivity home = home();
        // The row is matched by the title the store serves; News must get the row's action
        // Knowledge and its id 12 under AppConfig's keys.
        mineRow(home, "跑步知识").performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Knowledge", news.getStringExtra(AppConfig.ACTION_KEY));
        assertEquals("12", news.getStringExtra(AppConfig.ID_KEY));

        // This event row starts no activity. After settling, Home must be back on RunFragment even
        // though mineRow left Mine shown.
        mineRow(home, "回到首页").performClick();
        AppTest.settle(500);
        assertTrue(shown(home) instanceof RunFragment);

        // The share row's data is missing, so the only effect checked is the toast text.
        mineRow(home, "分享好友").performClick();
        assertEquals("数据异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** A home notification whose action Home has no page for goes to the dispatcher (RunWith: run with that friend). */
    @Test
    public void notificationOpensTheDispatchersPage() {
        HomeActivity home = home();
        // getNextStartedActivity removes each intent it returns, so this loop ends with an empty
        // queue and the next read is the tap's intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what the tap starts is looked at
        }
        View root = home.getWindow().getDecorView();
        // The notification list is Compose content, so it is expanded by running the OnClick
        // semantics action of the node labelled 展开收回箭头; the assert needs perform to report that it
        // found and ran the action.
        assertTrue(Screen.perform(root, "展开收回箭头", SemanticsActions.INSTANCE.getOnClick()));
        AppTest.settle(300);
        // Lays the tree out again after the expansion, before texts and tap read it.
        Screen.layout(root);
        // On failure the message lists every text Screen found. The target text includes the
        // trailing [icon] token as Screen reports the row.
        assertTrue(Screen.texts(root).toString(), Screen.tap(root, "Runner Two 邀请你一起跑 [icon]"));
        AppTest.settle(300);
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseTaskListActivity.class.getName(), choose.getComponent().getClassName());
        // The inviting friend's id, 10002, must arrive as the targetUserId extra.
        assertEquals("10002", choose.getStringExtra("targetUserId"));
    }

    /** A home notification two days old says 2天前, counted from the time elapsed. */
    @Test
    public void notificationSaysHowLongAgo() {
        // Backdates notification n-502 before Home is built, so the first load reads it. The test
        // relies on find handing back the stored object. The time is in seconds: with now at
        // 1000000 it becomes 1000000 − 172800 − 60 = 827140, so 172860 seconds (two days and a
        // minute) have passed.
        BackendServer.shared().store.find("appNotifications", "notificationId", "n-502")
                .addProperty("notificationTimeInSeconds", System.currentTimeMillis() / 1000 - 2 * 86400 - 60);
        View root = home().getWindow().getDecorView();
        assertTrue(Screen.perform(root, "展开收回箭头", SemanticsActions.INSTANCE.getOnClick()));
        AppTest.settle(300);
        Screen.layout(root);
        assertTrue(Screen.texts(root).toString(), Screen.texts(root).contains("2天前"));
    }

    /** Coming back with IS_UPDATE_RECOMMEND set (a screen changed the day) reloads the feed and clears the flag. */
    @Test
    public void comingBackAfterAChangeReloadsTheFeed() {
        AppTest.logIn();
        // Built with a plain intent, without the from-login extra that home() passes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTest.settle(500);
        RecyclerView feed = controller.get().findViewById(R.id.rv_recommend);
        // Item count before the new note; the check at the end wants exactly one more.
        int groups = feed.getAdapter().getItemCount();
        JsonObject note = new JsonObject();
        note.addProperty("noteId", "n-home");
        note.addProperty("userId", "10001");
        // date is the current time in seconds, so the note falls on today.
        note.addProperty("date", System.currentTimeMillis() / 1000);
        note.addProperty("title", "晨读半小时");
        BackendServer.shared().store.insert("notes", note);
        AppConfig.IS_UPDATE_RECOMMEND = true; // as the note screen leaves it after saving
        // pause().resume() runs onPause and onResume on the same instance, the path a return from
        // another screen takes, without recreating Home.
        controller.pause().resume();
        AppTest.settle(500);
        // The flag is static and shared by every screen, so Home must reset it as part of the
        // reload or the next resume would reload again.
        assertFalse(AppConfig.IS_UPDATE_RECOMMEND);
        assertEquals(groups + 1, feed.getAdapter().getItemCount());
    }

    /** A follow level picked on a friend's day whose answer comes after Home has closed does not crash the app. */
    @Test
    public void followAnsweredAfterHomeClosed() {
        AppTest.logIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTest.settle(500);
        HomeActivity home = controller.get();
        RecyclerView feed = home.findViewById(R.id.rv_recommend);
        // Scrolls in steps of 500 px until the feed can no longer scroll down, capped at 50 steps
        // so a feed that never reaches its end cannot loop forever.
        for (int i = 0; i < 50 && feed.canScrollVertically(1); i++) {
            feed.scrollBy(0, 500);
        }
        // a pull up on the feed's end opens the first friend's day, with its bar
        View pull = home.findViewById(R.id.refreshLayout);
        // A hand-built gesture on refreshLayout: down at y 400, moves to 300 and then 50, up at
        // 50, so the finger travels 350 px upward within 100 ms.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        AppTest.settle(500);
        // The friend's bar must be visible before its focus button is used.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_run_normal_bottom_view).getVisibility());
        home.findViewById(R.id.iv_run_friends_focus).performClick();
        // Picking 重点关注 in the dialog starts the follow request whose answer is still pending.
        assertTrue(Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重点关注"));
        // Home is paused, stopped and destroyed before any settle, so the follow answer is handled
        // only after Home is gone. The test passes if the settle that follows throws nothing.
        controller.pause().stop().destroy();
        AppTest.settle(500);
    }

    /** The feed's 小会说 card opens the share page in its 小会说 mode; its challenge card goes to the run checks. */
    @Test
    public void feedCardsOpenTheXiaoHuiShuoPageAndTheChallenge() {
        HomeActivity home = home();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what the taps start is looked at
        }
        RecyclerView feed = home.findViewById(R.id.rv_recommend);
        // Brings position 1 into view, then measures and lays out the feed by hand at its current
        // size, so the card's views have bounds when Screen.tap looks for them.
        feed.scrollToPosition(1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
        feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
        // Title and image come from the store's homeCards row with action XiaohuiShuo, so the test
        // follows whatever the store serves.
        JsonObject xhs = BackendServer.shared().store.find("homeCards", "action", "XiaohuiShuo");
        assertTrue(Screen.tap(feed, xhs.get("title").getAsString()));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareBeautyImageActivity.class.getName(), share.getComponent().getClassName());
        // The 小会说 mode is asserted through the missing type extra together with the detail and
        // xhsUrl extras.
        assertNull(share.getStringExtra("type"));
        assertEquals(xhs.get("title").getAsString(), share.getStringExtra("detail"));
        // xhsUrl must be BASE_URL followed directly by the stored image string, with no separator
        // added between them.
        assertEquals(ServerUrl.BASE_URL + xhs.get("image").getAsString(), share.getStringExtra("xhsUrl"));
        // The share page is built from the very intent Home started, so it sees the same extras.
        ShareBeautyImageActivity page = AppTest.open(ShareBeautyImageActivity.class, share);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_share_beauty_image_xiaohuishuo_bottom).getVisibility());
        // A swipe to the second card (the start's `item vp2_share_beauty_image 1`) shows 更换背景, which offers the pictures.
        ((ViewPager2) page.findViewById(R.id.vp2_share_beauty_image)).setCurrentItem(1);
        AppTest.settle(300);
        // After the swipe settles, the 更换背景 control on the second card must be visible before it
        // is clicked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_sharexiaohuishuo_add).getVisibility());
        page.findViewById(R.id.iv_sharexiaohuishuo_add).performClick();
        // The picture picker dialog is recognised by its 本地图库 option.
        assertNotNull(Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地图库"));

        // The challenge card is tapped in the same feed. Home's queue is read again, because the
        // share page was built on its own and started nothing through Home.
        assertTrue(Screen.tap(feed, BackendServer.shared().store.find("homeCards", "action", "Challenge").get("title").getAsString()));
        AppTest.settle(300);
        Intent checks = shadowOf(home).getNextStartedActivity();
        assertEquals(StartRunCheckedActivity.class.getName(), checks.getComponent().getClassName());
        assertEquals("Challenge", checks.getStringExtra(AppConfig.ACTION_KEY));
        // The card's action and its id, 901, travel under the same AppConfig keys the Mine rows
        // use.
        assertEquals("901", checks.getStringExtra(AppConfig.ID_KEY));
    }

    /**
     * The live row opens the live page on the cached engine; its channels answer from the app: the
     * room and role, the base request data of the logged-in user, an action run by the page, the skin as it changes.
     */
    @Test
    public void liveRowOpensTheLivePageWhoseChannelsAnswer() throws Exception {
        HomeActivity home = home();
        mineRow(home, "跑步直播").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // The live page is built from Home's intent. Its channel handlers are reached through the
        // engine cached under flutter_live, so the test uses that engine and not one held by the
        // activity.
        LiveFlutterActivity live = Robolectric.buildActivity(LiveFlutterActivity.class, intent).setup().get();
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_live");

        // The room answer is a JSON string; for this user it must name room7 with the audience
        // role.
        JSONObject room = new JSONObject((String) call(engine, "live_status_channel", "getLiveRoomId", null));
        assertEquals("room7", room.getString("roomId"));
        assertEquals("audience", room.getString("role"));

        // Base request data comes back as JSON with the user id, BASE_URL and a baseDict carrying
        // the current USER_TOKEN.
        JSONObject base = new JSONObject((String) call(engine, "base_request_element_channel", "baseRequestElementMethod", null));
        assertEquals("10001", base.getString("userId"));
        assertEquals(ServerUrl.BASE_URL, base.getString("baseUrl"));
        assertEquals(AppConfig.USER_TOKEN, base.getJSONObject("baseDict").getString("token"));

        // The same Knowledge and 12 pair the Mine row used, passed as action and actionId; News
        // must be started from the live page, not from Home.
        Map<String, String> args = new HashMap<>();
        args.put("action", "Knowledge");
        args.put("actionId", "12");
        call(engine, "action_solve_utils", "actionSolve", args);
        Intent news = shadowOf(live).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("12", news.getStringExtra(AppConfig.ID_KEY));

        // Empties the outgoing message log, so the last entry after listen is what the
        // subscription sent.
        engine.getDartExecutor().getMessagesToDart().clear();
        // The reply callback is empty because what matters is the message the app pushes back to
        // Dart, not the reply.
        engine.getDartExecutor().handleMessageFromDart("theme_color_utils", new MethodCall("listen", null), reply -> { });
        AppTest.settle(300);
        List<Map.Entry<String, Object>> sent = engine.getDartExecutor().getMessagesToDart();
        // The newest outgoing message must be on the same channel, a one-element list holding
        // isSun false for the default skin.
        assertEquals("theme_color_utils", sent.get(sent.size() - 1).getKey());
        assertEquals(Collections.singletonList(Collections.singletonMap("isSun", false)), sent.get(sent.size() - 1).getValue());
        // Saving SUN_MODE for user 10001 must push a new message without another listen. sent is
        // read again without being fetched, so the test relies on getMessagesToDart returning the
        // live list.
        SkinUtils.insertSkinSettingInDatabase("10001", HuiPaoSkinEnum.SUN_MODE);
        AppTest.settle(300);
        assertEquals(Collections.singletonList(Collections.singletonMap("isSun", true)), sent.get(sent.size() - 1).getValue());
    }
}
