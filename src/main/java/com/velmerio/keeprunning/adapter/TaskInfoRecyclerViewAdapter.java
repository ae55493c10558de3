/*
 * Feeds a RecyclerView that pages through a running task: position 0 shows the first section with
 * its targets built into a container, positions 1 to size-1 show the remaining sections, and one
 * extra final position shows live run figures and a chronometer. Section pages are rebuilt in full
 * by the two-argument onBindViewHolder, while the last page is filled only through payload binds
 * carrying a one-entry map keyed "heartRate", "position" or "status". set replaces a section and
 * refreshes both it and the first page; setTime posts a status payload to the last page, where
 * START, PAUSE and RESTART drive the chronometer through the shared recordingTime field.
 */
package com.velmerio.keeprunning.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel;
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel;
import com.velmerio.keeprunning.runModel.taskModels.TaskViewModel;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

public class TaskInfoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they are
     * a separate numbering from the status codes below.
     */
    private final int TYPE_LAST_PAGE = 102;
    private final int TYPE_CUSTOM = 101;
    private final int TYPE_FIRST_PAGE = 100;
    private List<SectionViewModel> list;
    private TaskViewModel taskViewModel;
    /**
     * Status codes passed to setTime and compared in the payload bind; STOP has no branch of its
     * own, because any value other than START, RESTART or PAUSE simply stops the chronometer.
     */
    private static final int START_STATUS = 31;
    private static final int PAUSE_STATUS = 32;
    private static final int RESTART_STATUS = 33;
    private static final int STOP_STATUS = 34;
    private int status;
    /**
     * Milliseconds shown on the chronometer at the last PAUSE, used as the offset when the clock
     * restarts; it starts at 0, so a RESTART before any PAUSE resumes from 00:00.
     */
    private long recordingTime = 0;
    private long timeStartFlag;
    private long timeReStartFlag;
    private long timePauseFlag;

    /**
     * Keeps the list returned by getSections and reads it by position; set writes replacements
     * into this same list object.
     */
    public TaskInfoRecyclerViewAdapter(Context context, TaskViewModel t) {
        this.mContext = context;
        this.taskViewModel = t;
        this.list = t.getSections();
    }


    /**
     * Holder for position 0; it inflates the same item layout as CustomViewHolder and differs only
     * in how onBindViewHolder and setChildView fill it.
     */
    class FirstPageHolder extends RecyclerView.ViewHolder {
        TextView mHint, mBottom, mNumber, mStatus;
        LinearLayout linearLayout;

        public FirstPageHolder(View itemView) {
            super(itemView);
            mHint = itemView.findViewById(R.id.item_tv_task_info_hint);
            linearLayout = itemView.findViewById(R.id.item_ll_task_info_custom);
            mNumber = itemView.findViewById(R.id.item_tv_task_info_number);
            mStatus = itemView.findViewById(R.id.item_tv_task_info_status);
            mBottom = itemView.findViewById(R.id.item_tv_task_info_bottom);
        }

    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView mNumber, mBeginHint, mEndHint, mStatus;
        LinearLayout linearLayout;
        private int mType;

        public int getType() {
            return mType;
        }


        /**
         * The item view is tagged with its own holder, and mType records the view type it was
         * created for, which onCreateViewHolder always passes as TYPE_CUSTOM.
         */
        public CustomViewHolder(View itemView, int type) {

            super(itemView);
            itemView.setTag(this);
            mType = type;
            mBeginHint = itemView.findViewById(R.id.item_tv_task_info_hint);
            mEndHint = itemView.findViewById(R.id.item_tv_task_info_bottom);
            mNumber = itemView.findViewById(R.id.item_tv_task_info_number);
            mStatus = itemView.findViewById(R.id.item_tv_task_info_status);
            linearLayout = itemView.findViewById(R.id.item_ll_task_info_custom);
        }
    }

    public class LastPageHolder extends RecyclerView.ViewHolder {
        TextView distance;
        TextView tv_task_run_average_pace;
        TextView pace;
        TextView BPM;
        TextView cadence;
        TextView currentPace;
        TextView calorie;
        TextView climb;
        TextView stride;
        public Chronometer time;

        /**
         * Holder for the final page; its chronometer text colour is resolved from the skin
         * resources once, when the holder is built.
         */
        public LastPageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.task_run_result_run_chronometer);
            time.setTextColor(SkinCompatResources.getColor(mContext, R.color.titleColor));

            distance = itemView.findViewById(R.id.tv_task_run_result_standard_km_value);
            tv_task_run_average_pace = itemView.findViewById(R.id.tv_task_run_average_pace);
            pace = itemView.findViewById(R.id.tv_task_run_result_pace);
            BPM = itemView.findViewById(R.id.tv_task_run_result_BPM);
            cadence = itemView.findViewById(R.id.tv_task_run_result_cadence);
            currentPace = itemView.findViewById(R.id.tv_task_run_result_current_pace);
            calorie = itemView.findViewById(R.id.tv_task_run_result_calorie);
            climb = itemView.findViewById(R.id.tv_task_run_result_climb);
            stride = itemView.findViewById(R.id.tv_task_run_result_stride);

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first-page and custom types inflate the same row layout but get different holder
        // classes; only the last page uses its own layout.
        View view;
        switch (viewType) {
            case TYPE_CUSTOM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_recycler, parent, false);
                return new TaskInfoRecyclerViewAdapter.CustomViewHolder(view, viewType);
            case TYPE_FIRST_PAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_recycler, parent, false);
                return new TaskInfoRecyclerViewAdapter.FirstPageHolder(view);

            //底部holder
            case TYPE_LAST_PAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_last_page, parent, false);
                return new TaskInfoRecyclerViewAdapter.LastPageHolder(view);

        }
        // Reached only for a view type outside the three that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        LogUtils.i(TAG, "__LastPageHolder___  onBindViewHolder");
        if (payloads.isEmpty()) {
            LogUtils.i(TAG, "__else___payloads为null");
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, so when RecyclerView delivers several pending
            // payloads together, the later ones are ignored.
            Object payload = payloads.get(0);
            if (payload instanceof Map && holder instanceof LastPageHolder) {
                Map<String, Object> map = (Map<String, Object>) payload;
                //接收数据
                LogUtils.i(TAG, "updateAdapterMap:" + map.toString());
                Iterator<String> iterator = map.keySet().iterator();
                // Only the first key is handled; the map built by setTime holds exactly one entry,
                // so a multi-entry map would lose all but one value.
                if (iterator.hasNext()) {
                    String s = iterator.next();
                    if (s.equals("heartRate")) {
                        // The value must be a boxed Integer, since the cast unboxes it and throws
                        // for any other type.
                        int v = (int) map.get(s);
                        ((LastPageHolder) holder).BPM.setText(String.valueOf(v));
                    } else if (s.equals("position")) {
                        //  下面的为运行数据的信息
                        Position position1 = (Position) map.get(s);
                        // A null Position leaves every figure on the page as it was.
                        if (position1 != null) {
                            LogUtils.i(TAG, "__LastPageHolder___" + position1.toString());

                            ((LastPageHolder) holder).distance.setText(Utils.keepTwo(position1.getDistance() / 1000.0));
                            ((LastPageHolder) holder).tv_task_run_average_pace.setText(Utils.secondsToPace(Utils.paceCal(position1.getDistance(), position1.getTime())));

                            ((LastPageHolder) holder).currentPace.setText(Utils.secondsToPace(position1.getPace()));
                            ((LastPageHolder) holder).stride.setText(Utils.keepZero(position1.getStride()));

                            ((LastPageHolder) holder).cadence.setText(Utils.keepZero(position1.getCadence()));
                            ((LastPageHolder) holder).calorie.setText(Utils.keepOne(position1.getCalories()));
                            ((LastPageHolder) holder).climb.setText(Utils.keepOne(position1.getAscent()));
                            ((LastPageHolder) holder).pace.setText(Utils.secondsToPace(position1.getKilometerPace()));

                            ((LastPageHolder) holder).time.setBase((long) (SystemClock.elapsedRealtime() - position1.getTime() * 1000.0));
                            ((LastPageHolder) holder).time.start();

                        }

                    } else if (s.equals("status")) {
                        int v = (int) map.get(s);
                        if (v == START_STATUS) {

                            LogUtils.i(TAG, "start");
                            // Setting the base to the current elapsed time makes the chronometer
                            // start from 00:00.
                            timeStartFlag = SystemClock.elapsedRealtime();
                            ((LastPageHolder) holder).time.setBase(timeStartFlag);
                            ((LastPageHolder) holder).time.start();
                        } else if (v == RESTART_STATUS) {

                            // The base is moved back by the time recorded at the last pause; for
                            // example, paused after 60000 ms and restarted at elapsed 100000 ms,
                            // the base becomes 40000 and the display resumes at 01:00.
                            timeReStartFlag = SystemClock.elapsedRealtime();
                            ((LastPageHolder) holder).time.setBase(timeReStartFlag - recordingTime);
                            ((LastPageHolder) holder).time.start();

                        } else if (v == PAUSE_STATUS) {

                            ((LastPageHolder) holder).time.stop();
                            timePauseFlag = SystemClock.elapsedRealtime();


                            // Elapsed real time minus the base gives the milliseconds on the
                            // display at this moment; RESTART reads this value back as its offset.
                            recordingTime = timePauseFlag - ((LastPageHolder) holder).time.getBase();

                        } else {

                            ((LastPageHolder) holder).time.stop();
                        }

                    }
                }


            }

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full bind for section pages; the last page has nothing to fill here, because its figures
        // arrive only through payloads.
        LogUtils.i(TAG, "onBindViewHolder___" + position);
        if (holder instanceof FirstPageHolder) {
            final FirstPageHolder firstPageHolder = (FirstPageHolder) holder;
            // Position 0 is bound to the first section, so adapter positions and list indexes line
            // up for every section page.
            SectionViewModel sectionViewModel = list.get(position);
            // Section names containing the rest character are coloured with the secondary colour,
            // all others with the main colour.
            if (sectionViewModel.getName().contains("休")) {
                firstPageHolder.mNumber.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
            } else {
                firstPageHolder.mNumber.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
            }
            firstPageHolder.mNumber.setText(sectionViewModel.getName());
            firstPageHolder.mHint.setText(taskViewModel.getBeginHint());
            // Shows the next section's begin hint, or, on the last section, a note telling the
            // user to swipe up for the overall run summary.
            int index = position + 1;
            if (index < list.size()) {
                firstPageHolder.mBottom.setText("下一阶段任务:" + list.get(index).getBeginHint());
            } else {
                firstPageHolder.mBottom.setText("这是任务的最后一段，继续上拉，看整体跑步情况");
            }
            // Section status 0 reads as not started, 1 as in progress, and any other value as
            // completed; setChildView repeats the same mapping for the label it adds to the
            // container.
            if (sectionViewModel.getStatus() == 0) firstPageHolder.mStatus.setText("未执行");
            else if (sectionViewModel.getStatus() == 1) firstPageHolder.mStatus.setText("执行中");
            else firstPageHolder.mStatus.setText("已完成");
            setChildView(firstPageHolder, sectionViewModel); //动态添加进度view
            LogUtils.i(TAG, "firstPageHolder--->>>>" + sectionViewModel.getTargets());
        } else if (holder instanceof LastPageHolder) {
            //底部holder
        } else {
            // Positions 1 to size-1 index the section list directly.
            SectionViewModel sectionViewModel = list.get(position);
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            customViewHolder.mNumber.setText(String.valueOf(sectionViewModel.getName()));
            customViewHolder.mBeginHint.setText(sectionViewModel.getBeginHint());
            int index = position + 1;
            if (index < list.size()) {
                customViewHolder.mEndHint.setText("下一阶段任务:" + list.get(index).getBeginHint());
            } else {
                customViewHolder.mEndHint.setText("这是任务的最后一段，继续上拉，看整体跑步情况");
            }

            // A fresh status label is built on every bind and placed first in the container.
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Rest sections always show a rest label in the secondary colour, whatever their
            // status; other sections follow the 0, 1 and other status mapping.
            if (!sectionViewModel.getName().contains("休")) {
                if (sectionViewModel.getStatus() == 0) {
                    textView.setTextColor(SkinUtils.getColor(mContext, R.color.textHint));
                    textView.setText("未执行");
                } else if (sectionViewModel.getStatus() == 1) {
                    textView.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                    textView.setText("执行中");
                } else {
                    textView.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
                    textView.setText("已完成");
                }
            } else {
                textView.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
                textView.setText("休息");
            }
            //动态添加进度view
            List<TargetViewModel> targetViewModel = sectionViewModel.getTargets();
            LinearLayout linearLayout = customViewHolder.linearLayout;
            // Recycled holders keep the child views added by an earlier bind, so the container is
            // emptied before it is refilled; without this, rows would pile up.
            linearLayout.removeAllViews();
            linearLayout.addView(textView);
            LogUtils.d(TAG, "打印任务模型内Section模型数据:" + sectionViewModel.toString());
            if (targetViewModel != null && targetViewModel.size() > 0) {
                //添加目标信息
                for (int i = 0; i < targetViewModel.size(); i++) {
                    TargetViewModel targetViewModel1 = targetViewModel.get(i);
                    LogUtils.d(TAG, "打印任务模型内targets数据:" + targetViewModel1.toString());
                    //progressbar布局
                    View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_progress_view, null);
                    // Each target row has zero height and weight 1, so all rows share the
                    // container's height equally.
                    rowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    ProgressBar progressBar = rowView.findViewById(R.id.pb_item_task_info_progress);
                    TextView textView_name = rowView.findViewById(R.id.tv_item_task_info_name);
                    TextView textView_rate = rowView.findViewById(R.id.tv_item_task_info_complete_rate);
                    TextView textView_status = rowView.findViewById(R.id.tv_item_task_info_status);
                    TextView textView_target_value = rowView.findViewById(R.id.tv_item_task_info_target);
                    textView_name.setText(targetViewModel1.getName() + ":" + targetViewModel1.getTarget());
                    textView_rate.setText(targetViewModel1.getCompleteValue());
                    // The right-hand label depends on the target name: distance and pace targets
                    // show their target value with a prefix, time targets show the section's begin
                    // hint, and any other name keeps the layout's own text.
                    if (targetViewModel1.getName().contains("距离")) {
                        textView_target_value.setText("目标距离:" + targetViewModel1.getTarget());
                    } else if (targetViewModel1.getName().contains("配速")) {
                        textView_target_value.setText("目标配速:" + targetViewModel1.getTarget());
                    } else if (targetViewModel1.getName().contains("时间")) {
                        textView_target_value.setText(sectionViewModel.getBeginHint());
                    }
                    //进度条类型：休息
                    if (list.get(position).getBeginHint().contains("休息")) {
                        progressBar.setProgressDrawable(SkinUtils.getDrawable(mContext, R.drawable.custom_progress_rectangle));
                    } else {
                        progressBar.setProgressDrawable(SkinUtils.getDrawable(mContext, R.drawable.distance_progress_rectangle));
                    }
                    progressBar.setMax(100);
                    // The complete rate is scaled to a 0 to 100 bar and truncated; for example,
                    // 0.456 becomes 45.
                    progressBar.setProgress((int) (targetViewModel1.getCompleteRate() * 100));
                    textView_status.setText(targetViewModel1.getEvaluate());
                    linearLayout.setTag(this);
                    linearLayout.addView(rowView);
                }

            }
        }
    }

    /**
     * 对于首页，要将目标显示在LinearLayout上
     */
    private void setChildView(RecyclerView.ViewHolder holder, SectionViewModel sectionViewModel) {
        // Rebuilds the first page's container: a status label first, then one row per target, with
        // nothing added after the label when targets is null.
        if (holder instanceof FirstPageHolder) {
            List<TargetViewModel> targetViewModels = sectionViewModel.getTargets();
            LinearLayout linearLayout = ((FirstPageHolder) holder).linearLayout;
            //每次设置前需要清空原有的view
            linearLayout.removeAllViews();
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (sectionViewModel.getStatus() == 0) {
                textView.setTextColor(SkinUtils.getColor(mContext, R.color.textHint));
                textView.setText("未执行");
            } else if (sectionViewModel.getStatus() == 1) {
                textView.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                textView.setText("执行中");
            } else {
                textView.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
                textView.setText("已完成");
            }
            linearLayout.addView(textView);
            if (targetViewModels == null) {
                return;
            }

            for (int i = 0; i < targetViewModels.size(); i++) {
                // A negative complete rate marks a target with no measurable progress, which gets
                // a plain two-text row instead of a progress bar.
                if (targetViewModels.get(i).getCompleteRate() < 0) {
                    //一般视图
                    View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_first_page, null);
                    rowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    TextView textView_left = rowView.findViewById(R.id.tv_item_task_first_page_left);
                    TextView textView_right = rowView.findViewById(R.id.tv_item_task_first_page_right);
                    textView_left.setText(targetViewModels.get(i).getName() + ":" + targetViewModels.get(i).getTarget());
                    textView_right.setText(targetViewModels.get(i).getEvaluate());
                    linearLayout.addView(rowView);
                } else {
                    //progressbar视图
                    View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_task_info_progress_view, null);
                    rowView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    ProgressBar progressBar = rowView.findViewById(R.id.pb_item_task_info_progress);
                    TextView textView_name = rowView.findViewById(R.id.tv_item_task_info_name);
                    TextView textView_rate = rowView.findViewById(R.id.tv_item_task_info_complete_rate);
                    TextView textView_status = rowView.findViewById(R.id.tv_item_task_info_status);
                    textView_name.setText(targetViewModels.get(i).getName() + ":" + targetViewModels.get(i).getTarget());
                    textView_rate.setText(targetViewModels.get(i).getCompleteValue());
                    // Unlike the custom pages, the first page always uses the distance drawable,
                    // with no rest variant.
                    progressBar.setProgressDrawable(SkinUtils.getDrawable(mContext, R.drawable.distance_progress_rectangle));
                    progressBar.setMax(100);
                    progressBar.setProgress((int) (targetViewModels.get(i).getCompleteRate() * 100));
                    textView_status.setText(targetViewModels.get(i).getEvaluate());
                    linearLayout.setTag(this);
                    linearLayout.addView(rowView);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // One page per section plus the final run-summary page.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so it is always the first page, even if it also equals
        // list.size().
        if (position == 0) return TYPE_FIRST_PAGE;
        else if (position == list.size()) return TYPE_LAST_PAGE;
        else return TYPE_CUSTOM;
    }

    /**
     * 更新具体任务中任务的完成情况
     *
     * @param s        最新版的任务
     * @param position 更新的位置
     */
    public void set(SectionViewModel s, int position) {
        // Replaces the section in place and refreshes both its own page and the first page; when
        // position is 0, that one page is refreshed twice.
        list.set(position, s);
        notifyItemChanged(0);
        notifyItemChanged(position);
    }


    public void setTime(int status) {
        this.status = status;

        // Sends the status as a payload to the last position, list.size(), so only the chronometer
        // branch of the partial bind runs and the page is not rebuilt.
        notifyItemChanged(list.size(), Collections.singletonMap("status", status));
    }

}
