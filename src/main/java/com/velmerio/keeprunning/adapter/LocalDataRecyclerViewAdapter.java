/*
 * Lists locally stored runs, one per row, with start time and distance on the left and cache size
 * plus upload state on the right. A run counts as uploaded once it has a non-empty run id. Taps on
 * the row body and on the slide-out delete button go to a listener with the holder's current
 * adapter position. The list is private and changed only through the add and remove methods, each
 * of which notifies the view of the changed range.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LocalDataRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "LocalDataRecyclerViewAdapter";
    private List<RunDataBean> localDataList = new ArrayList<>();

    private Context mContext;
    private LocalItemOnClicklistener mListener;

    public LocalDataRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setmListener(LocalItemOnClicklistener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_data_recycler, parent, false);
        return new LocalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocalHolder) {
            LocalHolder sportDataHolder = (LocalHolder) holder;

            // Run dates are held in seconds and scaled to milliseconds with a long multiplier,
            // e.g. 1600000000 becomes 1600000000000 without overflowing int.
            sportDataHolder.mLeft.setText(String.valueOf(Utils.setDateFormat(localDataList.get(position).getDate() * 1000L, "MM月dd日 HH:mm")
                    + "," + Utils.getFriendlyLength(localDataList.get(position).getDistance())));
            LogUtils.i(TAG, "获取的日期" + Utils.setDateFormat(localDataList.get(position).getDate() * 1000L, "yyyy年MM月dd日 HH:mm"));
            LogUtils.i(TAG, "获取的id" + localDataList.get(position).getRunId());

            //文件大小,已上传  或者   文件大小,未上传
            if (localDataList.get(position).getRunId().isEmpty() || localDataList.get(position).getRunId().length() == 0) {
                sportDataHolder.mRight.setText(String.valueOf(Utils.getFormatSize(localDataList.get(position).getCacheLength()) + ",未上传"));
            } else {
                sportDataHolder.mRight.setText(String.valueOf(Utils.getFormatSize(localDataList.get(position).getCacheLength()) + ",已上传"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return localDataList == null ? 0 : localDataList.size();
    }

    /**
     * Removes count items at the same index, since later items shift down after each removal, then
     * notifies that single range.
     */
    public void remove(int position, int count) {
        for (int i = 0; i < count; i++) {
            localDataList.remove(position);
        }
        notifyItemRangeRemoved(position, count);
    }

    public void removeAll() {
        localDataList.clear();
        notifyDataSetChanged();
    }

    public void add(RunDataBean entity, int position) {
        localDataList.add(position, entity);
        notifyItemInserted(position);
    }

    /**
     * Appends after the current items and notifies just that range, e.g. 5 existing rows and 3 new
     * ones insert positions 5 to 7.
     */
    public void addAll(List<RunDataBean> list) {
        int start = localDataList.size();
        localDataList.addAll(start, list);
        notifyItemRangeInserted(start, list.size());
    }

    public interface LocalItemOnClicklistener {

        void onItemClickedListener(View view, int position);

        void onItemDeleteListener(View view, int position);
    }

    class LocalHolder extends RecyclerView.ViewHolder {
        TextView mLeft;
        TextView mRight;
        Button mDelele;

        /**
         * The listener is read at click time, so it may be set after holders already exist.
         */
        public LocalHolder(View itemView) {
            super(itemView);
            mLeft = itemView.findViewById(R.id.tv_local_left);
            mRight = itemView.findViewById(R.id.tv_local_right);
            mDelele = itemView.findViewById(R.id.btn_local_left_slide_delete);
            // Taps on the main content area go to onItemClickedListener.
            itemView.findViewById(R.id.rl_local_main).setOnClickListener(new View.OnClickListener() {//数据正文区域
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClickedListener(view, getAdapterPosition());
                    }
                }
            });

            // The delete button reports to onItemDeleteListener with the same current adapter
            // position.
            mDelele.setOnClickListener(new View.OnClickListener() {//删除按钮
                @Override
                public void onClick(View view) {
                        mListener.onItemDeleteListener(view, getAdapterPosition());
                }
            });

        }
    }
}
