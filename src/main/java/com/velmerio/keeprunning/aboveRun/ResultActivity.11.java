package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.HpSportLog;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.io.File;
import java.util.ArrayList;

public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;

    private String runMode;
    private String runId;
    private int viewType;

    private Run run;

    private SelfInfo friendInfo;

    /**
     * Renders one run's pace breakdown: a summary head, one row per PaceModel, and a foot with the
     * analysis text and an optional sport log report entry.
     */
    private class ResultPaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int ITEM_HEAD = 1000;
        static final int ITEM_FOOT = 2000;
        static final int ITEM_CONTENT = 3000;
        private ArrayList<PaceModel> mAdapterData;
        private Context mContext;
        private Run mRun;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than head or foot is inflated as a content row.
            if (ITEM_HEAD == viewType) {
                return new ResultPaceHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_head, parent, false));
            } else if (ITEM_FOOT == viewType) {
                return new ResultPaceFootHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_foot, parent, false));
            } else {
                return new ResultPaceContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_content, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ResultPaceHeadHolder) {
                ResultPaceHeadHolder headHolder = (ResultPaceHeadHolder) holder;
                // The column title row is shown only when there is at least one content row.
                if (mAdapterData.size() > 0) {
                    headHolder.rl_content_title.setVisibility(View.VISIBLE);
                } else {
                    headHolder.rl_content_title.setVisibility(View.GONE);
                }
                //头
                if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {//游泳

                    headHolder.cftv_first_half_pace.setText(Utils.secondsToPace(Utils.swimPace(mRun.getFirstHalf().getAveragePace())));
                    headHolder.cftv_first_half_time.setText(Utils.secondsToStringMMSS(mRun.getFirstHalf().getTime()));
                    headHolder.cftv_last_half_pace.setText(Utils.secondsToPace(Utils.swimPace(mRun.getLastHalf().getAveragePace())));
                    headHolder.cftv_last_half_time.setText(Utils.secondsToStringMMSS(mRun.getLastHalf().getTime()));

                    headHolder.tv_averagePace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getAveragePace()));
                    headHolder.tv_fastestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMin()));
                    headHolder.tv_slowestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMax()));
                } else if (runMode.equals("RopeSkipping")) {//跳绳
                    headHolder.cftv_first_half_pace.setText(mRun.getFirstHalf().getSteps() + "个");
                    headHolder.cftv_first_half_time.setText(Utils.secondsToStringMMSS(mRun.getFirstHalf().getTime()));
                    headHolder.cftv_last_half_pace.setText(mRun.getLastHalf().getSteps() + "个");
                    headHolder.cftv_last_half_time.setText(Utils.secondsToStringMMSS(mRun.getLastHalf().getTime()));

                    headHolder.tv_averagePace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getAveragePace()));
                    headHolder.tv_fastestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMin()));
                    headHolder.tv_slowestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMax()));
                } else {
                    // The mile style converts every pace in the head with milePace. Any other
                    // style shows the stored seconds unchanged.
                    if (mRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {//英里
                        headHolder.cftv_first_half_pace.setText(Utils.secondsToPace(Utils.milePace(mRun.getFirstHalf().getAveragePace())));
                        headHolder.cftv_first_half_time.setText(Utils.secondsToStringMMSS(mRun.getFirstHalf().getTime()));
                        headHolder.cftv_last_half_pace.setText(Utils.secondsToPace(Utils.milePace(mRun.getLastHalf().getAveragePace())));
                        headHolder.cftv_last_half_time.setText(Utils.secondsToStringMMSS(mRun.getLastHalf().getTime()));

                        headHolder.tv_averagePace_value.setText(Utils.secondsToPace(Utils.milePace(mRun.getPaceAnalysis().getAveragePace())));
                        headHolder.tv_fastestPace_value.setText(Utils.secondsToPace(Utils.milePace(mRun.getPaceAnalysis().getPaceMin())));
                        headHolder.tv_slowestPace_value.setText(Utils.secondsToPace(Utils.milePace(mRun.getPaceAnalysis().getPaceMax())));
                    } else {
                        headHolder.cftv_first_half_pace.setText(Utils.secondsToPace(mRun.getFirstHalf().getAveragePace()));
                        headHolder.cftv_first_half_time.setText(Utils.secondsToStringMMSS(mRun.getFirstHalf().getTime()));
                        headHolder.cftv_last_half_pace.setText(Utils.secondsToPace(mRun.getLastHalf().getAveragePace()));
                        headHolder.cftv_last_half_time.setText(Utils.secondsToStringMMSS(mRun.getLastHalf().getTime()));

                        headHolder.tv_averagePace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getAveragePace()));
                        headHolder.tv_fastestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMin()));
                        headHolder.tv_slowestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMax()));
                    }
                }

                //加载二维码
                if (friendInfo != null) {
                    headHolder.group_qrCode.setVisibility(View.VISIBLE);
                    // Glide.with throws for a destroyed Activity, so the QR code and portrait are
                    // not loaded once this activity is destroyed.
                    if (!isDestroyed()) {
                        Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getQrCode()).into(headHolder.iv_qrCode);
                        Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall()).into(headHolder.iv_qrCode_portrait);
                    }
                } else {
                    // INVISIBLE keeps the QR group's space in the layout, so the head height does
                    // not change when there is no friend info.
                    headHolder.group_qrCode.setVisibility(View.INVISIBLE);
                }
            } else if (holder instanceof ResultPaceFootHolder) {
                //小惠说
                ResultPaceFootHolder footHolder = (ResultPaceFootHolder) holder;
                footHolder.tv_result_empty_xiaohui_speak.setText(mRun.getPaceAnalysis().getAnalysisString());

                // The zip path is keyed by the start time truncated to int. It reads the
                // activity's `run`, not `mRun`, so both must be non-null here. The same truncated
                // value is passed as runStartTime below.
                String filePath = HpSportLog.Companion.createSportLogTmpDir(VelmerioApplication.getInstance()) + "/" + (int) run.getStartTime() + "-HuiPaoSportLog.zip";
                File logFile = new File(filePath);
                LogUtils.d(TAG, "runStartTime为:" + (int) run.getStartTime() + "filePath:" + filePath + "-fileExists:" + logFile.exists() + "runId:" + runId);
                // The report entry appears only when the log file exists and runId is non-empty.
                // runId must not be null.
                if (logFile.exists() && !runId.equals("")) {//存在就展示
                    footHolder.tv_sport_data_report.setVisibility(View.VISIBLE);
                    footHolder.tv_sport_data_report.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, ReportDetailActivity.class);
                        intent.putExtra("runId", runId);
                        intent.putExtra("runStartTime", String.valueOf((int) run.getStartTime()));
                        intent.putExtra("targetType", "SportLog");
                        startActivity(intent);
                    });
                } else {//不存在就隐藏
                    footHolder.tv_sport_data_report.setVisibility(View.GONE);
                }
            } else {
                ResultPaceContentHolder contentHolder = (ResultPaceContentHolder) holder;
                // This `viewType` is the activity's field, not an adapter parameter, because
                // onBindViewHolder receives none. Rows take this compact layout only while that
                // field equals 12.
                if (viewType == 12) {
                    LogUtils.d(TAG, "mAdapterData--ZOOM_OUT:" + mAdapterData.get(position - 1).toString());
                    // Holders are recycled across layouts. Each branch therefore sets background,
                    // margins, height, text sizes, colors and progress again instead of relying on
                    // the inflated defaults.
                    contentHolder.itemView.setBackgroundResource(R.color.transparent);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(2f));
                    layoutParams.height = DensityUtil.dp2px(18);
                    contentHolder.itemView.setLayoutParams(layoutParams);
                    contentHolder.tv_item_paces_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    String distanceString = mAdapterData.get(position - 1).getDistanceString();
                    LogUtils.d(TAG, "distanceString:" + distanceString);
                    contentHolder.tv_item_paces_distance.setText(distanceString);
                    // Empty and "Best" rows become 10 dp rows with 8 sp text and a histogram bar.
                    // All other rows get a descriptive speed text and an empty bar.
                    if (!distanceString.equals("") && !distanceString.equalsIgnoreCase("Best")) {
                        // Rows labeled 半马 or 全马 show their own total time and average pace taken
                        // from the model.
                        if (distanceString.equals("半马")) {
                            contentHolder.tv_item_paces_speed.setText("半马用时:" + Utils.secondsToString(mAdapterData.get(position - 1).getTime()) + ",平均配速" + Utils.secondsToPace(mAdapterData.get(position - 1).getAveragePace()));
                            contentHolder.tv_item_paces_time.setText(Utils.secondsToString(mAdapterData.get(position - 1).getTime()));
                            contentHolder.pb_item_paces_histogram.setProgress(0);
                            contentHolder.tv_item_paces_speed.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                        } else if (distanceString.equals("全马")) {
                            contentHolder.tv_item_paces_speed.setText("全马用时:" + Utils.secondsToString(mAdapterData.get(position - 1).getTime()) + ",平均配速" + Utils.secondsToPace(mAdapterData.get(position - 1).getAveragePace()));
                            contentHolder.tv_item_paces_time.setText(Utils.secondsToString(mAdapterData.get(position - 1).getTime()));
                            contentHolder.pb_item_paces_histogram.setProgress(0);
                            contentHolder.tv_item_paces_speed.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                        } else {
                            double time = mAdapterData.get(position - 1).getTime();
                            double averagePace = mAdapterData.get(position - 1).getAveragePace();

                            contentHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_result_pace_content);
                            // The interval time is derived as average pace × 5, not read from the
                            // model. An average pace of 300 s shows as 1500 s.
                            contentHolder.tv_item_paces_speed.setText("区间用时:" + Utils.secondsToString(averagePace * 5) + ",平均配速:" + Utils.secondsToPace(averagePace));
                            contentHolder.tv_item_paces_time.setText(Utils.secondsToString(time));
                            contentHolder.pb_item_paces_histogram.setProgress(0);
                            contentHolder.tv_item_paces_speed.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                        }
                    } else {
                        layoutParams.height = DensityUtil.dp2px(10);
                        contentHolder.itemView.setLayoutParams(layoutParams);
                        contentHolder.tv_item_paces_distance.setPadding(0, 0, 0, DensityUtil.dp2px(1f));
                        contentHolder.tv_item_paces_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                        contentHolder.tv_item_paces_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                        contentHolder.tv_item_paces_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

                        contentHolder.tv_item_paces_speed.setText(Utils.secondsToPace(mAdapterData.get(position - 1).getAveragePace()));
                        contentHolder.tv_item_paces_time.setText("");
                        contentHolder.pb_item_paces_histogram.setProgress(getProgress(mAdapterData.get(position - 1).getAveragePace()));
                        contentHolder.tv_item_paces_speed.setTextColor(SkinUtils.getColor(mContext, R.color.btnTextColorSecond));
                    }

                    // Best, 半马 and 全马 labels use the main color; every other label uses the title
                    // color.
                    if (distanceString.equalsIgnoreCase("Best") || distanceString.equals("半马") || distanceString.equals("全马")) {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                    } else {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                    }
                } else {
                    contentHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_result_pace_content);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(2f));
                    layoutParams.height = DensityUtil.dp2px(18);
                    contentHolder.itemView.setLayoutParams(layoutParams);
                    contentHolder.tv_item_paces_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    // "Best" is compared ignoring case, matching the check in the compact branch.
                    if (mAdapterData.get(position - 1).getDistanceString().equalsIgnoreCase("Best")) {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                    } else {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                    }
                    contentHolder.tv_item_paces_distance.setText(mAdapterData.get(position - 1).getDistanceString());
                    contentHolder.tv_item_paces_speed.setText(Utils.secondsToPace(mAdapterData.get(position - 1).getAveragePace()));
                    contentHolder.tv_item_paces_time.setText(Utils.secondsToStringMMSS(mAdapterData.get(position - 1).getTime()));
                    contentHolder.pb_item_paces_histogram.setProgress(getProgress(mAdapterData.get(position - 1).getAveragePace()));
                }

                // The click handler captures the bound position. It stays correct because
                // changedAll rebinds every row.
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaceModel model = mAdapterData.get(position - 1);
                        LogUtils.d(TAG, "onClick--position" + position + "--model:" + model.toString());
                        // getDetailStr must be non-null. A toast is shown only when it has text.
                        if (!model.getDetailStr().isEmpty()) {
                            String contentStr = model.getDetailStr();
                            Utils.toastMessageLong(mContext, contentStr);
                        }
                    }
                });
            }
        }

        public ResultPaceAdapter(Context context, ArrayList<PaceModel> dataList, Run run) {
            mContext = context;
            mAdapterData = dataList;
            mRun = run;
        }

        @Override
        public int getItemCount() {
            // There is one head row, one content row per PaceModel, and one foot row. Content row
            // p shows mAdapterData.get(p - 1). With an empty list the count is 2: the head at 0
            // and the foot at 1.
            return mAdapterData.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the head and position size + 1 is always the foot. Changing
            // either rule breaks the p - 1 indexing used throughout onBindViewHolder.
            if (position == 0) {
                return ITEM_HEAD;
            } else if (position == mAdapterData.size() + 1) {
                return ITEM_FOOT;
            } else {
                return ITEM_CONTENT;
            }
        }

        /**
         * Copies into the adapter's existing list, then rebinds everything. Passing the adapter's
         * own list would empty it before the copy.
         */
        private void changedAll(ArrayList<PaceModel> dataList, Run run) {
            mAdapterData.clear();
            mAdapterData.addAll(dataList);
            this.mRun = run;
            notifyDataSetChanged();
        }

        /**
         * Rebinds only the head, which reads friendInfo and mRun, without touching the content or
         * foot rows.
         */
        private void notifyHeadView() {
            notifyItemChanged(0);
        }

        //自画柱状图--fit
        private int getProgress(double times) {
            double minValue = mRun.getPaceAnalysis().getPaceMin();
            double maxValue = mRun.getPaceAnalysis().getPaceMax();
            LogUtils.i(TAG, "getProgress--paceMax " + maxValue);

            int progress = 0;
            if ((times) > maxValue) {
                progress = 76;
            } else {
                // paceMax is the largest pace value, so paces at the maximum reach the longest
                // in-range bar of 76.
                progress = (int) ((double) (times) / (maxValue) * 90 + 0.5);
                if (progress < 30) {
                    progress = 25;
                } else {
                    progress *= 0.85;
                }
            }
            return progress;
        }

        class ResultPaceHeadHolder extends RecyclerView.ViewHolder {
            CardView cv_pace_first_segment;
            CardView cv_pace_last_segment;
            RelativeLayout rl_content_title;
            TextView tv_averagePace_value;
            TextView tv_fastestPace_value;
            TextView tv_slowestPace_value;
            //分享
            ImageView iv_qrCode;
            ImageView iv_qrCode_portrait;
            Group group_qrCode;

            CustomFitViewTextView cftv_first_half_pace;
            CustomFitViewTextView cftv_first_half_time;
            CustomFitViewTextView cftv_last_half_pace;
            CustomFitViewTextView cftv_last_half_time;

            public ResultPaceHeadHolder(View itemView) {
                super(itemView);
                cv_pace_first_segment = itemView.findViewById(R.id.cv_pace_first_segment);
                cv_pace_last_segment = itemView.findViewById(R.id.cv_pace_last_segment);
                rl_content_title = itemView.findViewById(R.id.rl_content_title);
                tv_averagePace_value = itemView.findViewById(R.id.tv_averagePace_value);
                tv_fastestPace_value = itemView.findViewById(R.id.tv_fastestPace_value);
                tv_slowestPace_value = itemView.findViewById(R.id.tv_slowestPace_value);

                iv_qrCode = itemView.findViewById(R.id.iv_qrCode);
                iv_qrCode_portrait = itemView.findViewById(R.id.iv_qrCode_portrait);
                group_qrCode = itemView.findViewById(R.id.group_qrCode);

                cftv_first_half_pace = itemView.findViewById(R.id.cftv_first_half_pace);
                cftv_first_half_time = itemView.findViewById(R.id.cftv_first_half_time);
                cftv_last_half_pace = itemView.findViewById(R.id.cftv_last_half_pace);
                cftv_last_half_time = itemView.findViewById(R.id.cftv_last_half_time);
            }
        }

        class ResultPaceFootHolder extends RecyclerView.ViewHolder {
            TextView tv_result_empty_xiaohui_speak;
            TextView tv_sport_data_report;

            public ResultPaceFootHolder(View itemView) {
                super(itemView);
                tv_result_empty_xiaohui_speak = itemView.findViewById(R.id.tv_result_empty_xiaohui_speak);
                tv_sport_data_report = itemView.findViewById(R.id.tv_sport_data_report);
            }
        }

        class ResultPaceContentHolder extends RecyclerView.ViewHolder {
            TextView tv_item_paces_distance;//距离
            TextView tv_item_paces_time;//时间
            TextView tv_item_paces_speed;//配速
            ProgressBar pb_item_paces_histogram;//柱状图

            public ResultPaceContentHolder(View itemView) {
                super(itemView);
                tv_item_paces_distance = itemView.findViewById(R.id.tv_item_paces_distance);
                tv_item_paces_time = itemView.findViewById(R.id.tv_item_paces_time);
                tv_item_paces_speed = itemView.findViewById(R.id.tv_item_paces_speed);
                pb_item_paces_histogram = itemView.findViewById(R.id.pb_item_paces_histogram);
            }
        }
    }
}
