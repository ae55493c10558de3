/*
 * Forwards each change of a ScrollView's scroll offset to one registered listener, passing the new
 * and the previous position.
 */
package com.velmerio.keeprunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置的变化通知给监听者的 ScrollView。
 */
public class ScrollListenerScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    private OnScrollListener onScrollListener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener only. A later call replaces the earlier one, and null stops the
     * callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class is notified before the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        // No callback happens until a listener has been set.
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
