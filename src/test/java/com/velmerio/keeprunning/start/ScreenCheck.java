package com.velmerio.keeprunning.start;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees of a window on the phone: the views the app shows (those with an id of the app's, a word or a
 * picture, or a touch) that are 0 px, off the screen, covered by another view or written in their background's colour.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** One line per fault in the window of root; empty when each shown view can be seen and touched. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        List<View> drawn = new ArrayList<>();
        collect(root, drawn);
        Rect screen = new Rect(0, 0, root.getResources().getDisplayMetrics().widthPixels,
                root.getResources().getDisplayMetrics().heightPixels);
        for (View v : drawn) {
            if (!shows(v)) {
                continue;
            }
            Rect r = rect(v);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                out.add("0 px: " + name(v) + " " + r.toShortString());
                continue;
            }
            if (!inScroller(v) && !screen.contains(r)) {
                out.add("off the screen: " + name(v) + " " + r.toShortString());
                continue;
            }
            View top = topAt(drawn, r.centerX(), r.centerY());
            if (top != null && !related(top, v) && !inScroller(v)) {
                out.add("covered: " + name(v) + " " + r.toShortString() + " by " + name(top));
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                Integer back = background(v);
                if (back != null && (back & 0xFFFFFF) == (((TextView) v).getCurrentTextColor() & 0xFFFFFF)) {
                    out.add("text in its background's colour: " + name(v));
                }
            }
        }
        return out;
    }

    /** Each shown view with its size and place, one a line, nested as in the window. */
    public static String geometry(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append("  ".repeat(depth)).append(name(v)).append(' ').append(v.getWidth()).append('x')
                .append(v.getHeight()).append(" at ").append(rect(v).toShortString()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(geometry(g.getChildAt(i), depth + 1));
            }
        }
        return b.toString();
    }

    /** A view the app shows: an id of its own, a word, a picture or a touch. */
    private static boolean shows(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null;
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null || v.isClickable();
        }
        if (v instanceof ViewGroup) {
            return v.isClickable() && !(v instanceof AbsListView) && !(v instanceof RecyclerView);
        }
        if (v instanceof ConstraintHelper || v instanceof Guideline || v instanceof Space) {
            return false; // they place or group others and draw nothing
        }
        return v.isClickable() || appId(v);
    }

    private static boolean appId(View v) {
        try {
            return v.getId() != View.NO_ID
                    && "com.velmerio.keeprunning".equals(v.getResources().getResourcePackageName(v.getId()));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The last-drawn view at a point that draws something (a word, a picture, a colour) or takes a touch. */
    private static View topAt(List<View> drawn, int x, int y) {
        View top = null;
        for (View v : drawn) {
            if (v.getWidth() > 0 && v.getHeight() > 0 && rect(v).contains(x, y) && !clippedAt(v, x, y)
                    && (v.isClickable() || v.getBackground() != null || v instanceof TextView
                    || (v instanceof ImageView && ((ImageView) v).getDrawable() != null))) {
                top = v;
            }
        }
        return top;
    }

    private static boolean clippedAt(View v, int x, int y) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (!rect((View) p).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean related(View a, View b) {
        return a == b || ancestor(a, b) || ancestor(b, a);
    }

    private static boolean ancestor(View parent, View child) {
        for (ViewParent p = child.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View v) {
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager
                    || p instanceof ViewPager2) {
                return true;
            }
        }
        return false;
    }

    /** The colour the view stands on: its own or its nearest ancestor's plain background. */
    private static Integer background(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            Drawable d = ((View) p).getBackground();
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) > 0) {
                return ((ColorDrawable) d).getColor();
            } else if (d != null && !(d instanceof ColorDrawable)) {
                return null; // a picture or a shape: its colour isn't known here
            }
        }
        return null;
    }

    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName());
        try {
            if (v.getId() != View.NO_ID) {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            }
        } catch (RuntimeException e) {
            // an id made in code
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String t = ((TextView) v).getText().toString().replace('\n', ' ');
            b.append(" \"").append(t.length() > 20 ? t.substring(0, 20) + "…" : t).append('"');
        }
        return b.toString();
    }
}
