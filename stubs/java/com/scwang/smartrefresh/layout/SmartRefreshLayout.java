// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a frame that holds its
// content, shows the header on top while refreshing and the footer at the bottom while loading, starts them on a
// pull past the edge of the content (or autoRefresh / reaching the end of the content), calls the listeners and
// closes on finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The header and footer are only shown or hidden, and the content moves only under over-scroll
 * drag, at half the pull. The library instead slides them in with the pull, animates them back,
 * and reports the pull progress to the header and footer while dragging; this stub never reports
 * it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mNoMoreData = false;
    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    /**
     * This stub fixes the trigger distance at 60dp, whereas the library derives it from the header
     * or footer height.
     */
    private final int mTriggerDistance = DensityUtil.dp2px(60);
    private float mDownY;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            // Auto load more: the content was scrolled to its end.
            if (mEnableAutoLoadMore && content != null && mState == RefreshState.None
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** The first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    private void putEdgeView(RefreshInternal old, RefreshInternal view, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
        view.getView().setVisibility(GONE);
        addView(view.getView(), lp);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        putEdgeView(mHeader, header, Gravity.TOP);
        mHeader = header;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        putEdgeView(mFooter, footer, Gravity.BOTTOM);
        mFooter = footer;
        mFooter.setNoMoreData(mNoMoreData);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Whether the content may be pulled past its edges when there is nothing to refresh or load. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    /**
     * Refreshing starts at once with no pull-down animation, unlike the library, which animates
     * the header in before it calls the refresh listener.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    public boolean autoRefreshAnimationOnly() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        showRefresh();
        return true;
    }

    private void startRefresh() {
        showRefresh();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void showRefresh() {
        if (mHeader != null) {
            mHeader.getView().setVisibility(VISIBLE);
        }
        setState(RefreshState.RefreshReleased);
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeader.getView().getHeight(), mTriggerDistance);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mLoadMoreListener == null || mState != RefreshState.None) {
            return;
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(VISIBLE);
        }
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, mFooter.getView().getHeight(), mTriggerDistance);
        }
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * This finish has no delay, whereas the library's no-argument finish waits until the refresh
     * has been shown for a short minimum time.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int shown = mHeader == null ? 0 : mHeader.onFinish(SmartRefreshLayout.this, success);
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHeader != null) {
                            // When the header's finish time ends, the header is hidden at once
                            // rather than scrolled back as in the library.
                            mHeader.getView().setVisibility(GONE);
                        }
                        setState(RefreshState.None);
                    }
                }, Math.max(shown, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    /**
     * Loading also finishes with no delay, whereas the library waits out a short minimum showing
     * time here too.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    return;
                }
                int shown = mFooter == null ? 0 : mFooter.onFinish(SmartRefreshLayout.this, success);
                setState(RefreshState.LoadFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                        setNoMoreData(noMoreData);
                        if (mFooter != null && !noMoreData) {
                            mFooter.getView().setVisibility(GONE);
                        }
                    }
                }, Math.max(shown, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    /** With no more data the footer stays shown with its "no more data" text and loading is not started. */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
            if (noMoreData && mEnableLoadMore) {
                mFooter.getView().setVisibility(VISIBLE);
            } else if (mState == RefreshState.None) {
                mFooter.getView().setVisibility(GONE);
            }
        }
        return this;
    }

    private boolean canPullDown(View content) {
        return mEnableRefresh && mState == RefreshState.None && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp(View content) {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && mState == RefreshState.None
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            View content = getContent();
            if ((dy > mTouchSlop && canPullDown(content)) || (dy < -mTouchSlop && canPullUp(content))) {
                mDragging = true;
            }
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        float dy = ev.getY() - mDownY;
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0) {
                    if (mHeader != null) {
                        mHeader.getView().setVisibility(VISIBLE);
                    }
                    setState(dy >= mTriggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dy < 0) {
                    if (mFooter != null) {
                        mFooter.getView().setVisibility(VISIBLE);
                    }
                    setState(-dy >= mTriggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                if (mEnableOverScrollDrag && content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (content != null) {
                    content.setTranslationY(0);
                }
                RefreshState released = mState;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && released == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (up && released == RefreshState.ReleaseToLoad) {
                    // The pull itself was the idle state's; loading starts from idle.
                    mState = RefreshState.None;
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    if (mHeader != null) {
                        mHeader.getView().setVisibility(GONE);
                    }
                    if (mFooter != null && !mNoMoreData) {
                        mFooter.getView().setVisibility(GONE);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
