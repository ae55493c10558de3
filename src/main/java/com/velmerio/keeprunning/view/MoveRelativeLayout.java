/*
 * Lets the user drag the whole layout by translating it, while short touches still reach its
 * children. onInterceptTouchEvent watches a gesture without taking it until the finger has
 * travelled past the system touch slop. From then on onTouchEvent receives the events and moves
 * the view. start records where the gesture began in screen coordinates and the translation at
 * that moment, and moveTo clamps each new translation so the layout stays inside its parent.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可以用手指拖动位置的 RelativeLayout。移动超过触摸阈值才算拖动，点击仍交给子 View；
 * 拖动不会移出父布局。
 */
public class MoveRelativeLayout extends RelativeLayout {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public MoveRelativeLayout(Context context) {
        this(context, null);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves, so view-relative
                // coordinates would shift with every translation. Distance is the straight-line
                // length: a move of 6 by 8 pixels counts as 10.
                if (Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                // Once set, dragging keeps intercepting for the rest of the gesture. Returning
                // true sends the child a cancel and routes later events to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down, so the drag origin is recorded here as
                // well.
                start(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // The offset is measured from the gesture start, not from the last event, so no
                // movement is lost between the down and the intercepted move.
                moveTo(startTranslationX + ev.getRawX() - downRawX, startTranslationY + ev.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void start(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    private void moveTo(float tx, float ty) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps the view's edges within the parent. With left 100, right 300 and a parent 1080
            // wide, tx is clamped to the range -100 to 780.
            tx = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), tx));
            ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
