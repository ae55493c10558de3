package com.velmerio.keeprunning.aboveRun;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.adapter.StatisticeRecyclerAdapter;
import com.velmerio.keeprunning.adapter.TaskResultAdapter;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.taskModels.TaskViewModel;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.velmerio.keeprunning.view.MoveRelativeLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.jaygoo.widget.RangeSeekBar;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc    结果页管理
 */
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener,OnMapReadyCallback {
    /**
     * Uses the runtime class, so a subclass logs under its own simple name rather than
     * ResultActivity.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Field initializers run before the framework attaches the base context, so methods on this
     * reference that need a context only work once the activity is attached.
     */
    private Context mContext = this;

    /*---------接口----------*/
    private final int NORMAL_TYPE;  //普通查看结果详情接口

    /*--------TextureMapView----------*/

    private TextureMapView tencent_tmv_result;
    /**
     * Fully qualified because the imported Marker is the Google Maps type; these four fields hold
     * Tencent map markers.
     */
    private com.tencent.tencentmap.mapsdk.maps.model.Marker startMarker, stopMarker;
    private com.tencent.tencentmap.mapsdk.maps.model.Marker tStartMarker, tStopMarker;

    /*--------控件----------*/

    private ImageView iv_result_open, iv_result_map_hide;
    private ImageView iv_result_map_zoom, iv_result_map_model, iv_result_map_kilometre;
    private TextView tv_result_track, tv_result_paces, tv_result_paces_fastest_calorie_info, tv_result_paces_fastest_frequency_info, tv_result_paces_average_calorie_info,
            tv_result_paces_fastest_stride_info, tv_result_paces_average_frequency_info, tv_result_paces_average_stride_info,
            tv_reslut_bottom_run_alldistance_detail,
            tv_altitude_value_ascent, tv_altitude_value_descent, tv_edit_track, tv_result_bottom_run_value_kilometer, tv_result_statistics,
            tv_speed_value_average, tv_speed_value_fast;
    private LineChart cv_result_calorie, cv_result_speed, cv_result_climb, cv_result_stride, cv_result_frequency;
    private TextView tv_result_chart, tv_result_bottom_run_type, tv_result_bottom_run_value,
            tv_result_task;
    private CustomFitViewTextView cftv_result_bottom_date, cftv_result_bottom_username, cftv_result_bottom_run_type_task_detail,
            cftv_result_bottom_first_detail, cftv_result_bottom_last_detail, cftv_result_bottom_alltime_title, cftv_result_bottom_avg_pace_title,
            cftv_result_bottom_alltime, cftv_result_bottom_avg_pace, cftv_result_bottom_first_pace, cftv_result_bottom_last_pace;
    private ImageView iv_result_bottom_qrcode, iv_result_paces_praise, iv_result_paces_comment;
    private TextView tv_result_speed_title, tv_result_stride_title, tv_result_cadence_title;
    private MapView gmv_result_map;
    private RelativeLayout rl_back_btn, rl_more_choose_btn;
    private RelativeLayout layout_result_chart, layout_result_task, layout_result_track, layout_result_paces;
    private ConstraintLayout cl_result_bottom, cl_result_bottom_distance;
    private ImageView iv_result_bottom_head;
    private ProgressDialog dialog;
    private PopupWindow popupWindow;
    private AlertDialog alertDialog;
    private ToggleButton mCodeTaskSwitch;
    private TaskResultAdapter mAdapter;
    private RelativeLayout mCodeTaskView;
    private CardView cv_result_bottom_first_segment, cv_result_bottom_last_segment;
    private ImageView mHeadTaskView, mQRCodeTaskView, iv_edit_track_left_minus, iv_edit_track_right_minus, iv_edit_track_left_add, iv_edit_track_right_add, iv_edit_track_finish;
    private RelativeLayout layout_result_statistics;
    private RecyclerView rv_result_statistics_info;
    private StatisticeRecyclerAdapter mStatisticsAdapter;
    private LinearLayoutManager vLinearLayoutManager;
    private LinearLayout ll_map_model, ll_praise_comment_layout, ll_result_chart_speed, ll_result_chart_stride, ll_result_chart_cadence, ll_result_chart_heart_rate, ll_result_chart_ascent;

    /*--------需要使用到的参数----------*/
    private long runStartTime;
    private Run run;
    private double runType;
    private String runId;
    private int inModel;

    private boolean isInAbroad;
    private double offsetLocation;
    private int kmMarkerStatus;
    private ArrayList<String> kmMarkerTagList;
    /**
     * Each marker list has an offset twin; keep both lists in a pair updated together so they stay
     * the same length.
     */
    private ArrayList<MarkerOptions> markerOptionsList, offsetMarkerOptionsList;//用来存储GPS轨迹线的打点信息
    private ArrayList<MarkerOptions> markerOptionsList_5km, offsetMarkerOptionsList_5km;//用来存储5km标记点的信息
    private ArrayList<MarkerOptions> markerOptionsList_10km, offsetMarkerOptionsList_10km;//用来存储10km标记点的信息

    /**
     * LatLng here is the Tencent model type, so these lists cannot be passed to the Google map
     * without conversion.
     */
    private List<List<LatLng>> pointList, offsetPointList;
    private List<Double> latitudes, longitudes, offsetLatitudes, offsetLongitudes;

    private boolean isRealPolyline;
    private Typeface fangheiTypeface, mingheiTypeface;

    /*----------Google地图相关------------*/
    private Runnable waitGoogleInitRunnable;
    private GoogleMap mGoogleMap;
    /**
     * This is the Tencent UiSettings type from the imports, even though it sits in the Google map
     * section.
     */
    private UiSettings mUiSettings;
    /**
     * These use the imported Google Maps Marker, unlike the Tencent markers declared above.
     */
    private Marker gStartMarker, gStopMarker;
    private List<Fragment> kilometerSegments;
    private List<Position> allPositions, allGPSGoodPositions;

    /*TaskViewModel*/
    private TaskViewModel taskViewModel;

    /*----------Realm--------*/
    private Realm mRealm;


    private int viewType;
    private ArrayList<PaceModel> zoomInDataList, zoomOutDataList;
    /**
     * Final with no initializer, so every constructor must assign it exactly once or the class
     * will not compile.
     */
    private final int TASK_TYPE;//完成任务目标后显示的页面
    private RelativeLayout rl_result_view;
    private int paceMaxNumber;

    /**
     * Package-private and not initialized, so both start at 0 until set.
     */
    int lastXDistance, lastYDistance;
    private NestedScrollView nestScrollView;
    private RecyclerView rv_result_paces, rv_result_task;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Starts false; it marks whether the receiver is currently registered.
     */
    private boolean broadcastReceiverTag;
    /**
     * Same rule as the other final fields: it must be assigned in every constructor before use.
     */
    private final int requestCode_commentDetail;
    private ResultPaceAdapter resultPaceAdapter;
    private boolean isFinish;
    private RangeSeekBar rsb_tract_edit;
    private MoveRelativeLayout rl_track_edit;//地图上方轨迹删除栏
    private View[] mChartView;//用来更新折线图样式

    /*---------标记数值----------*/
    private int bottomCardHeight;

    private boolean isOpenClicked;

    /*---------其他----------*/
    private int openLevel;

    private TencentMap tencentMap;

    private String userId;
    private String shareUrl;
    private LatLngBounds latLngBounds;
    /**
     * The two zoom types must stay distinct values because they select opposite directions.
     */
    private static final int TYPE_ZOOM_IN = 11;
    private static final int TYPE_ZOOM_OUT = 12;
    /**
     * Package-private like the last distances above, and both start at 0.
     */
    int xZoomDistance, yZoomDistance;
    private String action;//用于标记运动结果页的来源，是否来自于好友页面的跑步记录
    private String feedId;//对应的分享Id号
    private SelfInfo friendInfo;//点赞或评分会用
    /**
     * All three flags start false and each must be set before the combined view counts as ready.
     */
    private boolean bgReady, headReady, qrCodeReady;

    private boolean favorite;
    private ArrayList<com.tencent.tencentmap.mapsdk.maps.model.Marker> markers;
    private String url;
    private int sportsType;
    private String runMode;
    private View.OnClickListener popupClickListener;
}
