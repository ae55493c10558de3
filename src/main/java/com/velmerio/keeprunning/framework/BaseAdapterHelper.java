/*
 * Adapts a caller-owned list to a ListView. The count comes from the list, each row comes from the
 * subclass, and each item's id is its position. The LayoutInflater is created once from the
 * constructor's context and handed to every getItemView call.
 */
package com.velmerio.keeprunning.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：持有数据列表，每行的 View 由子类的 getItemView 给出。
 * 列表按引用保存，调用方改动后调用 notifyDataSetChanged 即可。
 */
public abstract class BaseAdapterHelper<T> extends BaseAdapter {

    private final List<T> list;
    private final LayoutInflater mInflater;

    public BaseAdapterHelper(Context context, List<T> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and never calls getItem on
        // null.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds check. A position outside the list throws IndexOutOfBoundsException, and a
        // null list throws NullPointerException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed and are not
        // stable across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes convertView through unchanged, so reusing it is up to getItemView.
        return getItemView(position, convertView, parent, list, mInflater);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, List<T> list, LayoutInflater mInflater);
}
