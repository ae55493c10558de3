/*
 * Robolectric tests of the logged-in user's run history screen. The chart view lists the months of
 * the server's runs, and tapping a month narrows the list to it. A type chosen from a popup menu
 * filters the list. Every step drives Compose nodes by their visible text through the helpers of
 * RunRecordsTest and settles after each tap.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.aboveMine.RunRecordsTest.click;
import static com.velmerio.keeprunning.aboveMine.RunRecordsTest.settle;
import static com.velmerio.keeprunning.aboveMine.RunRecordsTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;

import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/** Mine, run records: the run history's chart of runs by month, and its run type filter. */
@RunWith(AppRunner.class)
public class RunHistoryChartTest {

    /**
     * Logs in, then builds the history activity through its full lifecycle with HistoryRecord_Type
     * 0, as the list tests do. It settles once so the Compose content is laid out before any tap
     * looks for a node.
     */
    private static Activity openHistory() {
        AppTest.logIn();
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class,
                new Intent().putExtra("HistoryRecord_Type", 0)).setup().get();
        settle(history);
        return history;
    }

    @Test
    public void chartShowsTheMonthsOfTheServersRunsAndListsUpToATappedOne() {
        Activity history = openHistory();
        // Switches to the chart, which must show the months 10月 to 12月.
        click(history, "图表");
        settle(history);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("10月", "11月", "12月")));

        // A tapped month narrows the list to its runs: 21.15 is listed, but 3.20, a run of the
        // latest month, is not. 回到最新 brings 3.20 back.
        click(history, "11月");
        settle(history);
        shown = texts(history);
        assertTrue(shown.toString(), shown.contains("21.15") && !shown.contains("3.20"));

        click(history, "回到最新");
        settle(history);
        assertTrue(texts(history).contains("3.20"));
    }

    @Test
    public void aTypeChosenFromTheMenuListsOnlyRunsOfThatType() throws Exception {
        // The menu is a popup that looks for its place on every frame: frames come as the clock moves.
        ShadowChoreographer.setPaused(true);
        Activity history = openHistory();
        click(history, "全部记录");
        settle(history);
        // The type menu opens as a popup in a window of its own, outside the activity's decor
        // view, so click cannot reach its items.
        tapInAnyWindow("走路记录");
        settle(history);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("走路记录") && shown.contains("3.20")
                && !shown.contains("8.05") && !shown.contains("21.15"));
    }

    /** Taps a text in any window: the menu is a window of its own. */
    @SuppressWarnings("unchecked")
    private static void tapInAnyWindow(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Reads the root views of all open windows by reflection from WindowManagerGlobal, copying
        // the list so a tap that opens or closes a window cannot change the list being walked.
        // Each root is laid out before it is searched, and the first root that performs the click
        // ends the search.
        for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
            Screen.layout(root);
            if (Screen.perform(root, text, SemanticsActions.INSTANCE.getOnClick())) return;
        }
        // No window held a clickable node with this text.
        throw new AssertionError("no " + text);
    }
}
