/*
 * A list row whose first child fills the width and whose other children sit beyond its right edge
 * as a menu, revealed by scrolling the row's content horizontally. OnSwipeItemTouchListener,
 * attached to the RecyclerView, decides when a horizontal gesture belongs to a row, feeds finger
 * movement to dragBy and calls settle on release. settle animates through the Scroller, which
 * computeScroll advances frame by frame. The listener remembers the single row left open and
 * closes it when a new gesture starts on any other row.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑出菜单的列表项：第一个子 View 是正文，占满宽度；其余子 View 是菜单，依次排在正文右侧。
 * 滑动由 RecyclerView 上的 {@link OnSwipeItemTouchListener} 驱动，同一时间只展开一项。
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content child is forced to the full row width. Menu children get their own
            // layout width, capped by the row width.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Row height is the tallest visible child, subject to the parent's height constraint.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Menus stretch to the item's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only menus whose height differs are measured again, keeping their width and forcing
            // the row's height.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed left to right from x 0, so the menu starts at the row's right
            // edge and becomes visible only after scrolling right by up to getMenuWidth.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Sum of the measured widths of the visible children after the first one. It is meaningful
     * only after measurement.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        // Any partial reveal counts as open, not just a fully settled menu.
        return getScrollX() > 0;
    }

    void dragBy(int dx) {
        // The scroll stays between 0 and the menu width. With a 240-wide menu scrolled to 200, a
        // dx of 60 stops at 240.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    void settle(boolean open) {
        int target = open ? getMenuWidth() : 0;
        // Animates from the current scroll to the target over 200 ms. invalidate triggers a
        // redraw, which calls computeScroll.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Drives the swipe of the item under the finger. A tap outside the open item's menu closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Row under the current gesture's down, or null when the gesture is not swiping a row.
         */
        private SwipeItemLayout touched;
        /**
         * The row left open by the last drag. It is closed when a gesture starts elsewhere.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // lastX starts at the down position, but it is reset when the drag actually
                    // begins.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only a direct RecyclerView child that is itself a SwipeItemLayout can be
                    // swiped, so the row's root view must be this layout.
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened != touched) {
                        // A touch elsewhere only closes the open item.
                        opened.settle(false);
                        opened = null;
                        touched = null;
                        // Returning true takes the whole gesture. Because touched is cleared,
                        // onTouchEvent ignores the gesture, so it neither swipes a row nor reaches
                        // the row's children.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only when horizontal travel passes the slop and also exceeds
                    // vertical travel. Vertical gestures are left to the list scroll.
                    if (touched != null && !dragging && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Restarting from here avoids a jump the size of the slop on the first
                        // drag step.
                        lastX = e.getX();
                        // Stops ancestors of the RecyclerView from intercepting while the row is
                        // dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                    if (touched != null && touched == opened && !dragging
                            && e.getX() < touched.getRight() - touched.getMenuWidth()) {
                        touched.settle(false);
                        opened = null;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive dx, which scrolls the content left to
                    // reveal more of the menu.
                    touched.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // The row snaps open past half the menu. With a 240-wide menu, a scroll of
                        // 121 opens it and 120 closes it.
                        boolean open = touched.getScrollX() > touched.getMenuWidth() / 2;
                        touched.settle(open);
                        // Also clears opened when the open row is dragged shut.
                        opened = open ? touched : null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
