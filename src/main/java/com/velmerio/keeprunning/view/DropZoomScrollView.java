/*
 * Adds a pull-to-zoom header and scroll callbacks to ScrollView. onTouchEvent finds the header
 * lazily as the first child of the content and then tracks the gesture. Zooming starts when the
 * view is at the top and the finger moves down, and it grows the header's layout height. On
 * release it animates the height back to the value recorded when zooming began.
 */
package com.velmerio.keeprunning.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉放大头部的 ScrollView：内容的第一个子 View 是头部，滚到顶后继续下拉时头部按下拉距离的一半变高
 * （最多一倍），松手后回弹。滚动位置变化通知给 OnScrollListener。
 */
public class DropZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollListener onScrollListener;
    private View zoomView;
    /**
     * The header height is captured at the start of each zoom; both the growth and the release
     * animation are measured from it.
     */
    private int zoomViewHeight;
    private float lastY;
    private boolean zooming;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a ViewGroup content that holds at least one child there is no header, and the
        // view just scrolls.
        if (zoomView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // Zooming starts only at scroll position 0 and on a downward move. lastY then
                    // restarts from that event, so the pull is measured from there.
                    if (getScrollY() == 0 && ev.getY() > lastY) {
                        zooming = true;
                        zoomViewHeight = zoomView.getHeight();
                        lastY = ev.getY();
                    } else {
                        // Until zooming starts, lastY follows the finger, so each move is compared
                        // with the previous one.
                        lastY = ev.getY();
                        break;
                    }
                }
                // Example: with a 200px header, a finger 100px below the start gives pulled = 50
                // and a height of 250. A finger 600px below gives 300, which is capped at 200, so
                // the height stops at 400.
                float pulled = (ev.getY() - lastY) / 2f;
                // Moving back above the start point restores the height, ends zooming and lets
                // ScrollView handle the event.
                if (pulled < 0) {
                    setZoomHeight(zoomViewHeight);
                    zooming = false;
                    break;
                }
                setZoomHeight((int) (zoomViewHeight + Math.min(pulled, zoomViewHeight)));
                // Consuming the move keeps ScrollView from scrolling while the header grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    // A 200ms animation returns the header to its recorded height, and the release
                    // event is consumed.
                    ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), zoomViewHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setZoomHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }
}
