package com.velmerio.keeprunning.aboveRun;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.adapter.StatisticeRecyclerAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.PathUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Result screen for one recorded run, with a map, a pace list and detail charts.
 */
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private ArrayList<String> kmMarkerTagList;
    private ArrayList<MarkerOptions> markerOptionsList;
    /**
     * These lists run parallel to markerOptionsList: the same markers with longitude shifted by
     * offsetLocation.
     */
    private ArrayList<MarkerOptions> offsetMarkerOptionsList;
    /**
     * Holds only every 5th kilometre. The _10km lists hold only every 10th.
     */
    private ArrayList<MarkerOptions> markerOptionsList_5km;
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_5km;
    private ArrayList<MarkerOptions> markerOptionsList_10km;
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_10km;
    private List<Fragment> kilometerSegments;
    private List<Position> allPositions;
    private int sportsType;
    private String runMode;
    private ArrayList<PaceModel> zoomOutDataList;
    private ArrayList<PaceModel> zoomInDataList;
    /**
     * 1-based kilometre with the lowest average pace, and 0 when there are no segments.
     */
    private int paceMaxNumber;

    /**
     * Binds a finished run to the result screen: pace list, statistics, kilometre markers and the
     * speed, stride, cadence, altitude and heart-rate charts. initRunInfo must run first, since
     * run and the position lists are read right after.
     */
    private void displayRunInfo() {
        initRunInfo();
        //配速
        resultPaceAdapter = new ResultPaceAdapter(mContext, run);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_result_paces.setLayoutManager(linearLayoutManager);
        rv_result_paces.setAdapter(resultPaceAdapter);
        //运动信息
        mStatisticsAdapter = new StatisticeRecyclerAdapter(mContext, run, friendInfo);
        LinearLayoutManager statisticsManager = new LinearLayoutManager(ResultActivity.this);
        statisticsManager.setOrientation(RecyclerView.VERTICAL);
        rv_result_statistics_info.setLayoutManager(statisticsManager);
        rv_result_statistics_info.setAdapter(mStatisticsAdapter);
        getUserInfo();
        getFeedId();
        //底部按钮
        cftv_result_bottom_date.setText(Utils.setTimeFormat(run.getStartTime(), "yyyy年MM月dd日  HH:mm"));
        initResultBottom(run);
        Statistics statistics = run.getStatistics();
        double totalDistance = statistics.getDistance();
        LogUtils.i(TAG, "displayRunInfo: 跑步总距离_" + totalDistance);
        // The tags are appended, not reset, so this list grows each time the method runs. "5" and
        // "10" are added only when the run has enough kilometres.
        kmMarkerTagList.add("起始");
        kmMarkerTagList.add("公里");
        // With no segments, no markers are built and paceMaxNumber keeps its previous value, 0 by
        // default.
        if (kilometerSegments != null && kilometerSegments.size() != 0) {
            for (int i = 0; i < kilometerSegments.size(); i++) {
                Position stopPosition = kilometerSegments.get(i).getStopPosition();
                Statistics segmentStatistics = kilometerSegments.get(i).getStatistics();
                String ave_Pace = Utils.secondsToPace(segmentStatistics.getAveragePace());
                String formatRunningTime = Utils.secondsToString(segmentStatistics.getTime());

                MarkerOptions markerOptions = new MarkerOptions();
                // Positions are stored as WGS-84 and converted to GCJ-02 before they are placed on
                // the Tencent map.
                LatLng kmLtLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(stopPosition.getLatitude(), stopPosition.getLongitude());
                markerOptions.position(kmLtLng);
                markerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                markerOptionsList.add(markerOptions);

                MarkerOptions offsetMarkerOptions = new MarkerOptions();
                // This marker is a copy of the one above, with its longitude shifted by
                // offsetLocation degrees. Title, snippet and icon match.
                offsetMarkerOptions.position(new LatLng(kmLtLng.latitude, kmLtLng.longitude + offsetLocation));
                offsetMarkerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                offsetMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                offsetMarkerOptionsList.add(offsetMarkerOptions);
            }

            // This needs more than 5 segments, so a run of exactly 5 km gets no "5" tag. Index 4
            // is the 5th kilometre. With 12 segments, markers go at km 5 and 10.
            if (kilometerSegments.size() > 5) {
                kmMarkerTagList.add("5");
                for (int i = 4; i < kilometerSegments.size(); i += 5) {
                    Position stopPosition = kilometerSegments.get(i).getStopPosition();
                    Statistics segmentStatistics = kilometerSegments.get(i).getStatistics();
                    String ave_Pace = Utils.secondsToPace(segmentStatistics.getAveragePace());
                    String formatRunningTime = Utils.secondsToString(segmentStatistics.getTime());

                    MarkerOptions markerOptions = new MarkerOptions();
                    LatLng kmLtLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(stopPosition.getLatitude(), stopPosition.getLongitude());
                    markerOptions.position(kmLtLng);
                    markerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                    markerOptionsList_5km.add(markerOptions);

                    MarkerOptions offsetMarkerOptions = new MarkerOptions();
                    offsetMarkerOptions.position(new LatLng(kmLtLng.latitude, kmLtLng.longitude + offsetLocation));
                    offsetMarkerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                    offsetMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf((i + 1)))));
                    offsetMarkerOptionsList_5km.add(offsetMarkerOptions);
                }
            }

            if (kilometerSegments.size() > 10) {
                kmMarkerTagList.add("10");
                // Starting at index 9 and stepping by 10 puts markers at km 10, 20 and so on. For
                // example, 23 segments give km 10 and 20.
                for (int i = 9; i < kilometerSegments.size(); i += 10) {
                    Position stopPosition = kilometerSegments.get(i).getStopPosition();
                    Statistics segmentStatistics = kilometerSegments.get(i).getStatistics();
                    String ave_Pace = Utils.secondsToPace(segmentStatistics.getAveragePace());
                    String formatRunningTime = Utils.secondsToString(segmentStatistics.getTime());

                    MarkerOptions markerOptions = new MarkerOptions();
                    LatLng kmLtLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(stopPosition.getLatitude(), stopPosition.getLongitude());
                    markerOptions.position(kmLtLng);
                    markerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                    markerOptionsList_10km.add(markerOptions);

                    MarkerOptions offsetMarkerOptions = new MarkerOptions();
                    offsetMarkerOptions.position(new LatLng(kmLtLng.latitude, kmLtLng.longitude + offsetLocation));
                    offsetMarkerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                    offsetMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                    offsetMarkerOptionsList_10km.add(offsetMarkerOptions);
                }
            }
            // The pace search uses <=, so on a tie the later kilometre wins. For paces 300, 290,
            // 290 the result is paceMaxNumber = 3, 1-based.
            double minKmPace = kilometerSegments.get(0).getStatistics().getAveragePace();
            for (int i = 0; i < kilometerSegments.size(); i++) {
                double kmAvgPace = kilometerSegments.get(i).getStatistics().getAveragePace();
                if (kmAvgPace <= minKmPace) {
                    minKmPace = kmAvgPace;
                    paceMaxNumber = i + 1;
                }
            }
        }

        zoomInDataList = getZoomInData(run);
        zoomOutDataList = getZoomOutData(run);
        LogUtils.i(TAG, "displayRunInfo:所传数据放大图数据源 " + zoomInDataList.size());
        LogUtils.i(TAG, "displayRunInfo:所传数据缩小图数据源 " + zoomOutDataList.size());
        LogUtils.i(TAG, "displayRunInfo:所传数据展示类型 " + viewType);
        LogUtils.i(TAG, "displayRunInfo:所传数据最快配速在第 " + paceMaxNumber + "公里");
        //22公里及以上默认显示缩小图(12)，否则显示放大图(11)
        if (totalDistance >= (22 * 1000)) {
            viewType = 12;
            resultPaceAdapter.changedAll(zoomOutDataList, run);
        } else {
            viewType = 11;
            resultPaceAdapter.changedAll(zoomInDataList, run);
        }
        //配速手势
        rv_result_paces.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int pointerCount = event.getPointerCount();
                int action = event.getAction();
                if (pointerCount == 2) {
                    int xDistance = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int yDistance = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    // A zero last distance means no baseline yet, so the first two-finger sample
                    // only records the spread. Later samples add the change in finger spread to
                    // the running total.
                    if (lastXDistance != 0)
                        xZoomDistance += xDistance - lastXDistance;
                    lastXDistance = xDistance;

                    if (lastYDistance != 0)
                        yZoomDistance += yDistance - lastYDistance;
                    lastYDistance = yDistance;
                }
                // The net spread change since the last reset decides the action. More than +100 px
                // on either axis zooms in and is checked first. Less than -100 px zooms out.
                // Anything in between does nothing.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (xZoomDistance > 100 || yZoomDistance > 100) {
                        // && binds tighter than ||, so this reads as (interval task on a run or
                        // type 9) OR already zoomed in. Interval-task runs therefore never switch
                        // view by pinching.
                        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9) || viewType == 11) {
                            //不执行动作
                        } else {
                            //放大操作
                            viewType = 11;
                            resultPaceAdapter.changedAll(zoomInDataList, run);
                        }
                    } else if (xZoomDistance < -100 || yZoomDistance < -100) {
                        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9) || viewType == 12) {
                        } else {
                            //缩小操作
                            viewType = 12;
                            resultPaceAdapter.changedAll(zoomOutDataList, run);
                        }
                    }
                    // Reset after every finger lift so the next pinch starts from a fresh baseline
                    // instead of adding to the previous one.
                    lastXDistance = 0;
                    xZoomDistance = 0;
                    lastYDistance = 0;
                    yZoomDistance = 0;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });

        boolean isTask = false;
        List<Fragment> validKilometers = new ArrayList<>();
        // The same interval-task test as the pinch handler. It switches the charts below to
        // per-segment windows and task averages.
        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9)) {
            isTask = true;
            for (int k = 0; k < run.getTaskSegments().size(); k++) {
                // The k < size check guards against more task segments than sections. Only
                // segments whose section has a positive distance target go into the charts.
                if (k < run.getRunTask().getSections().size() && run.getRunTask().getSections().get(k).getTarget().getDistance() > 0) {
                    validKilometers.add(run.getTaskSegments().get(k));
                }
            }
            // Only when the task's overall stride is not positive, fill in pace, stride and
            // cadence from the even-indexed sections with a positive pace. For paces 300, 310, 320
            // on sections 0, 2 and 4, the average pace is 310. This writes into run, so the task
            // thresholds below use it.
            if (!(run.getRunTask().getCompletionValue().getAverageStride() > 0)) {
                double validCount = 0.0;
                double pace = 0.0;
                double stride = 0.0;
                double frequency = 0.0;
                for (int h = 0; h < run.getRunTask().getSections().size(); h++) {
                    if (h % 2 == 0 && run.getRunTask().getSections().get(h).getCompletionValue().getAveragePace() > 0) {
                        pace = pace + run.getRunTask().getSections().get(h).getCompletionValue().getAveragePace();
                        stride = stride + run.getRunTask().getSections().get(h).getCompletionValue().getAverageStride();
                        frequency = frequency + run.getRunTask().getSections().get(h).getCompletionValue().getAverageCadence();
                        validCount = validCount + 1;
                    }
                }
                if (validCount > 0) {
                    run.getRunTask().getCompletionValue().setAveragePace(pace / validCount);
                    run.getRunTask().getCompletionValue().setAverageStride(stride / validCount);
                    run.getRunTask().getCompletionValue().setAverageCadence(frequency / validCount);
                }
            }
        }
        new Fragment();
        // Charts are built only with more than 20 positions. Otherwise all five chart views are
        // hidden.
        if (allPositions.size() > 20) {
            ArrayList<Float> timeList = new ArrayList<>();
            ArrayList<Float> strideXlist = new ArrayList<>();
            ArrayList<Float> frequencyXlist = new ArrayList<>();
            ArrayList<Float> strideList = new ArrayList<>();
            ArrayList<Float> frequencyList = new ArrayList<>();
            ArrayList<Float> calorieList = new ArrayList<>();
            ArrayList<Float> climbList = new ArrayList<>();
            ArrayList<Float> speedXlist = new ArrayList<>();
            ArrayList<Float> speedList = new ArrayList<>();

            int kmIndex = 0;
            int kmStartIndex = 0;
            boolean isKm = false;
            for (int i = 0; i < allPositions.size(); i++) {

                float timeX = (float) allPositions.get(i).getTime();

                float ave_pace = (float) statistics.getAveragePace();
                float ave_stride = (float) statistics.getAverageStride();
                float ave_frequency = (float) statistics.getAverageCadence();
                float heartrate;
                float climb;
                // Heart rate and altitude are trailing 5-point means over positions i-4..i. For
                // example, 150, 152, 154, 156, 158 gives 154. The first five positions plot 0.
                if (i >= 5) {
                    float heartrateItem = 0f;
                    float climbItem = 0f;
                    for (int d = 0; d < 5; d++) {
                        heartrateItem = heartrateItem + (float) allPositions.get(i - d).getHeartRate();
                        climbItem = climbItem + (float) allPositions.get(i - d).getAltitude();
                    }
                    heartrate = heartrateItem / (float) 5;
                    climb = climbItem / (float) 5;
                } else {
                    heartrate = 0f;
                    climb = 0f;
                }

                double distanceTime;
                float strideItem;
                float frequencyItem;
                float speedItem;

                // These three lists get one entry per position, so they stay index-aligned with
                // timeList. The filtered series keep their own x lists instead.
                timeList.add(timeX);
                calorieList.add(heartrate);
                climbList.add(climb);
                if (isTask) {
                    if (kmIndex < validKilometers.size()) {
                        // This assumes positions and validKilometers are both in time order. A
                        // position inside the current segment's start–stop time window opens it.
                        // The first position outside after being inside advances kmIndex. Once
                        // kmIndex passes the last segment, isKm stays false.
                        if (allPositions.get(i).getTime() >= validKilometers.get(kmIndex).getStartPosition().getTime() && allPositions.get(i).getTime() <= validKilometers.get(kmIndex).getStopPosition().getTime()) {
                            if (!isKm) {
                                kmStartIndex = i;
                                isKm = true;
                            }
                        } else {
                            if (isKm) {
                                kmIndex = kmIndex + 1;
                            }
                            isKm = false;
                        }
                    }
                    float task_ave_speed = (float) run.getRunTask().getCompletionValue().getAveragePace();
                    float task_ave_stride = (float) run.getRunTask().getCompletionValue().getAverageStride();
                    float task_ave_frequency = (float) run.getRunTask().getCompletionValue().getAverageCadence();
                    if (isKm) {
                        // The window is 4 positions back, and only once at least 4 positions into
                        // the segment, so it never reaches back before the segment start.
                        // distanceTime holds the distance delta and distanceItem the time delta.
                        if (i - kmStartIndex >= 4) {
                            //以前四个位置为窗口计算
                            distanceTime = allPositions.get(i).getDistance() - allPositions.get(i - 4).getDistance();
                            double distanceItem = allPositions.get(i).getTime() - allPositions.get(i - 4).getTime();
                            double stepCountItem = allPositions.get(i).getSteps() - allPositions.get(i - 4).getSteps();

                            strideItem = (float) Utils.strideCal(distanceTime, stepCountItem);
                            frequencyItem = (float) Utils.cadenceCal(stepCountItem, distanceItem);
                            speedItem = (float) Utils.paceCal(distanceTime, distanceItem);

                            // An outlier is dropped rather than plotted as zero. With an average
                            // stride of 100, only values under 120 are kept, and never above 250.
                            if (strideItem <= 250 && strideItem < task_ave_stride * 1.2) {
                                strideXlist.add(timeX);
                                strideList.add(strideItem);
                            }
                            if (frequencyItem <= 250 && frequencyItem < task_ave_frequency * 1.2) {
                                frequencyXlist.add(timeX);
                                frequencyList.add(frequencyItem);
                            }
                            if (Utils.isRun(run.getType())) {
                                // A point is kept only if it is above 150 and above 0.8× the
                                // average. With an average of 300, it must exceed 240. For mile
                                // distances, the position's own pace replaces the windowed value.
                                if (speedItem > 150 && speedItem > (task_ave_speed * 0.8)) {
                                    if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                        speedItem = (float) Utils.milePace(allPositions.get(i).getPace());
                                    }
                                    speedXlist.add(timeX);
                                    speedList.add(speedItem);
                                }
                            } else {
                                if (speedItem > 15) {
                                    if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                        speedItem = (float) Utils.milePace(allPositions.get(i).getPace());
                                    }
                                    speedXlist.add(timeX);
                                    speedList.add(speedItem);
                                }
                            }
                        }
                    } else {
                        speedXlist.add(timeX);
                        speedList.add(0f);

                        frequencyXlist.add(timeX);
                        frequencyList.add(0f);

                        strideXlist.add(timeX);
                        strideList.add(0f);
                    }
                } else {
                    // This uses a 19-position window, so the first 19 positions add nothing to the
                    // stride, cadence or speed series.
                    if (i >= 19) {
                        //以前十九个位置为窗口计算
                        distanceTime = allPositions.get(i).getDistance() - allPositions.get(i - 19).getDistance();
                        double distanceItem = allPositions.get(i).getTime() - allPositions.get(i - 19).getTime();
                        double stepCountItem = allPositions.get(i).getSteps() - allPositions.get(i - 19).getSteps();

                        strideItem = (float) Utils.strideCal(distanceTime, stepCountItem);
                        frequencyItem = (float) Utils.cadenceCal(stepCountItem, distanceItem);
                        speedItem = (float) Utils.paceCal(distanceTime, distanceItem);

                        if (strideItem <= 250 && strideItem < ave_stride * 1.2) {
                            strideXlist.add(timeX);
                            strideList.add(strideItem);
                        }
                        if (frequencyItem <= 250 && frequencyItem < ave_frequency * 1.2) {
                            frequencyXlist.add(timeX);
                            frequencyList.add(frequencyItem);
                        }
                        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
                            // For swimming, the thresholds are 90 and 0.9× the average, and the
                            // kept value is replaced by swimPace of the position's pace.
                            if (speedItem > 90 && speedItem > (ave_pace * 0.9)) {
                                speedItem = (float) Utils.swimPace(allPositions.get(i).getPace());
                                speedXlist.add(timeX);
                                speedList.add(speedItem);
                            }
                        } else if (Utils.isRun(run.getType())) {
                            if (speedItem > 150 && speedItem > (ave_pace * 0.8)) {
                                if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                    speedItem = (float) Utils.milePace(allPositions.get(i).getPace());
                                }
                                speedXlist.add(timeX);
                                speedList.add(speedItem);
                            }
                        } else {
                            if (speedItem > 15) {
                                if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                    speedItem = (float) Utils.milePace(allPositions.get(i).getPace());
                                }
                                speedXlist.add(timeX);
                                speedList.add(speedItem);
                            }
                        }
                    }
                }
            }
            if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
                tv_result_speed_title.setText("速度(米/分钟)");
                tv_result_stride_title.setText("划幅(厘米)");
                tv_result_cadence_title.setText("划频(次/分钟)");
            } else {
                if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                    tv_result_speed_title.setText("速度(MPH)");
                    tv_result_stride_title.setText("步幅(厘米)");
                    tv_result_cadence_title.setText("步频(步/分钟)");
                } else {
                    tv_result_speed_title.setText("速度(公里/小时)");
                    tv_result_stride_title.setText("步幅(厘米)");
                    tv_result_cadence_title.setText("步频(步/分钟)");
                }
            }
            if (!Utils.isZero(speedList)) {
                initChartTppe(cv_result_speed);
                ArrayList<Entry> speedLine = new ArrayList<>();
                for (int i = 0; i < speedXlist.size(); i++) {
                    // The series holds paces. Each point is converted to a speed with
                    // speedCal(1000, pace) only when plotted.
                    Entry speedEntry = new Entry(speedXlist.get(i), (float) Utils.speedCal(1000, speedList.get(i)));
                    speedLine.add(speedEntry);
                }
                initLineDataSet(cv_result_speed, speedLine);
                Collections.sort(speedList);
                if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
                    // speedCal(1000, pace) gives km/h here, and ×1000/60 turns it into m/min. For
                    // example, 3 km/h becomes 50 m/min.
                    tv_speed_value_fast.setText(Utils.keepOne((Utils.speedCal(1000, statistics.getPaceMin()) * 1000) / 60));
                    tv_speed_value_average.setText(Utils.keepOne((Utils.speedCal(1000, statistics.getAveragePace()) * 1000) / 60));
                } else {
                    if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                        // The fastest value comes from getPaceMin, the lowest pace, not from the
                        // sorted windowed list.
                        tv_speed_value_fast.setText(Utils.keepOne(Utils.paceToSpeedMPH(statistics.getPaceMin())));
                        tv_speed_value_average.setText(Utils.keepOne(Utils.paceToSpeedMPH(statistics.getAveragePace())));
                    } else {
                        tv_speed_value_fast.setText(Utils.keepOne(Utils.speedCal(1000, statistics.getPaceMin())));
                        tv_speed_value_average.setText(Utils.keepOne(Utils.speedCal(1000, statistics.getAveragePace())));
                    }
                }
            } else {
                // mChartView indices: 0 speed, 1 stride, 2 cadence, 3 heart rate, 4 altitude.
                mChartView[0].setVisibility(View.GONE);
            }
            if (!Utils.isZero(strideList)) {
                initChartTppe(cv_result_stride);
                ArrayList<Entry> strideLine = new ArrayList<>();
                for (int i = 0; i < strideXlist.size(); i++) {
                    Float aFloat = strideList.get(i);
                    Entry strideEntry = new Entry(strideXlist.get(i), aFloat);
                    strideLine.add(strideEntry);
                }
                initLineDataSet(cv_result_stride, strideLine);
                // The sort runs only after the chart entries are built. Sorting earlier would
                // break the pairing of each value with its time in strideXlist. After sorting, the
                // last element is the largest windowed stride.
                Collections.sort(strideList);
                tv_result_paces_fastest_stride_info.setText(Utils.keepZero(strideList.get(strideList.size() - 1)));
                tv_result_paces_average_stride_info.setText(Utils.keepZero(statistics.getAverageStride()));
            } else {
                mChartView[1].setVisibility(View.GONE);
            }
            if (!Utils.isZero(frequencyList)) {
                initChartTppe(cv_result_frequency);
                ArrayList<Entry> frameLine = new ArrayList<>();
                for (int i = 0; i < frequencyXlist.size(); i++) {
                    Float aFloat = frequencyList.get(i);
                    Entry frameEntry = new Entry(frequencyXlist.get(i), aFloat);
                    frameLine.add(frameEntry);
                }
                initLineDataSet(cv_result_frequency, frameLine);
                // Same rule as for stride: sort only after building the entries, then take the
                // last element as the largest cadence.
                Collections.sort(frequencyList);
                tv_result_paces_fastest_frequency_info.setText(Utils.keepZero(frequencyList.get(frequencyList.size() - 1)));
                tv_result_paces_average_frequency_info.setText(Utils.keepZero(statistics.getAverageCadence()));
            } else {
                mChartView[2].setVisibility(View.GONE);
            }
            if (!Utils.isZero(climbList)) {
                initChartTppe(cv_result_climb);
                ArrayList<Entry> climbLine = new ArrayList<>();
                for (int i = 0; i < timeList.size(); i++) {
                    Entry climbEntry = new Entry(timeList.get(i), climbList.get(i));
                    climbLine.add(climbEntry);
                }
                initLineDataSet(cv_result_climb, climbLine);
                tv_altitude_value_ascent.setText(Utils.keepOne(statistics.getAscent()));
                tv_altitude_value_descent.setText(Utils.keepOne(statistics.getDescent()));
            } else {
                mChartView[4].setVisibility(View.GONE);
            }
            // calorieList holds the averaged heart rate, and its chart is hidden when all values
            // are zero.
            if (Utils.isZero(calorieList) || calorieList.isEmpty()) {
                mChartView[3].setVisibility(View.GONE);
            } else {
                initChartTppe(cv_result_calorie);
                ArrayList<Entry> calorieLine = new ArrayList<>();
                for (int i = 0; i < timeList.size(); i++) {
                    Entry calorieEntry = new Entry(timeList.get(i), calorieList.get(i));
                    calorieLine.add(calorieEntry);
                }
                initLineDataSet(cv_result_calorie, calorieLine);
                tv_result_paces_fastest_calorie_info.setText(Utils.keepZero(statistics.getHeartRateMax()));
                tv_result_paces_average_calorie_info.setText(Utils.keepZero(statistics.getAverageHeartRate()));
            }
        } else {
            for (int k = 0; k < 5; k++) {
                mChartView[k].setVisibility(View.GONE);
            }
        }
        if (sportsType == 0) {
            initTaskData();
        }
        // The dialog is dismissed only after all views and charts are bound.
        dialog.dismiss();
    }

    private String action;
    private ProgressDialog dialog;
    private SelfInfo friendInfo;
    private Run run;

    private TextView tv_speed_value_fast;
    private TextView tv_speed_value_average;
    private TextView tv_altitude_value_ascent;
    private TextView tv_altitude_value_descent;
    private TextView tv_result_speed_title;
    private TextView tv_result_stride_title;
    private TextView tv_result_cadence_title;
    private LineChart cv_result_speed, cv_result_stride, cv_result_frequency, cv_result_climb, cv_result_calorie;

    private ResultPaceAdapter resultPaceAdapter;
    private View[] mChartView;
    private StatisticeRecyclerAdapter mStatisticsAdapter;
    private TextView tv_result_paces_fastest_stride_info;
    private TextView tv_result_paces_average_stride_info;
    private TextView tv_result_paces_fastest_frequency_info;
    private TextView tv_result_paces_average_frequency_info;
    private TextView tv_result_paces_fastest_calorie_info;
    private TextView tv_result_paces_average_calorie_info;
    private CustomFitViewTextView cftv_result_bottom_date;
    private RecyclerView rv_result_paces;
    private RecyclerView rv_result_statistics_info;
    private double offsetLocation;

    /**
     * Pinch state is kept across touch events and reset each time a finger lifts.
     */
    int lastXDistance;
    int lastYDistance;
    int xZoomDistance;
    int yZoomDistance;
    /**
     * 11 shows zoomInDataList and 12 shows zoomOutDataList.
     */
    private int viewType;
}
