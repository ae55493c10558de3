/*
 * Shows a task's sections in a RecyclerView, one row per SectionViewModel from the list the
 * TaskViewModel returns when the adapter is built. Position 0 binds through FirstPageHolder, which
 * shows the task-level begin hint and builds its target rows in setChildView. Every later position
 * binds through CustomViewHolder, which shows the section's own hint and builds a progress row for
 * each target. Both holders inflate the same row layout and look up the same view ids. Each bind
 * clears the target container before refilling it, because a recycled holder still holds the
 * previous section's children.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel;
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel;
import com.velmerio.keeprunning.runModel.taskModels.TaskViewModel;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;

import java.util.List;

public class TaskResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * only need to differ from each other.
     */
    private final int TYPE_CUSTOM=101;
    private final int TYPE_FIRST_PAGE=100;
    private Context mContext;
    /**
     * getItemCount and every bind read from this list, and set replaces its entries in place.
     */
    private List<SectionViewModel> list;
    private String TAG="TaskInfoRecyclerViewAdapter";
    private TaskViewModel taskViewModel;

    public TaskResultAdapter(Context context, TaskViewModel taskViewModel) {
        mContext = context;
        this.taskViewModel = taskViewModel;
        // getItemCount returns this list's size, so the adapter needs a non-null list here.
        list = taskViewModel.getSections();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two constants, so the trailing return null is reached
        // only for some other view type.
        switch (viewType) {
            case TYPE_CUSTOM:
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is still passed so the layout's root params resolve against it.
                View customView = LayoutInflater.from(mContext).inflate(R.layout.item_task_result_recycler, parent, false);
                CustomViewHolder customHolder = new CustomViewHolder(customView, viewType);
                return customHolder;
            case TYPE_FIRST_PAGE:
                View firstPageView = LayoutInflater.from(mContext).inflate(R.layout.item_task_result_recycler, parent, false);
                FirstPageHolder firstPageHolder = new FirstPageHolder(firstPageView);
                return firstPageHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.i(TAG,"onBindViewHolder___"+position);
        // The holder's class picks the branch; since only position 0 maps to TYPE_FIRST_PAGE, only
        // the first row takes this path.
        if(holder instanceof FirstPageHolder){
            FirstPageHolder firstPageHolder = (FirstPageHolder) holder;
            ((FirstPageHolder) holder).mNumber.setText(list.get(position).getName());
            ((FirstPageHolder) holder).mHint.setText(taskViewModel.getBeginHint());
            // Status 0 is shown as not completed and 1 as in progress; any other value, negatives
            // included, falls through to completed.
            if(list.get(position).getStatus()==0){
                ((FirstPageHolder) holder).mStatus.setText("未完成");
            }else if(list.get(position).getStatus()==1){
                ((FirstPageHolder) holder).mStatus.setText("执行中");
            }else {
                ((FirstPageHolder) holder).mStatus.setText("已完成");
            }
            setChildView(firstPageHolder,list.get(position).getTargets());
        }else {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            ((CustomViewHolder) holder).mNumber.setText(String.valueOf(list.get(position).getName()));

            ((CustomViewHolder) holder).mBeginHint.setText(list.get(position).getBeginHint());
            if(list.get(position).getStatus()==0){
                ((CustomViewHolder) holder).mStatus.setText("未完成");
            }else if(list.get(position).getStatus()==1){
                ((CustomViewHolder) holder).mStatus.setText("执行中");
            }else {
                ((CustomViewHolder) holder).mStatus.setText("已完成");
            }

            List<TargetViewModel> targets = list.get(position).getTargets();
            LinearLayout item_ll_task_result_custom = customViewHolder.item_ll_task_result_custom;
            // A recycled holder keeps the rows of the section it showed before, so without
            // clearing, rows from different sections would pile up.
            item_ll_task_result_custom.removeAllViews();
            // Null or empty targets leave the container empty after the clear above.
            if(targets != null && targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    // Inflating with a null parent drops the XML root's layout params, which is
                    // why they are replaced on the next line.
                    View planChildView = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_progress_view, null);
                    //自适应平均分
                    planChildView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    ProgressBar pbProgress = (ProgressBar) planChildView.findViewById(R.id.pb_item_task_info_progress);
                    TextView tvName = (TextView) planChildView.findViewById(R.id.tv_item_task_info_name);
                    TextView tvCompleteRate = (TextView) planChildView.findViewById(R.id.tv_item_task_info_complete_rate);
                    TextView tvStatus = (TextView) planChildView.findViewById(R.id.tv_item_task_info_status);
                    tvName.setText(targets.get(i).getName() + ":" + targets.get(i).getTarget());
                    tvCompleteRate.setText(targets.get(i).getCompleteValue());
                    // The rate is a fraction scaled to a percentage and truncated by the cast:
                    // 0.75 gives 75, 0.999 gives 99.
                    pbProgress.setProgress((int) (targets.get(i).getCompleteRate() * 100));
                    tvStatus.setText(targets.get(i).getEvaluate());
                    item_ll_task_result_custom.setTag(this);
                    item_ll_task_result_custom.addView(planChildView);
                }
            }
        }
    }

    /**
     * Acts only on a FirstPageHolder; any other holder is left untouched.
     */
    private void setChildView(RecyclerView.ViewHolder holder,List<TargetViewModel> targets){
        if(holder instanceof FirstPageHolder){
            LinearLayout item_ll_task_result_custom = ((FirstPageHolder) holder).item_ll_task_result_custom;
            item_ll_task_result_custom.removeAllViews();
            // The clear comes before this check, so a null list still removes stale rows.
            if (targets == null) {
                return;
            }
            for (int i = 0; i < targets.size(); i++) {
                LogUtils.d(TAG, "getName:" + targets.get(i).getName() + "--getTarget:" + targets.get(i).getTarget()
                        + "--getCompleteValue:" + targets.get(i).getCompleteValue()+"--getCompleteRate:"
                + targets.get(i).getCompleteRate()+"--getEvaluate:"+targets.get(i).getEvaluate());
                // A rate of exactly -1 gets a plain text line with only the name and target and no
                // progress bar; any other value gets the weighted progress row.
                if(targets.get(i).getCompleteRate()==-1) {
                    TextView textView = new TextView(mContext);

                    textView.setText(String.valueOf(targets.get(i).getName() + ":" + targets.get(i).getTarget()));
                    LinearLayout.LayoutParams typePlanParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 10 above and below do not scale with
                    // density, while the text size below is given in sp.
                    typePlanParams.setMargins(0, 10, 0, 10);
                    textView.setLayoutParams(typePlanParams);
                    textView.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    item_ll_task_result_custom.addView(textView);

                }else {
                    View planChildView = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_progress_view, null);
                    //自适应平均分
                    planChildView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    ProgressBar pbProgress = (ProgressBar) planChildView.findViewById(R.id.pb_item_task_info_progress);
                    TextView tvName = (TextView) planChildView.findViewById(R.id.tv_item_task_info_name);
                    TextView tvCompleteRate = (TextView) planChildView.findViewById(R.id.tv_item_task_info_complete_rate);
                    TextView tvStatus = (TextView) planChildView.findViewById(R.id.tv_item_task_info_status);
                    tvName.setText(targets.get(i).getName() + ":" + targets.get(i).getTarget());
                    tvCompleteRate.setText(targets.get(i).getCompleteValue());
                    pbProgress.setProgress((int) (targets.get(i).getCompleteRate() * 100));
                    tvStatus.setText(targets.get(i).getEvaluate());
                    item_ll_task_result_custom.setTag(this);
                    item_ll_task_result_custom.addView(planChildView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // set never changes the size, so the count only follows changes made to the list
        // elsewhere.
        return list.size();
    }

    /**
     * position must lie within the current list, or List.set throws IndexOutOfBoundsException;
     * notifyItemChanged then rebinds only that row.
     */
    public void set(SectionViewModel item,int position){
        list.set(position,item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type depends only on position, a section placed at index 0 by set is still
        // bound as the first page.
        if(position==0){
            return TYPE_FIRST_PAGE;
        }
        return TYPE_CUSTOM;
    }

    /**
     * Holder for every row after the first; it registers itself as its item view's tag.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * The view type passed at creation, read back through getType.
         */
        private int mType;

        public int getType() {
            return mType;
        }

         TextView mNumber;
         TextView mStatus;
         LinearLayout item_ll_task_result_custom;
         TextView mBeginHint;

        public CustomViewHolder(View itemView, int type) {

            super(itemView);

            // Lets code that holds only the item view reach this holder through getTag.
            itemView.setTag(this);
            mType = type;
            mBeginHint = itemView.findViewById(R.id.item_tv_task_result_hint);
            mNumber = itemView.findViewById(R.id.item_tv_task_result_number);
            mStatus = itemView.findViewById(R.id.item_tv_task_result_status);
            item_ll_task_result_custom=itemView.findViewById(R.id.item_ll_task_result_custom);

        }
    }

    /**
     * Looks up the same ids as CustomViewHolder but sets no tag and keeps no type.
     */
    class FirstPageHolder extends RecyclerView.ViewHolder {
        TextView mNumber;
        TextView mStatus;
        TextView mHint;
        LinearLayout item_ll_task_result_custom;

        public FirstPageHolder(View itemView) {
            super(itemView);
            mHint = itemView.findViewById(R.id.item_tv_task_result_hint);
            item_ll_task_result_custom=itemView.findViewById(R.id.item_ll_task_result_custom);
            mNumber = itemView.findViewById(R.id.item_tv_task_result_number);
            mStatus = itemView.findViewById(R.id.item_tv_task_result_status);
        }
    }
}
