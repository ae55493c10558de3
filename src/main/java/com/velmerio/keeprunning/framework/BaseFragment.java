/*
 * Inflates the fragment's layout and hands the rest to subclasses. Child views are looked up
 * through a per-view cache keyed by id. The cache is rebuilt on every onCreateView, so views
 * cached from an earlier view hierarchy are not reused after the fragment's view is recreated.
 */
package com.velmerio.keeprunning.framework;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：onCreateView 加载 getLayoutId() 的布局，然后依次调用 initViews、initListener、initData。
 * setOnClick 注册的 View 被点击时交给 processClick。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View mRootView;
    private SparseArray<View> mViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh cache for each new root view. Otherwise findView could return views from a
        // hierarchy that no longer exists.
        mViews = new SparseArray<>();
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // mRootView is already set at this point, so findView works inside initViews, initListener
        // and initData.
        initViews();
        initListener();
        initData();
        return mRootView;
    }

    /**
     * Caches lookups by id, like BaseTitleActivity.findView.
     */
    public <E extends View> E findView(int viewId) {
        // Only valid from onCreateView on. Before that, mViews and mRootView are null and this
        // throws.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            // A missing id caches null, and a null entry looks the same as no entry, so that
            // lookup is repeated on every call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (E) view;
    }

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);
}
