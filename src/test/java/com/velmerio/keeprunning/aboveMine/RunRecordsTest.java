package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ResultActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine, run records: history list, local data, manual add, type correction, share cards. */
@RunWith(AppRunner.class)
public class RunRecordsTest {

    @Test
    public void historyListsOwnRunsByMonthOrWeekOpensAndDeletesOne() {
        AppTest.logIn();
        Intent intent = new Intent().putExtra("HistoryRecord_Type", 0);
        Activity history = Robolectric.buildActivity(RunHistoryActivity.class, intent).setup().get();
        settle(history);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("本月", "3.20", "8.05", "上月", "21.15 公里")));

        click(history, "按周");
        settle(history);
        assertTrue(texts(history).contains("本周"));

        click(history, "8.05");
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("512", open.getStringExtra(AppConfig.ID_KEY));
        assertEquals(1.0, open.getDoubleExtra("type", -1), 0);

        longClick(history, "3.20");
        dialogOption("删除");
        settle(history);
        assertNull(BackendServer.shared().store.find("runs", "id", "511"));
        assertEquals("跑步记录删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(history).contains("3.20"));
    }

    @Test
    public void correctRunTypeSendsTheChosenTypeAndRefusesAnotherUsersRun() {
        AppTest.logIn();
        Intent intent = new Intent().putExtra("RunId", "512").putExtra("RunType", 1).putExtra("ItemPosition", 1);
        CorrectRunType correct = Robolectric.buildActivity(CorrectRunType.class, intent).setup().get();
        correct.findViewById(R.id.tv_correct_btn).performClick();
        dialogOption("骑行");
        AppTest.settle(500);
        assertEquals(4, BackendServer.shared().store.find("runs", "id", "512").get("runType").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(correct).getResultCode());
        assertEquals(4, shadowOf(correct).getResultIntent().getIntExtra("RunType", -1));

        intent.putExtra("RunId", "501");
        CorrectRunType other = Robolectric.buildActivity(CorrectRunType.class, intent).setup().get();
        other.findViewById(R.id.tv_correct_btn).performClick();
        dialogOption("室外跑步");
        AppTest.settle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("纠正失败"));
        assertFalse(other.isFinishing());
    }

    // ---- dialogs ----

    static void dialogOption(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no option " + text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- Compose nodes by text ----

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode n : nodes(a.getWindow().getDecorView())) {
            String t = text(n);
            if (t != null) out.add(t);
        }
        return out;
    }

    /**
     * Settles, then measures and lays out the Compose roots: under Robolectric no draw pass runs, and Compose
     * lays out changed content only when drawn.
     */
    static void settle(Activity a) {
        AppTest.settle(1000);
        layout(a.getWindow().getDecorView());
    }

    static void longClick(Activity a, String text) {
        perform(a, text, SemanticsActions.INSTANCE.getOnLongClick());
    }

    static void click(Activity a, String text) {
        perform(a, text, SemanticsActions.INSTANCE.getOnClick());
    }

    private static void perform(Activity a, String text,
            androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>> key) {
        for (SemanticsNode n : nodes(a.getWindow().getDecorView())) {
            if (text.equals(text(n))) {
                for (SemanticsNode p = n; p != null; p = p.getParent()) {
                    if (p.getConfig().contains(key)) {
                        p.getConfig().get(key).getAction().invoke();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no node " + text + " in " + texts(a));
    }

    private static void layout(View v) {
        if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layout(((ViewGroup) v).getChildAt(i));
        }
    }

    private static List<SemanticsNode> nodes(View v) {
        List<SemanticsNode> out = new ArrayList<>();
        if (v instanceof ViewRootForTest) walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(nodes(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void walk(SemanticsNode n, List<SemanticsNode> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) walk(c, out);
    }

    private static String text(SemanticsNode n) {
        List<AnnotatedString> t = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (t != null && !t.isEmpty()) return t.get(0).getText();
        List<String> d = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        return d != null && !d.isEmpty() ? d.get(0) : null;
    }
}
