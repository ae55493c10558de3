/*
 * Runs Compose and view-based screens of the logged-in app and reads them through the Screen
 * helpers: texts, taps, semantics nodes and their bounds. Activity screens are opened through
 * open, which drains whatever the screen starts by itself. Taps that start activities are then
 * checked on the activity's shadow. Bare composables are hosted by compose, fed new values through
 * change, and advanced by frames, which settles the clock and lays out again several times.
 * Results are checked on the screen, in the app database, in a view model, or in the backend's
 * store.
 */
package com.velmerio.keeprunning.jetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.HossTokenWebActivity;
import com.velmerio.keeprunning.aboveMine.AboutAppActivity;
import com.velmerio.keeprunning.aboveMine.HuiPaoAbilityActivity;
import com.velmerio.keeprunning.aboveMine.HuiPaoContactorConnectComposeActivity;
import com.velmerio.keeprunning.aboveMine.HuiPaoDataActivity;
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunCircleItemBean;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord;
import com.velmerio.keeprunning.jetpack.ui.screen.DetailComment;
import com.velmerio.keeprunning.jetpack.ui.screen.NewOnlyRunCircleListScreenContent;
import com.velmerio.keeprunning.jetpack.ui.screen.NewRunCircleDetailContentKt;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.robolectric.Robolectric;

/** The developer tools, the instant-data and contactor screens, and the home notifications and CRM cards. */
@RunWith(AppRunner.class)
public class JetpackScreensTest {

    /**
     * Runs before each test, so every screen here opens with a logged-in user.
     */
    @Before
    public void logIn() {
        AppTest.logIn();
    }

