/*
 * Fills each list row with the text of one search-history record, reusing recycled rows through a
 * holder kept in the view's tag.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.SearchHistoryBean;
import com.velmerio.keeprunning.framework.BaseAdapterHelper;

import java.util.List;

/**
 * 搜索记录历史Adapter
 */
public class HistoryRecordsAdapter extends BaseAdapterHelper<SearchHistoryBean> {
    public HistoryRecordsAdapter(Context context, List<SearchHistoryBean> list) {
        super(context, list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<SearchHistoryBean> list, LayoutInflater mInflater) {
        // Only a new row is inflated and has its text view looked up; a recycled row gets its
        // holder back from the tag, so both paths end with a holder whose text is then set.
        HistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            //实例化布局
            convertView = mInflater.inflate(R.layout.item_search_history_record, parent, false);
            //获取控件
            holder.mContents = convertView.findViewById(R.id.tv_item_search_history_records_record);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        //设置值
        holder.mContents.setText(list.get(position).getRecords());
        return convertView;
    }

    /**
     * Caches the row's text view so findViewById runs once per inflated row.
     */
    class HistoryViewHolder {
        TextView mContents;
    }
}
