package com.velmerio.keeprunning.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Test helper: texts on a screen (views and Compose nodes) and taps on them, as a person reads and taps. */
public final class Screen {
    private Screen() {
    }

    /** Every text shown under root: TextViews and Compose text nodes. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null, null);
        return out;
    }

    /** Taps the view or Compose node showing exactly this text (or its nearest clickable parent). */
    public static boolean tap(View root, String text) {
        View[] view = new View[1];
        SemanticsNode[] node = new SemanticsNode[1];
        collect(root, new ArrayList<>(), text, new Object[]{view, node});
        if (view[0] != null) {
            View v = view[0];
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return (v == null ? view[0] : v).performClick();
        }
        for (SemanticsNode n = node[0]; n != null; n = n.getParent()) {
            AccessibilityAction<Function0<Boolean>> click = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (click != null && click.getAction() != null) {
                return click.getAction().invoke();
            }
        }
        return false;
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        View[] view = new View[1];
        collect(root, new ArrayList<>(), text, new Object[]{view, new SemanticsNode[1]});
        return view[0];
    }

    /** Every Compose semantics node (unmerged) under v, parents before their children. */
    public static List<SemanticsNode> nodes(View v) {
        List<SemanticsNode> out = new ArrayList<>();
        if (v instanceof ViewRootForTest) {
            nodes(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(nodes(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void nodes(SemanticsNode n, List<SemanticsNode> out) {
        out.add(n);
        for (SemanticsNode c : n.getChildren()) {
            nodes(c, out);
        }
    }

    /** A node's first text, else its first content description, else null. */
    public static String text(SemanticsNode n) {
        List<AnnotatedString> t = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (t != null && !t.isEmpty()) {
            return t.get(0).getText();
        }
        List<String> d = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        return d != null && !d.isEmpty() ? d.get(0) : null;
    }

    /** Measures and lays out the Compose roots under v: under Robolectric no draw pass runs to do it. */
    public static void layout(View v) {
        if (v instanceof ViewRootForTest) {
            ((ViewRootForTest) v).measureAndLayoutForTest();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            layout(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Runs an action (e.g. SemanticsActions.INSTANCE.getOnClick()) of the first Compose node whose text() is this
     * text that has it, or of its nearest parent having it; false if none.
     */
    public static boolean perform(View root, String text, SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> key) {
        for (SemanticsNode n : nodes(root)) {
            for (SemanticsNode p = n; text.equals(text(n)) && p != null; p = p.getParent()) {
                AccessibilityAction<Function0<Boolean>> action = p.getConfig().getOrElseNullable(key, () -> null);
                if (action != null && action.getAction() != null) {
                    action.getAction().invoke();
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void collect(View v, List<String> out, String wanted, Object[] found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            out.add(t);
            if (found != null && t.equals(wanted) && ((View[]) found[0])[0] == null) {
                ((View[]) found[0])[0] = v;
            }
        }
        if (v instanceof ViewRootForTest) {
            walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out, wanted, found);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, wanted, found);
            }
        }
    }

    private static void walk(SemanticsNode node, List<String> out, String wanted, Object[] found) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            StringBuilder b = new StringBuilder();
            for (AnnotatedString s : text) {
                b.append(s.getText());
            }
            out.add(b.toString());
            if (b.toString().equals(wanted) && found != null && ((SemanticsNode[]) found[1])[0] == null) {
                ((SemanticsNode[]) found[1])[0] = node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out, wanted, found);
        }
    }
}
