/*
 * A ViewGroup that lays out its content child between a header container above it and a footer
 * container below it, all positioned from one signed offset. onInterceptTouchEvent takes over a
 * vertical drag once the content cannot scroll further in that direction. onTouchEvent turns
 * finger travel into offset changes. setOffset reports distances and calls requestLayout, and
 * onLayout places the three views from the offset. On release the offset either settles at the
 * header or footer height and starts refresh or load-more, or animates back to 0.
 */
package com.velmerio.keeprunning.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的容器。布局里的唯一子 View 是内容；头部和底部由 setHeaderView/setFooterView 给出。
 * 内容到顶后下拉露出头部，拉过头部高度后松手开始刷新（onRefresh）；内容到底后上拉露出底部，
 * 拉过底部高度后松手开始加载（onLoadMore）。setRefreshing(false)/setLoadMore(false) 收回。
 * setTargetScrollWithLayout(true) 时内容随拖动一起移动。
 */
public class LFSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final int touchSlop;
    /**
     * The default is 50dp, used as the header or footer height while that container measures 0,
     * for example when no view is set.
     */
    private final int defaultTriggerDistance;
    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private View target;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean targetScrollWithLayout = true;
    /**
     * While refreshing or loadingMore is true, touches are not intercepted; setRefreshing(false)
     * or setLoadMore(false) clears them.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /** Positive: header shown by that many pixels; negative: footer shown. */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Holds the last value passed to onPullEnable or onPushEnable in this gesture. It is null
     * after a down event, so the first value is always sent.
     */
    private Boolean lastEnable;
    private ValueAnimator offsetAnimator;

    public LFSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        // The containers are added here, before any inflated children, and target() skips them to
        // find the content.
        addView(headerContainer);
        addView(footerContainer);
    }

    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        if (header != null) {
            headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        footerContainer.removeAllViews();
        if (footer != null) {
            footerContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setHeaderViewBackgroundColor(int color) {
        headerContainer.setBackgroundColor(color);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        animateOffsetTo(refreshing ? headerHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        animateOffsetTo(loadMore ? -footerHeight() : 0);
    }

    private View target() {
        // The content is found once and cached; children added later are not considered.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private int headerHeight() {
        int h = headerContainer.getMeasuredHeight();
        return h > 0 ? h : defaultTriggerDistance;
    }

    private int footerHeight() {
        int h = footerContainer.getMeasuredHeight();
        return h > 0 ? h : defaultTriggerDistance;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The size is taken from the specs as given. The content is measured exactly to the padded
        // area, while the header and footer may be at most the full height and wrap their own
        // views.
        int contentWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        View t = target();
        if (t != null) {
            t.measure(contentWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        headerContainer.measure(contentWidth, wrap);
        footerContainer.measure(contentWidth, wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = target();
        // Example: with a 120px header and offset 60, the header spans top-60 to top+60 with half
        // of it showing, and the content moves down 60 when targetScrollWithLayout is set.
        int shift = targetScrollWithLayout ? offset : 0;
        if (content != null) {
            content.layout(left, top + shift, right, bottom + shift);
        }
        int headerBottom = top + Math.max(offset, 0);
        headerContainer.layout(left, headerBottom - headerContainer.getMeasuredHeight(), right, headerBottom);
        // A negative offset lifts the footer into view from below the bottom edge in the same way.
        int footerTop = bottom + Math.min(offset, 0);
        footerContainer.layout(left, footerTop, right, footerTop + footerContainer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means a refresh or load that is already running cannot be pulled
        // again until it is cleared.
        if (!isEnabled() || refreshing || loadingMore || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                lastEnable = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // A downward drag is taken only if the content cannot scroll up and a refresh
                    // listener exists; an upward drag only if the content is at the bottom and a
                    // load listener exists. Otherwise the children keep the gesture.
                    if (dy > 0 && pullRefreshListener != null && !target.canScrollVertically(-1)) {
                        dragging = true;
                    } else if (dy < 0 && pushLoadMoreListener != null && !target.canScrollVertically(1)) {
                        dragging = true;
                    }
                    // lastY moves with each move past the slop, so once dragging starts the offset
                    // counts from that point, not from the down position.
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A running settle animation is cancelled so it does not fight the finger.
                if (offsetAnimator != null) {
                    offsetAnimator.cancel();
                }
                // Half of the finger's travel, so the pull feels resisted.
                int newOffset = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                // Without a listener for a side, the offset cannot cross zero into that side. For
                // example, with no push listener, a -60px move from offset 20 gives -10, which is
                // clamped to 0.
                if (pullRefreshListener == null) {
                    newOffset = Math.min(newOffset, 0);
                }
                if (pushLoadMoreListener == null) {
                    newOffset = Math.max(newOffset, 0);
                }
                setOffset(newOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > 0) {
                    // Example with a 120px header: released at 130, the offset settles at 120 and
                    // onRefresh is called; released at 100, it animates back to 0.
                    if (offset >= headerHeight()) {
                        refreshing = true;
                        animateOffsetTo(headerHeight());
                        pullRefreshListener.onRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                } else if (offset < 0) {
                    if (-offset >= footerHeight()) {
                        loadingMore = true;
                        animateOffsetTo(-footerHeight());
                        pushLoadMoreListener.onLoadMore();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                // Every event is consumed while dragging.
                return true;
        }
        return true;
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        // Distances and enable states are reported only during a drag; offsets set by the settle
        // animation just trigger a relayout.
        if (dragging) {
            if (offset > 0 && pullRefreshListener != null) {
                pullRefreshListener.onPullDistance(offset);
                notifyEnable(offset >= headerHeight(), true);
            } else if (offset < 0 && pushLoadMoreListener != null) {
                pushLoadMoreListener.onPushDistance(-offset);
                notifyEnable(-offset >= footerHeight(), false);
            }
        }
        requestLayout();
    }

    private void notifyEnable(boolean enable, boolean pull) {
        // Only changes are reported, for example false once at the start of a pull, true once the
        // header height is reached, and false again if pulled back. The last state is shared
        // between the pull and push sides.
        if (lastEnable != null && lastEnable == enable) {
            return;
        }
        lastEnable = enable;
        if (pull) {
            pullRefreshListener.onPullEnable(enable);
        } else {
            pushLoadMoreListener.onPushEnable(enable);
        }
    }

    private void animateOffsetTo(int to) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Animates from the current offset to the target over 200ms, with each frame going through
        // setOffset so the layout follows. The previous animation is cancelled first, so only one
        // runs at a time.
        ValueAnimator animator = ValueAnimator.ofInt(offset, to);
        offsetAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