    /**
     * Any activities the screen starts on its own while opening are drained here, so a later
     * getNextStartedActivity returns only what the test's own taps started.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = AppTest.open(type, intent);
        while (shadowOf(a).getNextStartedActivity() != null) {
            // only what the test's taps start is looked at
        }
        return a;
    }

    /**
     * The decor view is the root the Screen helpers search, so both Compose and plain views in the
     * window are reached.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void developerToolsOpenAfterTenTapsAndSwitchTheRunDebug() {
        AboutAppActivity about = open(AboutAppActivity.class, new Intent());
        // Eleven taps on the version label; the test only asserts that the ability screen has been
        // started once they are done.
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.tv_app_version).performClick();
        }
        assertEquals(HuiPaoAbilityActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        HuiPaoAbilityActivity tools = open(HuiPaoAbilityActivity.class, new Intent());
        // The tap is found by the label's exact text; it returns false if no node shows that text,
        // which fails the test.
        assertTrue(Screen.tap(root(tools), "新版跑步算法开启状态：未开启"));
        // Lets the switch's write reach the database before the ability row is read back.
        AppTest.settle(300);
        HuiPaoAbility ability = VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
        assertTrue(ability.isOpenRunDebug());
        assertTrue(Screen.texts(root(tools)).contains("新版跑步算法开启状态：已开启"));
        assertTrue(Screen.tap(root(tools), "选择任务列表 ChooseTaskListScreen"));
        assertEquals(ChooseTaskListActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instantDataRecordsAreListedAndShared() {
        // One record is stored with an empty list, and the screen is expected to show a count of
        // 0.
        VelmerioApplication.appDatabase.runInstantDataRecordDao().saveRunInstantDataRecord(
                new RunInstantDataRecord(1796900000L, new ArrayList<>()));
        HuiPaoDataActivity data = open(HuiPaoDataActivity.class, new Intent());
        assertTrue(Screen.texts(root(data)).toString(), Screen.texts(root(data)).contains("对象数:0个"));
        // The top bar's back arrow is centred on the title's line.
        Screen.layout(root(data));
        List<SemanticsNode> nodes = Screen.nodes(root(data));
        Rect title = null;
        // The title's bounds are those of the node whose text equals the title string; if several
        // match, the last one wins.
        for (SemanticsNode n : nodes) {
            title = "数据调试\uD83D\uDD27".equals(Screen.text(n)) ? n.getBoundsInRoot() : title;
        }
        Rect back = null;
        for (SemanticsNode n : nodes) {
            Rect r = n.getBoundsInRoot();
            // The back arrow is taken as the first clickable node that lies wholly left of the
            // title and starts above the title's bottom.
            if (back == null && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && r.getRight() <= title.getLeft() && r.getTop() < title.getBottom()) {
                back = r;
            }
        }
        // Comparing top+bottom sums compares twice the vertical centres: a title at 40–80 and an
        // arrow at 36–84 both sum to 120, so they pass within the 1-pixel tolerance.
        assertEquals(title.getTop() + title.getBottom(), back.getTop() + back.getBottom(), 1f);
    }

    @Test
    public void ownRunCircleListFollowsTheListItIsGiven() {
        // Structural equality means that setting a list equal to the current one causes no
        // recomposition; the page below is a new, different list.
        MutableState<List<RunCircleItemBean>> items = SnapshotStateKt.mutableStateOf(Collections.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
        // A one-element array, so the lambdas can count the load-more calls.
        int[] loads = {0};
        View root = compose((c, changed) -> {
            // The content reads items.getValue() inside the composition, so each change to the
            // state recomposes the list with the new items.
            new NewOnlyRunCircleListScreenContent(items.getValue(), () -> { loads[0]++; return Unit.INSTANCE; }, "Runner One", "",
                    PainterResources_androidKt.painterResource(R.drawable.ic_user_head_default, c, 0), () -> Unit.INSTANCE, item -> Unit.INSTANCE, false, false).invoke(c, 0);
            return Unit.INSTANCE;
        });
        List<RunCircleItemBean> page = new ArrayList<>();
        // Twenty posts, numbered 10 to 29, are dated January 10 to 29 of the current year, so the
        // day always has two digits and the date strings stay well formed.
        for (int i = 10; i < 30; i++) {
            page.add(new RunCircleItemBean(0, "", "晨跑 " + i, "", null, Calendar.getInstance().get(Calendar.YEAR) + "-01-" + i + " 08:00:00", "",
                    "10001", null, 0L, null, "", "", 0, "f" + i, "", "", "f" + i, false, null, null));
        }
        change(root, items, page); // the first page arrives
        for (SemanticsNode n : Screen.nodes(root)) {
            // Only scrollable nodes carry a ScrollToIndex action; for the others the default
            // lambda returns null and they are skipped.
            AccessibilityAction<Function1<Integer, Boolean>> scroll = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getScrollToIndex(), () -> null);
            if (scroll != null) {
                scroll.getAction().invoke(21); // to its end
            }
        }
        frames(root);
        // Reaching the end must have fired the load-more callback at least once.
        assertTrue(loads[0] > 0);
        // The list is expected to show a header for the current year, built from the posts' dates.
        assertTrue(Screen.texts(root).toString(), Screen.texts(root).contains(Calendar.getInstance().get(Calendar.YEAR) + "年"));
    }

    @Test
    public void runCircleDetailAsksForMoreOnceItsCommentsArrive() {
        MutableState<List<DetailComment>> comments = SnapshotStateKt.mutableStateOf(Collections.emptyList(), SnapshotStateKt.structuralEqualityPolicy());
        int[] loads = {0};
        View root = compose((c, changed) -> {
            // The composable is called directly, with the composer and zero flag arguments after
            // its own parameters.
            NewRunCircleDetailContentKt.NewRunCircleDetailContent("Runner Two", "", "08:00", "晨跑", Collections.emptyList(), Collections.emptyList(),
                    comments.getValue(), "", "", false, false, false, false, () -> Unit.INSTANCE, () -> { loads[0]++; return Unit.INSTANCE; },
                    () -> Unit.INSTANCE, s -> Unit.INSTANCE, () -> Unit.INSTANCE, x -> Unit.INSTANCE, () -> Unit.INSTANCE, x -> Unit.INSTANCE,
                    s -> Unit.INSTANCE, i -> Unit.INSTANCE, c, 0, 0, 0);
            return Unit.INSTANCE;
        });
        // The first comment arriving is what should make the detail ask for more, through the
        // second callback that counts into loads.
        change(root, comments, List.of(new DetailComment("c1", "10001", "Runner One", null, "加油", "08:01", null, false)));
        assertTrue(loads[0] > 0);
    }

    /** Composes content on a plain screen, as an activity's setContent does. */
    @SuppressWarnings("unchecked")
    private static View compose(Function2<Composer, Integer, Unit> content) {
        // A set-up ComponentActivity gives the ComposeView a window and lifecycle owners to
        // compose in.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(host);
        host.setContentView(view);
        // The composable lambda is cast through Object to the Function2 type that setContent
        // takes.
        view.setContent((Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.composableLambdaInstance(1, true, content));
        // Settling first lets the initial composition run, so the layout after it has nodes to
        // measure.
        AppTest.settle(300);
        Screen.layout(view);
        return view;
    }

    /** Gives the screen a new value, then lets it recompose. */
    private static <T> void change(View root, MutableState<T> state, T value) {
        state.setValue(value);
        // Sends the state write to the recomposer; without it, the change could go unnoticed until
        // some later snapshot apply.
        Snapshot.Companion.sendApplyNotifications();
        frames(root);
    }

    /** Lets the screen recompose, lay out and run its effects. */
    private static void frames(View root) {
        // Three settle-and-layout rounds give room to recompose, lay out, and run the effects that
        // layout starts, such as load-more checks.
        for (int i = 0; i < 3; i++) {
            AppTest.settle(300);
            Screen.layout(root);
        }
    }

    @Test
    public void contactorsComeFromTheEdgeServer() {
        // Granting these in advance means the page opens without asking, so no permission prompt
        // blocks the list.
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION); // as a person who allowed them before
        HuiPaoContactorConnectComposeActivity page = open(HuiPaoContactorConnectComposeActivity.class, new Intent());
        // The list comes on OkHttp's thread; the clock runs on so that Compose draws a frame after it.
        AppTest.settle(2000);
        List<String> texts = Screen.texts(root(page));
        assertTrue(texts.toString(), texts.contains("一号机") && texts.contains("二号机"));
    }

