package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.adapter.TaskResultAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.taskModels.TaskViewModel;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {
    private String TAG = getClass().getSimpleName();

    private Context mContext = ResultActivity.this;

    private Run run;
    private String runId;

    private RecyclerView rv_result_paces,rv_result_task;

    private LinearLayoutManager vLinearLayoutManager;
    private TaskViewModel taskViewModel;
    private TaskResultAdapter mAdapter;

    private RelativeLayout rl_more_choose_btn;


    //Chart变量
    private LineChart cv_result_speed, cv_result_stride, cv_result_frequency, cv_result_climb, cv_result_calorie;
    private TextView tv_result_speed_title, tv_result_stride_title, tv_result_cadence_title;
    private TextView tv_speed_value_fast, tv_speed_value_average;
    private TextView tv_result_paces_fastest_stride_info, tv_result_paces_average_stride_info;
    private TextView tv_result_paces_fastest_frequency_info,tv_result_paces_average_frequency_info;
    private TextView tv_altitude_value_ascent, tv_altitude_value_descent;
    private TextView tv_result_paces_fastest_calorie_info,tv_result_paces_average_calorie_info;
    private View[] mChartView;
    private LinearLayout ll_praise_comment_layout;
    private ImageView iv_result_paces_praise, iv_result_paces_comment;

    //任务视图
    private RelativeLayout mCodeTaskView;
    private ToggleButton mCodeTaskSwitch;
    private ImageView mQRCodeTaskView;
    private ImageView mHeadTaskView;

    //View Control
    private TextView tv_result_task,tv_result_chart,tv_result_track;
    private LatLngBounds latLngBounds;
    private TencentMap tencentMap;

    private Marker startMarker;
    private Marker stopMarker;

    private int kmMarkerStatus = 0;//0:无里程标记点，1：1km里程标记点 2:5km里程标记点 3:10km里程标记点
    private ArrayList<MarkerOptions> markerOptionsList;
    private ArrayList<MarkerOptions> offsetMarkerOptionsList;

    private ArrayList<MarkerOptions> markerOptionsList_5km;
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_5km;

    private ArrayList<MarkerOptions> markerOptionsList_10km;
    private ArrayList<MarkerOptions> offsetMarkerOptionsList_10km;

    private List<List<LatLng>> pointList;
    private List<List<LatLng>> offsetPointList;
    private List<Double> latitudes,longitudes,offsetLatitudes,offsetLongitudes;
    private boolean isRealPolyline;

    private String runMode;
    private int sportsType;



    /**
     * 根据记录点,初始化地图
     * @param pointList
     */
    private void showPolyline(List<List<LatLng>> pointList) {
        // Every earlier polyline and marker is removed first, so repeated calls redraw the route
        // instead of layering copies on top of it.
        tencentMap.clearAllOverlays();
        // The guard checks the fields, but the drawing below uses the parameter. The parameter
        // needs at least one segment, and its first and last segments need at least one point
        // each.
        if (this.pointList.size() != 0||this.offsetPointList.size() != 0) {
            double minLatitude =0;
            double maxLatitude =0;
            double minLongitude =0;
            double maxLongitude =0;
            // The flag picks which coordinate lists set the bounds. The caller is expected to pass
            // the matching point list, so the route and the camera frame line up.
            if (isRealPolyline) {
                // The lists are sorted in place, so they lose their recording order after this
                // call. Only their smallest and largest values are used here. Each chosen list
                // must be non-empty, or get(0) throws.
                Collections.sort(latitudes);
                Collections.sort(longitudes);
                minLatitude = latitudes.get(0);
                maxLatitude = latitudes.get(latitudes.size() - 1);
                minLongitude = longitudes.get(0);
                maxLongitude = longitudes.get(longitudes.size() - 1);
            } else {
                Collections.sort(offsetLatitudes);
                Collections.sort(offsetLongitudes);
                minLatitude = offsetLatitudes.get(0);
                maxLatitude = offsetLatitudes.get(offsetLatitudes.size() - 1);
                minLongitude = offsetLongitudes.get(0);
                maxLongitude = offsetLongitudes.get(offsetLongitudes.size() - 1);
            }
            // Each route piece and each gap connector is drawn 4 dp wide in the main colour.
            float width= Utils.dp2px(mContext,4);
            List<LatLng> prviousPoint = null;
            for (List<LatLng> pointLst : pointList) {
                //将两段间距小于100米的用线连接起来
                if (prviousPoint != null) {
                    // Distance runs from the last point of the previous segment to the first point
                    // of this one.
                    LatLng previous = prviousPoint.get(prviousPoint.size() - 1);
                    LatLng latLng = pointLst.get(0);
                    double displayDistance = TencentLocationUtils.distanceBetween(previous.latitude, previous.longitude, latLng.latitude, latLng.longitude);
                    // A gap under 100 m is drawn as a plain two-point line in the same style, so
                    // the route looks continuous. A gap of 100 m or more stays open.
                    if (displayDistance < 100.0) {
                        List<LatLng> dashLine = new ArrayList<>();
                        dashLine.add(previous);
                        dashLine.add(latLng);
                        PolylineOptions polylineOptions = new PolylineOptions().width(width).color(SkinUtils.getColor(mContext, R.color.mainColor));
                        polylineOptions.addAll(dashLine);
                        selectAddPolyline(polylineOptions);
                    }
                }
                PolylineOptions polylineOptions = new PolylineOptions().width(width).color(SkinUtils.getColor(mContext,R.color.mainColor));
                polylineOptions.addAll(pointLst);
                selectAddPolyline(polylineOptions);
                prviousPoint = pointLst; //保存上一段
            }
            // The start marker goes on the first recorded point and the stop marker on the last
            // point of the last segment.
            List<LatLng> first = pointList.get(0);
            List<LatLng> last = pointList.get(pointList.size() - 1);
            LatLng start = first.get(0);
            LatLng end = last.get(last.size() - 1);

            //add 开始 终点 标记
            View startMarker = LayoutInflater.from(mContext).inflate(R.layout.map_start_stop_marker, null, false);
            ImageView iv_start_stop_marker = startMarker.findViewById(R.id.iv_marker);
            iv_start_stop_marker.setImageResource(R.drawable.ic_start_position);
            MarkerOptions startMarkerOptions = new MarkerOptions();
            startMarkerOptions.position(start);
            startMarkerOptions.icon(BitmapDescriptorFactory.fromView(startMarker));
            startMarkerOptions.draggable(false);
            startMarkerOptions.flat(false);  //camera旋转时是否平贴
            selectAddMarker(startMarkerOptions,"Start");//add start marker

            View stopMarker = LayoutInflater.from(mContext).inflate(R.layout.map_start_stop_marker, null, false);
            ImageView iv_start_stop_marker_stop = stopMarker.findViewById(R.id.iv_marker);
            iv_start_stop_marker_stop.setImageResource(R.drawable.ic_stop_position);
            MarkerOptions stopMarkerOptions = new MarkerOptions();
            stopMarkerOptions.position(end);
            stopMarkerOptions.icon(BitmapDescriptorFactory.fromView(stopMarker));

            // Swim modes always show metres. Other modes show miles when the run's distance style
            // is the mile style, and the friendly length format otherwise.
            String distanceStr;
            if(runMode.equals("Swim")||runMode.equals("IndoorSwim")){
                distanceStr =Utils.keepZero(run.getStatistics().getDistance())+"米";
            }else {
                distanceStr = run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE) ? Utils.getMile(run.getStatistics().getDistance()) + "英里" : Utils.getFriendlyLength(run.getStatistics().getDistance());
            }

            String timeStr = Utils.secondsToString(run.getStatistics().getTime());

            String paceStr;
            // Pace follows the same rule: swim pace for swim modes, per-mile pace for the mile
            // style, and the stored average pace otherwise.
            if(runMode.equals("Swim")||runMode.equals("IndoorSwim")){
                paceStr=Utils.secondsToPace(Utils.swimPace(run.getStatistics().getAveragePace()));
            }else {
                paceStr = run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE) ? Utils.secondsToPace(Utils.milePace(run.getStatistics().getAveragePace())) : Utils.secondsToPace(run.getStatistics().getAveragePace());
            }

            String resultStr = "距离：" + distanceStr;
            resultStr += "，用时：" + timeStr;

            resultStr += "，平均配速：" + paceStr;

            startMarkerOptions.draggable(false);
            startMarkerOptions.flat(false);
            this.stopMarker = tencentMap.addMarker(stopMarkerOptions);
            selectAddMarker(stopMarkerOptions,"Stop");//add stop marker
            //计算边界的西南角和东北角
            LatLng southWest = new LatLng(minLatitude, minLongitude);
            // South-west comes from the minimum latitude and longitude, north-east from the
            // maximum.
            LatLng northEast = new LatLng(maxLatitude, maxLongitude);

            //setboundsRect
            latLngBounds = new LatLngBounds(southWest, northEast);
            // This must come after latLngBounds is assigned just above.
            updateMapBoundsRect();

        }
        // This runs even when there is no route. When the status is 0, no branch matches, so
        // markers keeps whatever it held before.
        if (kmMarkerStatus==1) {
            if (isRealPolyline) {
                // Each status has a real and an offset marker list. The same flag that chose the
                // bounds picks between them.
                markers = tencentMapAddMarkers(markerOptionsList);
            } else {
                markers = tencentMapAddMarkers(offsetMarkerOptionsList);
            }
        }else if (kmMarkerStatus==2){
            if (isRealPolyline) {
                markers = tencentMapAddMarkers(markerOptionsList_5km);
            } else {
                markers = tencentMapAddMarkers(offsetMarkerOptionsList_5km);
            }
        }else if (kmMarkerStatus==3){
            if (isRealPolyline) {
                markers = tencentMapAddMarkers(markerOptionsList_10km);
            } else {
                markers = tencentMapAddMarkers(offsetMarkerOptionsList_10km);
            }
        }
    }

    /**
     * The result is never null. When the map is not ready yet, it is an empty list and nothing is
     * added.
     */
    private ArrayList<Marker> tencentMapAddMarkers(ArrayList<MarkerOptions> arrayList) {
        ArrayList<Marker> markers = new ArrayList<>();
        if (tencentMap != null) {
            arrayList.forEach(new Consumer<MarkerOptions>() {
                @Override
                public void accept(MarkerOptions markerOptions) {
                    markers.add(tencentMap.addMarker(markerOptions));
                }
            });
        }
        return markers;
    }
    private ArrayList<Marker> markers;

    @Override
    public void onMapClick(LatLng latLng) {
        if(stopMarker!=null) {
            stopMarker.hideInfoWindow();
        }
        if(startMarker!=null) {
            startMarker.hideInfoWindow();
        }
        for(Marker marker:markers){
            marker.hideInfoWindow();
        }
    }

    private void setViewShowOrHidden(){
        LogUtils.i(TAG,"run.getUserId():"+run.getUserId()+"--run.getId()："+run.getId()+"--runMode:"+run.getRunMode());
        // Only the user's own record gets the chart tab and the more button. Other users' records
        // skip straight to view 1.
        if(run.getUserId().equals(AppConfig.USER_ID)){
            //如果跑步记录是由用户产生的，则显示
            if(runMode.equals("Indoor")){
                //如果是室内跑步，则不显示轨迹
                tv_result_track.setVisibility(View.GONE);
                choiceViewVisible(1);
            }else {
                tv_result_track.setVisibility(View.VISIBLE);
                choiceViewVisible(0);
            }
            rl_more_choose_btn.setVisibility(View.VISIBLE);

        }else {
            tv_result_chart.setVisibility(View.GONE);
            choiceViewVisible(1);
            rl_more_choose_btn.setVisibility(View.INVISIBLE);
        }
        runId=run.getId();
        // This check comes after the visibility set above, so a record with an empty id always
        // hides the more button, even for the owner.
        if("".equals(runId)){
            //如果没有运动id，则隐藏更多按钮
            rl_more_choose_btn.setVisibility(View.INVISIBLE);
        }
        //check sportsType
        if(sportsType==0){
            tv_result_task.setVisibility(View.VISIBLE);
            Task task=run.getRunTask();
            taskViewModel =new TaskViewModel();
            taskViewModel.configWithTask(task);
        }else {
            tv_result_task.setVisibility(View.GONE);
        }

    }

    /**
     * The adapter reads taskViewModel, so this has to run after setViewShowOrHidden has built it.
     */
    private void initTaskData() {
        vLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_result_task.setLayoutManager(vLinearLayoutManager);
        mAdapter = new TaskResultAdapter(mContext,taskViewModel);
        rv_result_task.setAdapter(mAdapter);
    }

    /**
     * Touch, drag and horizontal scaling are all off, so the chart is display-only. The x
     * animation runs for 2000 ms.
     */
    private void initChartTppe(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false); //关闭描述
        lineChart.setTouchEnabled(false); //不可触摸
        lineChart.setDragEnabled(false); //不可拖动
        lineChart.setScaleXEnabled(false);

        lineChart.animateX(2000);
    }

    private void initLineDataSet(LineChart lineChart, ArrayList<Entry> arrayList) {
        // If the chart already has data, only the values of its first data set are swapped. Style
        // and fill are set only on the first call, and the notify calls make the chart redraw.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(arrayList);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set;
            set = new LineDataSet(arrayList, "");
            set.setDrawIcons(false);
            set.setDrawValues(false); //不画数值
            set.setDrawCircles(false); //不画点
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //曲线
            set.setLineWidth(1f);
            set.setFormLineWidth(1f);
            // The dash pattern of 10 on and 5 off applies only to the legend form, and the legend
            // is disabled below.
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);
            set.setDrawFilled(true);  //set fill
            Drawable drawable;
            // The fill is chosen by the chart's view id. Any chart not listed, such as the calorie
            // chart, falls back to the default fill.
            switch (lineChart.getId()) {
                case R.id.cv_result_speed: {
                    drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade_red);
                    break;
                }
                case R.id.cv_result_stride: {
                    drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade_yellow);
                    break;
                }
                case R.id.cv_result_frequency: {
                    drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade_green);
                    break;
                }
                case R.id.cv_result_climb: {
                    drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade_purple);
                    break;
                }
                default:
                    drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                    break;
            }
            set.setFillDrawable(drawable);

            ArrayList<ILineDataSet> dataSetList = new ArrayList<>();
            dataSetList.add(set);
            lineChart.setData(new LineData(dataSetList));
        }

        // The extra 25 on the right leaves room for the last x label so it is not cut off.
        lineChart.setExtraRightOffset(25); //right edge display
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);   //不画竖线
        // Forcing 5 labels spreads them evenly from the first to the last x value. They need not
        // land on sample points.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(SkinUtils.getColor(mContext,R.color.titleColor));

        //set xLAbel to time
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are seconds from the start of the run, shown as time text.
                return Utils.secondsToString(value);
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false); //不画横线
        leftAxis.setTextColor(SkinUtils.getColor(mContext,R.color.titleColor));  //left axis font color
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    private void initTaskView() {
        rv_result_task = findViewById(R.id.rv_result_task);
        mCodeTaskSwitch = findViewById(R.id.tb_qrcode_result_task);
        mQRCodeTaskView = findViewById(R.id.iv_result_qrcode_task);
        mHeadTaskView = findViewById(R.id.iv_result_head_task);
        mCodeTaskView = findViewById(R.id.rl_qrcode_result_task);
    }



    private void initChartView() {
        // The index order is speed, stride, cadence, heart rate, ascent. Code that shows or hides
        // these views by index depends on it.
        mChartView = new View[5];
        mChartView[0] = findViewById(R.id.ll_result_chart_speed);
        mChartView[1] = findViewById(R.id.ll_result_chart_stride);
        mChartView[2] = findViewById(R.id.ll_result_chart_cadence);
        mChartView[3] = findViewById(R.id.ll_result_chart_heart_rate);
        mChartView[4] = findViewById(R.id.ll_result_chart_ascent);

        tv_result_speed_title = findViewById(R.id.tv_result_speed_title);
        tv_result_stride_title = findViewById(R.id.tv_result_stride_title);
        tv_result_cadence_title = findViewById(R.id.tv_result_cadence_title);

        tv_speed_value_fast = findViewById(R.id.tv_speed_value_fast);
        tv_speed_value_average = findViewById(R.id.tv_speed_value_average);

        tv_result_paces_fastest_stride_info = findViewById(R.id.tv_result_paces_fastest_stride_info);
        tv_result_paces_average_stride_info = findViewById(R.id.tv_result_paces_average_stride_info);

        tv_result_paces_fastest_frequency_info = findViewById(R.id.tv_result_paces_fastest_frequency_info);
        tv_result_paces_average_frequency_info = findViewById(R.id.tv_result_paces_average_frequency_info);

        tv_altitude_value_ascent = findViewById(R.id.tv_altitude_value_ascent);
        tv_altitude_value_descent = findViewById(R.id.tv_altitude_value_descent);

        tv_result_paces_fastest_calorie_info = findViewById(R.id.tv_result_paces_fastest_calorie_info);
        tv_result_paces_average_calorie_info = findViewById(R.id.tv_result_paces_average_calorie_info);

        cv_result_speed = findViewById(R.id.cv_result_speed);
        cv_result_stride = findViewById(R.id.cv_result_stride);
        cv_result_frequency = findViewById(R.id.cv_result_frequency);
        cv_result_climb = findViewById(R.id.cv_result_climb);
        cv_result_calorie = findViewById(R.id.cv_result_calorie);
    }

    private void initPacesView() {
        iv_result_paces_praise = findViewById(R.id.iv_result_paces_praise);
        iv_result_paces_comment = findViewById(R.id.iv_result_paces_comment);
        ll_praise_comment_layout = findViewById(R.id.ll_praise_comment_layout);
        rv_result_paces = findViewById(R.id.rv_result_paces);
    }

}