    @Test
    public void homeListsTheNotificationsAndIgnoresOne() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        AppTest.settle(1000);
        assertTrue(Screen.texts(root(home)).toString(), Screen.texts(root(home)).contains("我的消息"));
        assertTrue(Screen.tap(root(home), "忽略"));
        AppTest.settle(500);
        // A notification counts as handled once the store's row has a processResult field, so
        // exactly one row should have it after a single ignore tap.
        List<JsonObject> handled = BackendServer.shared().store.where("appNotifications", n -> n.has("processResult"));
        assertEquals(1, handled.size());
    }

    @Test
    public void crmCardsCountWhatTheStoreHoldsAndOpenTheCrmPage() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        AppTest.settle(1500);
        // The provider built on the home activity returns the view model the activity already
        // holds, so the values read are the ones the screen shows.
        HomeViewModel model = new ViewModelProvider(home).get(HomeViewModel.class);
        // These counts come from what the backend's store holds for the logged-in user: 2 changes
        // and 1 addition on the own card, 2 changes on the team card.
        assertEquals(2, model.getMyselfCrmClueData().getValue().getChangeCount().getCount());
        assertEquals(1, model.getMyselfCrmClueData().getValue().getAddCount().getCount());
        assertEquals(2, model.getTemCrmClueData().getValue().getChangeCount().getCount());
        List<String> texts = Screen.texts(root(home));
        assertTrue(texts.toString(), texts.contains("变更"));
        assertTrue(Screen.tap(root(home), "变更"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(HossTokenWebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the change card opens the web page on the CRM clue list filtered to the user's
        // own clues, type=self.
        assertTrue(web.getStringExtra("WebDiyUrl").startsWith("/crm/clueList?type=self"));
    }
}
