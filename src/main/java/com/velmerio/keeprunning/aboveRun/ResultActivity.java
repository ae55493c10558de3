/*
 * Displays one finished workout record and lets the user act on it. The screen has a map track, a
 * pace list, a statistics list, line charts and an optional task list, plus edit, share, privacy
 * and like actions. getRunInfo picks the record from one of three places: the in-memory current
 * run when IsFinish is false, a stored Realm row, or a server request whose result is also stored
 * when it belongs to the signed-in user. onCreate calls initMap before initView, because initView
 * ends in getRunInfo, which for a stored record draws the track at once; initListener comes last
 * because it wires views found in initView. initRunInfo flattens all segment positions into shared
 * lists (allPositions, pointList, offsetPointList and the coordinate lists) that showPolyline, the
 * charts and the trim seek bar read later. displayRunInfo builds the pace rows that
 * ResultPaceAdapter shows in a zoom-in or zoom-out form, chosen by the viewType field.
 */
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.annotation.Nullable;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.ShareBeautyImageActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.TodayXhsBean;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.shehuan.niv.NiceImageView;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.IOException;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.MotionEvent;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.utils.PathUtils;
import com.github.mikephil.charting.data.Entry;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import java.util.Collections;
import android.os.Handler;
import com.velmerio.keeprunning.runModel.Segment;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.SeekBar;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import android.graphics.DashPathEffect;
import androidx.core.content.ContextCompat;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import java.util.function.Consumer;
import com.velmerio.keeprunning.aboveMine.RunCircleDetailActivity;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import java.util.HashMap;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.TypedValue;
import android.view.KeyEvent;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import android.graphics.Canvas;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import android.widget.ProgressBar;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import org.json.JSONArray;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.utils.HpSportLog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import java.io.File;

/**
 * Desc    结果页管理
 * 运动结果Activity
 * 进入时判断是跑步中还是从历史记录点进来的
 * Shows a finished run and its per-item actions. It also takes the upload broadcast for the same
 * run to learn its server id.
*/
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener,OnMapReadyCallback {
    /**
     * Log tag taken from the runtime class's simple name; every LogUtils call in this class passes
     * it.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * The activity itself as a Context, used for inflating, toasts, Glide requests, dialogs and
     * the local broadcast manager.
     */
    private Context mContext = this;

    /*---------接口----------*/
    private final int NORMAL_TYPE = 1;  //普通查看结果详情接口

    /*--------TextureMapView----------*/

    private TextureMapView tencent_tmv_result;
    /**
     * Tencent start and stop markers. selectAddMarker overwrites them on each showPolyline call,
     * and onMapClick hides their info windows.
     */
    private com.tencent.tencentmap.mapsdk.maps.model.Marker startMarker, stopMarker;
    /**
     * Second pair of Tencent markers that selectAddMarker adds from a copied MarkerOptions; they
     * are set only when mGoogleMap is non-null at that moment.
     */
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
    private MapView gmv_result_map;//地图控件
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
    /**
     * The record being shown. It is null until getRunInfo or the requestRunDetail callback fills
     * it, which is why the broadcast receiver checks it before comparing start times.
     */
    private Run run;
    /**
     * Type from the intent extra "type", or -1 when absent; getRunInfo treats -1 as matching any
     * stored type.
     */
    private double runType;
    /**
     * Server id of the record. It is read from the intent, replaced by the upload broadcast, and
     * replaced again by setViewShowOrHidden with run.getId(); an empty value hides the more button
     * and the sport-log report link.
     */
    private String runId;
    /**
     * Set from the inModel field of the server detail response.
     */
    private int inModel;

    /**
     * Chooses the map that takes the track: false draws on the Tencent TextureMapView, true sends
     * polylines, markers and camera moves to the Google MapView instead.
     */
    private boolean isInAbroad = false;
    /**
     * Longitude shift, in degrees, for the offset copy of the track. Math.random() lies in [0, 1),
     * so the value lies in [10, 20); it is drawn once per activity, so all offset lists use the
     * same shift.
     */
    private double offsetLocation = (Math.random() + 1.0) * 10.0;
    /**
     * It cycles modulo kmMarkerTagList.size() in onClick, so levels 2 and 3 are reached only when
     * that list holds three or four tags.
     */
    private int kmMarkerStatus = 0;//0:无里程标记点，1：1km里程标记点 2:5km里程标记点 3:10km里程标记点
    /**
     * Marker level tags. displayRunInfo adds two entries unconditionally, a third when there are
     * more than five kilometre segments and a fourth when there are more than ten; the list size
     * is the modulus for kmMarkerStatus.
     */
    private ArrayList<String> kmMarkerTagList = new ArrayList<>();
    /**
     * One marker per kilometre segment, plus a twin shifted by offsetLocation; showPolyline adds
     * these at marker level 1.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>(), offsetMarkerOptionsList = new ArrayList<>();//用来存储GPS轨迹线的打点信息
    /**
     * Markers for every fifth kilometre and their shifted twins, shown at marker level 2.
     */
    private ArrayList<MarkerOptions> markerOptionsList_5km = new ArrayList<>(), offsetMarkerOptionsList_5km = new ArrayList<>();//用来存储5km标记点的信息
    /**
     * Markers for every tenth kilometre and their shifted twins, shown at marker level 3.
     */
    private ArrayList<MarkerOptions> markerOptionsList_10km = new ArrayList<>(), offsetMarkerOptionsList_10km = new ArrayList<>();//用来存储10km标记点的信息

    /**
     * One LatLng list per segment that has at least one GPS-good fix. Interpolated filler entries
     * make each list the same length as its matching list in editSegmentList, and the trim seek
     * bar relies on that to cut both lists at the same index.
     */
    private List<List<LatLng>> pointList = new ArrayList<>(), offsetPointList = new ArrayList<>();// 画图运动轨迹的坐标点列表
    /**
     * Flat coordinate lists used only to find the map bounds. showPolyline sorts them in place, so
     * after the first draw their order no longer follows the track.
     */
    private List<Double> latitudes = new ArrayList<>(), longitudes = new ArrayList<>(), offsetLatitudes = new ArrayList<>(), offsetLongitudes = new ArrayList<>();

    /**
     * true draws pointList and the real markers; false draws the offset lists. iv_result_map_hide
     * flips it and redraws.
     */
    private boolean isRealPolyline = true;// 绘制运动轨迹还是偏移路线的判断变量
    /**
     * Typefaces for the bottom card's run type and distance texts, loaded from assets in onCreate.
     */
    private Typeface fangheiTypeface, mingheiTypeface;

    /*----------Google地图相关------------*/
    private Runnable waitGoogleInitRunnable;
    /**
     * Set in onMapReady. It is null until the asynchronous map load finishes, so every Google
     * drawing path checks it first.
     */
    private GoogleMap mGoogleMap;
    /**
     * Holds the Tencent UiSettings taken in initMap, even though it sits under the Google heading.
     */
    private UiSettings mUiSettings;
    /**
     * Google-side start and stop markers stored by selectAddMarker.
     */
    private Marker gStartMarker, gStopMarker;
    /**
     * Set from run.getKilometerSegments() in initRunInfo; displayRunInfo reads it for the
     * kilometre markers and the fastest-kilometre index.
     */
    private List<Fragment> kilometerSegments = new ArrayList<>();
    /**
     * allPositions gathers every position of every segment in order. allGPSGoodPositions keeps
     * only fixes with a positive GPS flag and non-zero coordinates. The charts need more than 20
     * entries in the first list, and track trimming needs more than one in the second.
     */
    private List<Position> allPositions = new ArrayList<>(), allGPSGoodPositions = new ArrayList<>();

    /*TaskViewModel*/
    private TaskViewModel taskViewModel;

    /*----------Realm--------*/
    private Realm mRealm;


    /**
     * TYPE_ZOOM_IN shows zoomInDataList and TYPE_ZOOM_OUT shows zoomOutDataList.
     */
    private int viewType = TYPE_ZOOM_IN;
    /**
     * Pace rows built once in displayRunInfo from the whole record; the trim seek bar builds its
     * own lists from the trimmed record.
     */
    private ArrayList<PaceModel> zoomInDataList = new ArrayList<>(), zoomOutDataList = new ArrayList<>();
    private final int TASK_TYPE = 0;//完成任务目标后显示的页面
    /**
     * Root result container, found in onCreate.
     */
    private RelativeLayout rl_result_view;
    /**
     * 1-based number of the fastest kilometre. Ties go to the later kilometre because
     * displayRunInfo compares with <=.
     */
    private int paceMaxNumber = 0;

    /**
     * Package-private, and both start at 0.
     */
    int lastXDistance = 0, lastYDistance = 0;
    /**
     * The bottom sheet. onWindowFocusChanged replaces its layout params and attaches a new
     * BottomSheetBehavior.
     */
    private NestedScrollView nestScrollView;
    private RecyclerView rv_result_paces, rv_result_task;
    /**
     * Matches an upload broadcast to this record by exact double equality of start times. On a
     * match it stores the server id, shows the more button and rebinds the pace list, so the
     * footer's report link can now see a non-empty runId.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean upload = intent.getBooleanExtra("upload", false);
            double startTime = intent.getDoubleExtra("startTime", 0.0);
            // run is still null while a server detail request is pending, so a broadcast that
            // arrives in that window takes the log branch.
            if (run != null && startTime == run.getStartTime()) {
                // set the run id to the result page
                runId = intent.getStringExtra("id");
                rl_more_choose_btn.setVisibility(View.VISIBLE);
                resultPaceAdapter.notifyDataSetChanged();
                LogUtils.d(TAG, "onReceive--runId:" + runId);
            } else {
                LogUtils.d(TAG, "ResultActivity\u4e2d\u7684Run\u6570\u636e\uff0c\u4e0e\u5e7f\u64ad\u4e2d\u4e0a\u4f20\u6210\u529f\u7684Run\u4e0d\u662f\u540c\u4e00\u6761\u6570\u636e--\u5e7f\u64ad\u4e2d\u4e0a\u4f20\u6210\u529f\u7684startTime:" + startTime);
            }
        }
    };
    /**
     * Set once the receiver is registered in onCreate, so onDestroy unregisters only a receiver
     * that was registered.
     */
    private boolean broadcastReceiverTag = false;
    /**
     * Request code for the comment-detail screen; onActivityResult refreshes the like list when it
     * returns.
     */
    private final int requestCode_commentDetail = 2222;
    /**
     * Created in displayRunInfo. The getUserInfo callback, the broadcast receiver and the seek bar
     * listener all call into it after that point.
     */
    private ResultPaceAdapter resultPaceAdapter;
    /**
     * From the IsFinish extra, default true; false means the record is the in-memory
     * CurrentBeanUtils.currentRun and no lookup happens.
     */
    private boolean isFinish;
    /**
     * Dual-thumb bar whose two values are indexes into the flattened edit positions;
     * initRangeSeekBar sets its range.
     */
    private RangeSeekBar rsb_tract_edit;
    /**
     * Container of the trim bar. The popup's route-edit entry fades it in and the finish button
     * fades it out to GONE.
     */
    private MoveRelativeLayout rl_track_edit;//地图上方轨迹删除栏
    /**
     * Chart containers, filled by initChartView: 0 speed, 1 stride, 2 cadence, 3 heart rate, 4
     * ascent. displayRunInfo hides an entry when it has no data.
     */
    private View[] mChartView;//用来更新折线图样式

    /*---------标记数值----------*/
    private int bottomCardHeight = 0;

    /**
     * Starts true to match the initially visible map-mode bar; each open-button click flips it.
     */
    private boolean isOpenClicked = true;// 打开地图模式弹出栏的点击状态，用于判断显示或隐藏

    /*---------其他----------*/
    private int openLevel;

    /**
     * Obtained once in initMap and used by every Tencent drawing and camera call.
     */
    private TencentMap tencentMap;//地图实体

    /**
     * Owner of the record. Clicking the head or QR code opens the owner's profile only when this
     * differs from the signed-in user.
     */
    private String userId;
    /**
     * Not assigned anywhere in this class.
     */
    private String shareUrl;
    /**
     * Bounding box of the whole track, set in showPolyline. It stays null until a track is drawn;
     * the zoom button and updateMapBoundsRect check for that.
     */
    private LatLngBounds latLngBounds;
    private static final int TYPE_ZOOM_IN = 11;
    private static final int TYPE_ZOOM_OUT = 12;
    /**
     * Running change in finger spread, in pixels, during a two-finger gesture on the pace list;
     * both values reset when a finger lifts.
     */
    int xZoomDistance = 0, yZoomDistance = 0;
    /**
     * RunDetail, FriendRunDetail and SharedRunDetail select the load path in getRunInfo;
     * SharedRunDetail also switches url to the share endpoint.
     */
    private String action;//用于标记运动结果页的来源，是否来自于好友页面的跑步记录
    private String feedId;//对应的分享Id号
    private SelfInfo friendInfo;//点赞或评分会用
    /**
     * Each flag is set by one Glide callback during a share. buildShareImg continues only when all
     * three are true, so whichever image finishes last triggers the render.
     */
    private boolean bgReady = false, headReady = false, qrCodeReady = false;

    /**
     * Decides whether the heart click likes or unlikes. Only server responses change it, never the
     * click itself.
     */
    private boolean favorite = false;// 是否点赞这个运动
    /**
     * Kilometre markers currently on the Tencent map. showPolyline replaces the list on each
     * redraw, and onMapClick hides their info windows.
     */
    private ArrayList<com.tencent.tencentmap.mapsdk.maps.model.Marker> markers = new ArrayList<>();
    /**
     * Detail endpoint that requestRunDetail posts to; onCreate swaps it for the share endpoint
     * when the action is SharedRunDetail.
     */
    private String url = ServerUrl.BASE_URL + "/stepCalculation/queryDetailRunningData";
    /**
     * Set in initRunInfo: 1 when the record's task has no sections, 0 otherwise. 0 shows the task
     * tab and makes displayRunInfo build the task list.
     */
    private int sportsType = 1;
    /**
     * Empty until initRunInfo. It then holds Swim, IndoorSwim or RopeSkipping as read from the
     * record, or Indoor or Outdoor derived from the run type; most display branches test it.
     */
    private String runMode = "";
    /**
     * Handles every entry of the more-function popup. The popup is dismissed first, so its dismiss
     * listener restores the window alpha before the action runs.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            if (i == R.id.tv_route_edit) {
                // Fades the trim bar from 0 to 0.8 alpha over 500 ms; setFillAfter keeps it at
                // 0.8, and the end callback makes it VISIBLE.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.8f);
                rl_track_edit.setVisibility(View.INVISIBLE);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_track_edit.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rl_track_edit.startAnimation(alphaAnimation);
            } else if (i == R.id.tv_share) {
                // Reset so that images loaded for an earlier share cannot satisfy buildShareImg.
                bgReady = false;
                headReady = false;
                qrCodeReady = false;
                LoadingDialogUtils.showLoadingDialog(mContext);

                // Title and detail start from generic text, and the checks that follow replace
                // them in order, so a later match wins: distance bands, swim pace, import source,
                // then task.
                String shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21" + Utils.runTypeToString((int) run.getType(), run);
                // A run between 21050 m and 22000 m, or between 42100 m and 44000 m, gets its own
                // title prefix; 21500 m, for example, falls in the first band and 30000 m in
                // neither.
                if (Utils.isRun(run.getType()) && run.getStatistics().getDistance() > 21050.0 && run.getStatistics().getDistance() < 22000.0) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21\u534a\u9a6c" + Utils.runTypeToString((int) run.getType(), run);
                } else if (Utils.isRun(run.getType()) && run.getStatistics().getDistance() > 42100.0 && run.getStatistics().getDistance() < 44000.0) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21\u5168\u9a6c" + Utils.runTypeToString((int) run.getType(), run);
                }
                String shareDetail = "\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(run.getStatistics().getAveragePace());
                // Swims convert the stored average pace with Utils.swimPace before formatting.
                if (run.getRunMode().equals("Swim")) {
                    shareDetail = "\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(Utils.swimPace(run.getStatistics().getAveragePace()));
                }
                // One particular import source replaces the title with wording that includes the
                // app name.
                if (run.getSource().equals("Garmin")) {
                    String appName = getResources().getString(R.string.app_name);
                    shareTitle = "\u6211\u7528" + appName + "\u5bfc\u5165\u4e86\u4e00\u6b21\u4f73\u660e\u8fd0\u52a8\u6570\u636e";
                }
                // A run type with a non-empty task type takes a task title. Interval tasks use the
                // interval summary as detail, and time tasks put the duration first.
                if (Utils.isRun(run.getType()) && !run.getRunTask().getTaskType().equals("")) {
                    shareTitle = "\u6211\u5206\u4eab\u4e86\u4e00\u6b21" + Utils.taskTypeToString(run.getRunTask().getTaskType(), run.getRunTask().getIsSpecial()) + "\u4efb\u52a1\u8bad\u7ec3";
                    if (Utils.isTaskInterval(run.getRunTask())) {
                        shareDetail = Utils.getIntervalTaskInfo(run.getRunTask());
                    } else if (Utils.isTaskTime(run.getRunTask())) {
                        shareDetail = "\u65f6\u957f" + Utils.secondsToStringMMSS(run.getStatistics().getTime()) + ",\u8ddd\u79bb" + Utils.getKMU(run.getStatistics().getDistance()) + ",\u5e73\u5747\u914d\u901f" + Utils.secondsToPace(run.getStatistics().getAveragePace());
                    }
                }

                // The share card is inflated and never attached. Its three images load through
                // Glide, and buildShareImg renders the card once all three are ready.
                View shareWXMiNiView = View.inflate(mContext, R.layout.cl_share_xiaohuishuo_wxmini, null);
                NiceImageView iv_share_xiaohuishuo_background = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_background);
                ImageView iv_share_xiaohuishuo_portrait = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_portrait);
                ImageView iv_share_xiaohuishuo_qrcode = shareWXMiNiView.findViewById(R.id.iv_share_xiaohuishuo_qrcode);
                CustomFitViewTextView tv_share_xiaohuishuo_detail = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_detail);

                CustomFitViewTextView tv_share_xiaohuishuo_describe = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_describe);
                TextView tv_share_xiaohuishuo = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo);
                TextView tv_share_xiaohuishuo_rundistance_distance = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_rundistance_distance);
                TextView tv_share_xiaohuishuo_runday = shareWXMiNiView.findViewById(R.id.tv_share_xiaohuishuo_runday);

                // A separate Realm instance is opened and closed here. copyFromRealm detaches the
                // row so its fields stay readable after close; findFirst returns null when the
                // table is empty.
                Realm realm = Realm.getDefaultInstance();
                TodayXhsBean todayXhsBean = realm.copyFromRealm(realm.where(TodayXhsBean.class).findFirst());
                realm.close();
                final String imgUrl = todayXhsBean.getImgUrl();
                final String xhs = todayXhsBean.getXhs();


                // the share image is built once background, portrait and QR code have all loaded
                if (!isDestroyed()) {
                    // Final copies so the anonymous Glide listeners can capture the chosen texts.
                    final String finalShareTitle = shareTitle;
                    final String finalShareDetail = shareDetail;
                    Glide.with(mContext)
                            .load(imgUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    bgReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_background);
                    // Portrait of the signed-in user, not of the record owner, taken from
                    // AppConfig.SELFINFO.
                    String url = ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall();
                    Glide.with(mContext)
                            .load(url)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    headReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_portrait);

                    // QR code of the signed-in user, also from AppConfig.SELFINFO.
                    String qrUrl = ServerUrl.BASE_URL + AppConfig.SELFINFO.getQrCode();
                    Glide.with(mContext)
                            .load(qrUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    qrCodeReady = true;
                                    buildShareImg(shareWXMiNiView, finalShareTitle, finalShareDetail);
                                    return false;
                                }
                            })
                            .into(iv_share_xiaohuishuo_qrcode);
                }

                // The texts are set after the loads start. This is safe because buildShareImg
                // captures the card one second after the last image arrives, even when Glide
                // answers from memory straight away.
                tv_share_xiaohuishuo_detail.setText(AppConfig.SELFINFO.getNickName());
                String appName = getResources().getString(R.string.app_name);
                tv_share_xiaohuishuo_describe.setText(appName + "\u00ae" + Utils.getRunTypeString(run.getType()) + Utils.setTimeFormat(run.getStartTime(), "yyyy\u5e74MM\u6708dd\u65e5"));

                tv_share_xiaohuishuo.setText(xhs);

                // Distance in metres divided by 1000 and passed to Utils.keepTwo; 10234 m gives
                // 10.234 before formatting.
                tv_share_xiaohuishuo_rundistance_distance.setText(Utils.keepTwo(run.getStatistics().getDistance() / 1000.0));
                // days since the account was created
                tv_share_xiaohuishuo_runday.setText(String.valueOf((int) Math.ceil((System.currentTimeMillis() - AppConfig.SELFINFO.getCreationDate() * 1000.0) / (1000.0 * 60 * 60 * 24))));
            } else if (i == R.id.tv_route_anim) {
                Intent intent = new Intent(ResultActivity.this, RouteAnimSetActivity.class);
                // The start time is passed as a long under RunStartTime, the same extra name that
                // onCreate reads here.
                intent.putExtra("RunStartTime", (long) run.getStartTime());
                LogUtils.i(TAG, "-----" + run.getStartTime());
                // The screen starts only if something resolves the intent, which avoids
                // ActivityNotFoundException.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            } else if (i == R.id.tv_route_setname) {
                Intent intent = new Intent(ResultActivity.this, ContentEditActivity.class);
                // SET_RUNNAME serves both as the edit type and as the request code for the result.
                intent.putExtra("Edit_Type", AppConfig.SET_RUNNAME);
                // The editor limits the name to 18 characters; the current name is passed so it
                // can be prefilled.
                intent.putExtra("MaxLength", 18);
                intent.putExtra("RunName", run.getName());
                startActivityForResult(intent, AppConfig.SET_RUNNAME);
            } else if (i == R.id.tv_route_set_secret) {
                // Bottom dialog with three privacy choices that send openLevel 0, 5 or 10 to the
                // server through queryRunOpenLevel.
                new BaseBottomDialog.Builder(mContext)
                        .setTitle("\u8fd0\u52a8\u8bb0\u5f55\u9690\u79c1\u8bbe\u7f6e", 0xFF666666)
                        .addOption("\u516c\u5f00", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                queryRunOpenLevel(0);
                            }
                        })
                        .addOption("\u4ec5\u6559\u7ec3\u53ef\u89c1", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                queryRunOpenLevel(5);
                            }
                        })
                        .addOption("\u4ec5\u81ea\u5df1\u53ef\u89c1", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                queryRunOpenLevel(10);
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .create()
                        .show();
            } else if (i == R.id.tv_route_set_run_value) {
                // Dialog with two buttons that send the calculation mode through setRunValue and
                // then close the dialog.
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_run_value, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
                builder.setCancelable(true);
                builder.setView(view);

                TextView tv_run_value_close = view.findViewById(R.id.tv_run_value_close);
                TextView tv_run_value_open = view.findViewById(R.id.tv_run_value_open);

                tv_run_value_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRunValue(false);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                tv_run_value_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRunValue(true);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });

                // The window size is set after show(), once the dialog window exists. The width is
                // two thirds of the display, for example 720 px on a 1080 px wide screen.
                alertDialog = builder.create();
                alertDialog.show();

                int width = Utils.getDisplayWidth(mContext);
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.getWindow().setLayout(width * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
            } else if (i == R.id.tv_route_share_bitmap) {
                Intent intent = new Intent();
                // The record is handed over through the static CurrentBeanUtils.currentRun instead
                // of an intent extra.
                CurrentBeanUtils.currentRun = run;
                intent.putExtra("type", "ShareRun");
                intent.setClass(ResultActivity.this, ShareBeautyImageActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Reads the intent extras, opens the Realm kept until onDestroy, shows a progress dialog that
     * displayRunInfo or an error path later dismisses, and registers the upload receiver before
     * the record loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("oncreate well done1");

        // Opened before getRunInfo, which may query it for the stored record.
        mRealm = Realm.getDefaultInstance();
        setContentView(R.layout.activity_result);

        gmv_result_map = (MapView) findViewById(R.id.gmv_result_map);
        tencent_tmv_result = (TextureMapView) findViewById(R.id.tencent_tmv_result);
        // MapView needs its onCreate before getMapAsync; onMapReady later stores the GoogleMap
        // this call delivers.
        gmv_result_map.onCreate(savedInstanceState);
        runOnUiThread(() -> gmv_result_map.getMapAsync(ResultActivity.this));
        cv_result_bottom_first_segment = (CardView) findViewById(R.id.cv_result_bottom_first_segment);
        cv_result_bottom_last_segment = (CardView) findViewById(R.id.cv_result_bottom_last_segment);
        cftv_result_bottom_first_pace = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_first_pace);
        cftv_result_bottom_last_pace = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_last_pace);
        cftv_result_bottom_avg_pace_title = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_avg_pace_title);
        cftv_result_bottom_avg_pace = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_avg_pace);
        cl_result_bottom_distance = (ConstraintLayout) findViewById(R.id.cl_result_bottom_distance);
        nestScrollView = (NestedScrollView) findViewById(R.id.nestScrollView);
        cftv_result_bottom_first_detail = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_first_detail);
        cftv_result_bottom_last_detail = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_last_detail);
        cl_result_bottom = (ConstraintLayout) findViewById(R.id.cl_result_bottom);
        tv_result_bottom_run_value = (TextView) findViewById(R.id.tv_result_bottom_run_value);
        tv_result_bottom_run_value_kilometer = (TextView) findViewById(R.id.tv_result_bottom_run_value_kilometer);
        iv_result_bottom_head = (ImageView) findViewById(R.id.iv_result_bottom_head);
        tv_reslut_bottom_run_alldistance_detail = (TextView) findViewById(R.id.tv_reslut_bottom_run_alldistance_detail);
        cftv_result_bottom_alltime_title = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_alltime_title);
        cftv_result_bottom_alltime = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_alltime);
        cftv_result_bottom_date = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_date);
        iv_result_bottom_qrcode = (ImageView) findViewById(R.id.iv_result_bottom_qrcode);
        cftv_result_bottom_username = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_username);
        rl_result_view = (RelativeLayout) findViewById(R.id.rl_result_view);
        tv_result_bottom_run_type = (TextView) findViewById(R.id.tv_result_bottom_run_type);
        cftv_result_bottom_run_type_task_detail = (CustomFitViewTextView) findViewById(R.id.cftv_result_bottom_run_type_task_detail);
        // Dismissed at the end of displayRunInfo or on every failure path of requestRunDetail.
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("页面绘制中，请稍等……");
        dialog.show();
        runId = getIntent().getStringExtra(AppConfig.ID_KEY);
        // -1 when absent; getRunInfo then looks the stored row up by runId instead of by start
        // time.
        runStartTime=getIntent().getLongExtra("RunStartTime",-1);
        runType = getIntent().getDoubleExtra("type", -1);
        // Default true, so callers that omit the extra get the stored or server path.
        isFinish = getIntent().getBooleanExtra("IsFinish", true);
        action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        // Both typefaces are built from the same asset file; the bold and italic styles set below
        // distinguish the texts.
        fangheiTypeface = Typeface.createFromAsset(getAssets(), "fonts/MF-FangHei-Noncommercial-Regular.ttf");
        mingheiTypeface = Typeface.createFromAsset(getAssets(), "fonts/MF-FangHei-Noncommercial-Regular.ttf");
        tv_result_bottom_run_type.setTypeface(fangheiTypeface, Typeface.ITALIC);
        tv_result_bottom_run_value.setTypeface(mingheiTypeface, Typeface.BOLD_ITALIC);
        cftv_result_bottom_run_type_task_detail.setTypeface(fangheiTypeface, Typeface.ITALIC);
        // Shared records use a separate endpoint, read later by requestRunDetail.
        if("SharedRunDetail".equals(action)){
            url = ServerUrl.BASE_URL + "/stepCalculation/queryShareRunningData";
        }
        LogUtils.d(TAG, "onCreate--runId:" + runId+"--runStartTime:"+runStartTime+"--isFinish:"+isFinish+"--action:"+action);
        // Listens only for the upload-success action, through the app-local broadcast manager.
        if(!broadcastReceiverTag){
            broadcastReceiverTag=true;
            IntentFilter intentFilter=new IntentFilter("com.velmerio.uploadRunRecord.success");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver,intentFilter);
        }
        // The Tencent map must exist before initView, whose getRunInfo call can reach showPolyline
        // synchronously.
        initMap();
        initView();
        initListener();
    }

    /**
     * Runs once the window has focus, when laid-out heights are known. Each call installs a fresh,
     * expanded BottomSheetBehavior, stores the bottom card height for map padding, and refits the
     * Tencent camera.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d(TAG, "hasFocus:" + hasFocus);
        CoordinatorLayout.LayoutParams layoutParams=new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd((int) Utils.dp2px(mContext, 10));
        layoutParams.setMarginStart((int) Utils.dp2px(mContext, 10));
        BottomSheetBehavior<NestedScrollView> bottomSheetBehavior = new BottomSheetBehavior<>();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        layoutParams.setBehavior(bottomSheetBehavior);
        // Peek height is the bottom edge of the distance card plus 5 px; a card whose bottom sits
        // at 420 px gives a 425 px peek.
        bottomSheetBehavior.setPeekHeight(cl_result_bottom_distance.getBottom() + 5);
        nestScrollView.setLayoutParams(layoutParams);
        // Must be stored before updateMapBoundsRect, which adds it to the bottom padding.
        bottomCardHeight = cl_result_bottom.getHeight();
        if(!isInAbroad){
            updateMapBoundsRect();
        }
    }

    /**
     * 初始化地图信息
     */
    private void initMap() {
        // Runs its body once; later calls find tencentMap already set and do nothing.
        if (tencentMap == null) {
                tencentMap = tencent_tmv_result.getMap();
                mUiSettings = tencentMap.getUiSettings();
                setUpMap();
        }
    }

    /**
     * 设置地图属性
     */
    private void setUpMap() {
        // Turns off rotation and zoom buttons, routes map clicks to onMapClick, then picks a map
        // type. In the branch the build-type check selects, the type is fixed to normal. Otherwise
        // type 1013 holds until the user's stored skin setting arrives through LiveData and
        // switches to night or normal.
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        tencentMap.setOnMapClickListener(ResultActivity.this);
        if (BuildTypeUtils.isPeak()) {
            tencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL);
        } else {
            tencentMap.setMapType(1013);
            // The observer is tied to this activity's lifecycle, so each later change of the
            // stored skin setting switches the map type again.
            VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this, new Observer<SkinSetting>() {
                @Override
                public void onChanged(SkinSetting skinSetting) {
                    if(skinSetting!=null){
                        if (skinSetting.getSelectSkin() == HuiPaoSkinEnum.NIGHT_MODE) {
                            LogUtils.i(TAG, "selectSkin is NIGHT_MODE");
                            tencentMap.setMapType(TencentMap.MAP_TYPE_NIGHT);
                        } else if (skinSetting.getSelectSkin() == HuiPaoSkinEnum.SUN_MODE) {
                            LogUtils.i(TAG, "selectSkin is SUN_MODE");
                            tencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL);
                        }
                    }else {
                        LogUtils.i(TAG, "skinSetting is null");
                    }
                }
            });
        }
    }

    /**
     * Finds the tab bar, tab content and track-edit views, then runs the smaller init methods.
     * getRunInfo stays last because it may display the record at once using all the views found
     * before it.
     */
    protected void initView() {
        rl_back_btn = (RelativeLayout) findViewById(R.id.rl_back_btn);
        rl_more_choose_btn = (RelativeLayout) findViewById(R.id.rl_more_choose_btn);
        tv_result_track = (TextView) findViewById(R.id.tv_result_track);
        tv_result_paces = (TextView) findViewById(R.id.tv_result_paces);
        tv_result_statistics = (TextView) findViewById(R.id.tv_result_statistics);
        tv_result_chart = (TextView) findViewById(R.id.tv_result_chart);
        tv_result_task = (TextView) findViewById(R.id.tv_result_task);
        layout_result_track = (RelativeLayout) findViewById(R.id.layout_result_track);
        layout_result_paces = (RelativeLayout) findViewById(R.id.layout_result_paces);
        layout_result_statistics = (RelativeLayout) findViewById(R.id.layout_result_statistics);
        rv_result_statistics_info = (RecyclerView) findViewById(R.id.rv_result_statistics_info);
        layout_result_chart = (RelativeLayout) findViewById(R.id.layout_result_chart);
        layout_result_task = (RelativeLayout) findViewById(R.id.layout_result_task);
        ll_result_chart_speed = (LinearLayout) findViewById(R.id.ll_result_chart_speed);
        ll_result_chart_stride = (LinearLayout) findViewById(R.id.ll_result_chart_stride);
        ll_result_chart_cadence = (LinearLayout) findViewById(R.id.ll_result_chart_cadence);
        ll_result_chart_ascent = (LinearLayout) findViewById(R.id.ll_result_chart_ascent);
        ll_result_chart_heart_rate = (LinearLayout) findViewById(R.id.ll_result_chart_heart_rate);
        iv_result_open = (ImageView) findViewById(R.id.iv_result_open);


        rl_track_edit = (MoveRelativeLayout)findViewById(R.id.rl_track_edit);
        tv_edit_track = (TextView)findViewById(R.id.tv_edit_track);
        rsb_tract_edit = (RangeSeekBar)findViewById(R.id.rsb_tract_edit);
        iv_edit_track_finish = (ImageView)findViewById(R.id.iv_edit_track_finish);
        iv_edit_track_left_minus = (ImageView)findViewById(R.id.iv_edit_track_left_minus);
        iv_edit_track_left_add = (ImageView)findViewById(R.id.iv_edit_track_left_add);
        iv_edit_track_right_add = (ImageView)findViewById(R.id.iv_edit_track_right_add);
        iv_edit_track_right_minus = (ImageView)findViewById(R.id.iv_edit_track_right_minus);
        // The sub-initialisers only look up views; none depends on another's result.
        initTrackView();
        initPacesView();
        initChartView();
        initTaskView();
        getRunInfo();
    }

    /**
     * 初始化轨迹要用到的控件
     */
    private void initTrackView() {
        // Map control buttons wired later in initListener.
        ll_map_model = (LinearLayout) findViewById(R.id.ll_map_model);
        iv_result_map_zoom = (ImageView) findViewById(R.id.iv_result_map_zoom);
        iv_result_map_hide = (ImageView) findViewById(R.id.iv_result_map_hide);
        iv_result_map_kilometre = (ImageView) findViewById(R.id.iv_result_map_kilometre);
        iv_result_map_model = (ImageView) findViewById(R.id.iv_result_map_model);
    }

    /**
     * 获取对应的跑步记录信息：本地有记录且类型相符时直接显示，否则向服务端请求
     */
    private void getRunInfo() {
        // For RunDetail, the stored row is found by start time when RunStartTime was given and by
        // runId otherwise. A row whose type differs from a given type counts as missing and falls
        // through to the server. A record without stored pace analysis text gets one computed
        // before display.
        if (isFinish) {
            if ("RunDetail".equals(action)) {
                RunDataBean runDataBean;
                if(runStartTime!=-1){
                    runDataBean = mRealm.where(RunDataBean.class).equalTo("date", runStartTime).findFirst();
                }else {
                    runDataBean=mRealm.where(RunDataBean.class).equalTo("runId",runId).findFirst();
                }
                // With runType 2 and a stored row of type 3, the local copy is skipped and the
                // server is asked instead.
                if (runDataBean != null && (runType == -1 || runType == runDataBean.getType())) {
                    run = runDataBean.paraseToRun();
                    if("".equals(run.getPaceAnalysis().getAnalysisString())){
                        run.setPaceAnalysis(Utils.lineCalculate(run,run.getRunTask()));
                    }
                    displayRunInfo();
                }else{
                    requestRunDetail();
                }
            } else if ("FriendRunDetail".equals(action) || "SharedRunDetail".equals(action)) {
                requestRunDetail();
            }
        } else {
            // The in-progress path expects CurrentBeanUtils.currentRun to have been set by the
            // screen that started this one.
            run = CurrentBeanUtils.currentRun;
            displayRunInfo();
        }
    }

    /**
     * 根据runId向服务端请求record类
     */
    private void requestRunDetail() {
        // Posts the id to url. value.rawData is parsed into run and displayed. A missing value,
        // missing rawData or unparseable JSON toasts and finishes; a network error finishes
        // without a toast; an empty runId toasts and finishes before any request.
        if (runId != null && !"".equals(runId)) {
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("id", runId);
            LogUtils.i(TAG, "requestRunDetail--requestParams:" + requestParams);
            FormRequest formRequest = new FormRequest(Request.Method.POST, url, requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "requestRunDetail--response:" + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        JSONObject valueObject = jsonObject.optJSONObject("value");
                        if (valueObject != null) {
                            // Read before rawData, so these are kept even when rawData is missing.
                            inModel = valueObject.optInt("inModel");
                            openLevel = valueObject.optInt("openLevel");
                            JSONObject rawDataObject = valueObject.optJSONObject("rawData");
                            if (rawDataObject != null) {
                                String jsonString = rawDataObject.toString();
                                // parseJsonToData also assigns the run field, so the assignment
                                // here sets the same object.
                                run = parseJsonToData(jsonString);
                                if("".equals(run.getPaceAnalysis().getAnalysisString())){
                                    run.setPaceAnalysis(Utils.lineCalculate(run,run.getRunTask()));
                                }
                                // Only records owned by the signed-in user are written to Realm;
                                // friend and shared records stay in memory.
                                if(run.getUserId().equals(AppConfig.USER_ID)){
                                    RunDataBean runDataBean = run.toRunDataBean();
                                    addRunRecord(runDataBean);
                                }
                                displayRunInfo();
                            } else {
                                Utils.toastMessageLong(mContext, "该记录已被删除");
                                dialog.dismiss();
                                ResultActivity.this.finish();
                            }
                        } else {
                            Utils.toastMessageLong(mContext, "该记录已被删除");
                            dialog.dismiss();
                            ResultActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toastMessageLong(mContext, "该记录已被删除");
                        dialog.dismiss();
                        ResultActivity.this.finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "requestRunDetail--error:" + error.getMessage());
                    dialog.dismiss();
                    ResultActivity.this.finish();
                }
            });
        } else {
            Utils.toastMessage(ResultActivity.this, "无有效数据！");
            finish();
        }
    }

    /**
     * Needs run to be set. It calls initRunInfo for the track and derived fields, then sets up the
     * pace and statistics adapters, the owner and feed lookups, the bottom card, kilometre
     * markers, pace rows, the pinch gesture, task averages and the five charts. The progress
     * dialog closes at the end.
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
        // Both lookups are asynchronous; their callbacks update the head views and the like state
        // later.
        getUserInfo();
        getFeedId();
        //底部按钮
        cftv_result_bottom_date.setText(Utils.setTimeFormat(run.getStartTime(), "yyyy年MM月dd日  HH:mm"));
        initResultBottom(run);
        Statistics statistics = run.getStatistics();
        double totalDistance = statistics.getDistance();
        LogUtils.i(TAG, "displayRunInfo: 跑步总距离_" + totalDistance);
        // The first two tags are added unconditionally, so the marker cycle in onClick always has
        // at least levels 0 and 1.
        kmMarkerTagList.add("起始");
        kmMarkerTagList.add("公里");
        // One marker per kilometre segment, placed at its stop position after converting WGS84 to
        // the Tencent frame and labelled with its 1-based number. Its offset twin shares title,
        // snippet and icon.
        if (kilometerSegments != null && kilometerSegments.size() != 0) {
            for (int i = 0; i < kilometerSegments.size(); i++) {
                Position stopPosition = kilometerSegments.get(i).getStopPosition();
                Statistics segmentStatistics = kilometerSegments.get(i).getStatistics();
                String ave_Pace = Utils.secondsToPace(segmentStatistics.getAveragePace());
                String formatRunningTime = Utils.secondsToString(segmentStatistics.getTime());

                MarkerOptions markerOptions = new MarkerOptions();
                LatLng kmLtLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(stopPosition.getLatitude(), stopPosition.getLongitude());
                markerOptions.position(kmLtLng);
                markerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                markerOptionsList.add(markerOptions);

                MarkerOptions offsetMarkerOptions = new MarkerOptions();
                offsetMarkerOptions.position(new LatLng(kmLtLng.latitude, kmLtLng.longitude + offsetLocation));
                offsetMarkerOptions.title((i + 1) + "公里").snippet(ave_Pace + "， " + formatRunningTime);
                offsetMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap(String.valueOf(i + 1))));
                offsetMarkerOptionsList.add(offsetMarkerOptions);
            }

            // Indexes 4, 9, 14 and so on put markers at the 5th, 10th and 15th kilometre; with 12
            // segments they mark kilometres 5 and 10.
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

            // Indexes 9, 19 and so on; with 23 segments this marks kilometres 10 and 20.
            if (kilometerSegments.size() > 10) {
                kmMarkerTagList.add("10");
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
            // Finds the fastest kilometre. Paces of 300, 290 and 290 give paceMaxNumber 3, because
            // a tie replaces the earlier match.
            double minKmPace = kilometerSegments.get(0).getStatistics().getAveragePace();
            for (int i = 0; i < kilometerSegments.size(); i++) {
                double kmAvgPace = kilometerSegments.get(i).getStatistics().getAveragePace();
                if (kmAvgPace <= minKmPace) {
                    minKmPace = kmAvgPace;
                    paceMaxNumber = i + 1;
                }
            }
        }

        // Both row lists are built up front so a pinch can switch between them without rebuilding.
        zoomInDataList = getZoomInData(run);
        zoomOutDataList = getZoomOutData(run);
        LogUtils.i(TAG, "displayRunInfo:所传数据放大图数据源 " + zoomInDataList.size());
        LogUtils.i(TAG, "displayRunInfo:所传数据缩小图数据源 " + zoomOutDataList.size());
        LogUtils.i(TAG, "displayRunInfo:所传数据展示类型 " + viewType);
        LogUtils.i(TAG, "displayRunInfo:所传数据最快配速在第 " + paceMaxNumber + "公里");
        //22公里及以上默认显示缩小图(12)，否则显示放大图(11)
        if (totalDistance >= (22 * 1000)) {
            viewType = TYPE_ZOOM_OUT;
            resultPaceAdapter.changedAll(zoomOutDataList, run);
        } else {
            viewType = TYPE_ZOOM_IN;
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
                    // The first two-finger event only records the starting spread, because the
                    // last spread is still 0 at that point.
                    if (lastXDistance != 0)
                        xZoomDistance += xDistance - lastXDistance;
                    lastXDistance = xDistance;

                    if (lastYDistance != 0)
                        yZoomDistance += yDistance - lastYDistance;
                    lastYDistance = yDistance;
                }
                // Lifting a finger decides the gesture and resets all four counters for the next
                // one.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (xZoomDistance > 100 || yZoomDistance > 100) {
                        // && binds tighter than ||, so interval tasks of run types or type 9 keep
                        // their current view, and so does a list already in the target view.
                        // Otherwise growth of more than 100 px switches to the zoom-in rows.
                        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9) || viewType == TYPE_ZOOM_IN) {
                            //不执行动作
                        } else {
                            //放大操作
                            viewType = TYPE_ZOOM_IN;
                            resultPaceAdapter.changedAll(zoomInDataList, run);
                        }
                    } else if (xZoomDistance < -100 || yZoomDistance < -100) {
                        // Shrinkage of more than 100 px switches to the zoom-out rows, under the
                        // same exceptions.
                        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9) || viewType == TYPE_ZOOM_OUT) {
                        } else {
                            //缩小操作
                            viewType = TYPE_ZOOM_OUT;
                            resultPaceAdapter.changedAll(zoomOutDataList, run);
                        }
                    }
                    lastXDistance = 0;
                    xZoomDistance = 0;
                    lastYDistance = 0;
                    yZoomDistance = 0;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // works.
                return false;
            }
        });

        boolean isTask = false;
        List<Fragment> validKilometers = new ArrayList<>();
        // Interval tasks of run types or type 9 take their chart samples only inside the task
        // segments whose matching section has a positive target distance.
        if (Utils.isTaskInterval(run.getRunTask()) && (Utils.isRun(run.getType()) || run.getType() == 9)) {
            isTask = true;
            for (int k = 0; k < run.getTaskSegments().size(); k++) {
                // k is bounded by both lists, so extra task segments with no matching section are
                // ignored.
                if (k < run.getRunTask().getSections().size() && run.getRunTask().getSections().get(k).getTarget().getDistance() > 0) {
                    validKilometers.add(run.getTaskSegments().get(k));
                }
            }
            // When the task has no overall average stride, it is filled from the even-indexed
            // sections with positive pace. Sections 0 and 2 with paces 300 and 320 give an average
            // of 310.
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
        // Charts need more than 20 positions; otherwise all five chart blocks are hidden below.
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

                // Chart x values are position times, and initLineDataSet formats them as time
                // strings.
                float timeX = (float) allPositions.get(i).getTime();

                float ave_pace = (float) statistics.getAveragePace();
                float ave_stride = (float) statistics.getAverageStride();
                float ave_frequency = (float) statistics.getAverageCadence();
                float heartrate;
                float climb;
                // Heart rate and altitude are trailing averages over the current and four previous
                // positions. Heart rates of 150, 152, 154, 156 and 158 give 154. The first five
                // samples are plotted as 0.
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

                timeList.add(timeX);
                calorieList.add(heartrate);
                climbList.add(climb);
                if (isTask) {
                    if (kmIndex < validKilometers.size()) {
                        // Tracks whether position i lies inside the current valid segment by time.
                        // The first inside position marks the window start, and leaving a segment
                        // moves on to the next one.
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
                        // Inside a segment, samples begin four positions after its start, so every
                        // window stays within that segment.
                        if (i - kmStartIndex >= 4) {
                            //以前四个位置为窗口计算
                            distanceTime = allPositions.get(i).getDistance() - allPositions.get(i - 4).getDistance();
                            // distanceTime holds the distance difference and distanceItem the time
                            // difference over the window; strideCal, cadenceCal and paceCal take
                            // them in that order.
                            double distanceItem = allPositions.get(i).getTime() - allPositions.get(i - 4).getTime();
                            double stepCountItem = allPositions.get(i).getSteps() - allPositions.get(i - 4).getSteps();

                            strideItem = (float) Utils.strideCal(distanceTime, stepCountItem);
                            frequencyItem = (float) Utils.cadenceCal(stepCountItem, distanceItem);
                            speedItem = (float) Utils.paceCal(distanceTime, distanceItem);

                            // A stride or cadence sample is kept only when it is at most 250 and
                            // below 1.2 times the task average; with an average of 100 the limit
                            // is just under 120.
                            if (strideItem <= 250 && strideItem < task_ave_stride * 1.2) {
                                strideXlist.add(timeX);
                                strideList.add(strideItem);
                            }
                            if (frequencyItem <= 250 && frequencyItem < task_ave_frequency * 1.2) {
                                frequencyXlist.add(timeX);
                                frequencyList.add(frequencyItem);
                            }
                            if (Utils.isRun(run.getType())) {
                                // For run types, pace samples above 150 and above 0.8 times the
                                // task average are kept. Mile records replace the sample with the
                                // position's own pace converted by milePace.
                                if (speedItem > 150 && speedItem > (task_ave_speed * 0.8)) {
                                    if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                                        speedItem = (float) Utils.milePace(allPositions.get(i).getPace());
                                    }
                                    speedXlist.add(timeX);
                                    speedList.add(speedItem);
                                }
                            } else {
                                // Other types keep any pace sample above 15.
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
                        // Outside the task segments, zero samples keep the three lines continuous
                        // along the time axis.
                        speedXlist.add(timeX);
                        speedList.add(0f);

                        frequencyXlist.add(timeX);
                        frequencyList.add(0f);

                        strideXlist.add(timeX);
                        strideList.add(0f);
                    }
                } else {
                    // Without a task, each sample compares position i with position i-19, so the
                    // first sample comes from the 20th position.
                    if (i >= 19) {
                        //以前十九个位置为窗口计算
                        distanceTime = allPositions.get(i).getDistance() - allPositions.get(i - 19).getDistance();
                        double distanceItem = allPositions.get(i).getTime() - allPositions.get(i - 19).getTime();
                        double stepCountItem = allPositions.get(i).getSteps() - allPositions.get(i - 19).getSteps();

                        strideItem = (float) Utils.strideCal(distanceTime, stepCountItem);
                        frequencyItem = (float) Utils.cadenceCal(stepCountItem, distanceItem);
                        speedItem = (float) Utils.paceCal(distanceTime, distanceItem);

                        // Same stride and cadence filter as above, but against the whole record's
                        // averages.
                        if (strideItem <= 250 && strideItem < ave_stride * 1.2) {
                            strideXlist.add(timeX);
                            strideList.add(strideItem);
                        }
                        if (frequencyItem <= 250 && frequencyItem < ave_frequency * 1.2) {
                            frequencyXlist.add(timeX);
                            frequencyList.add(frequencyItem);
                        }
                        // Swims keep samples above 90 and above 0.9 times the record average, then
                        // plot the position's own pace converted by swimPace.
                        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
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
            // Titles follow the mode and the distance style, so swims show stroke terms and mile
            // records use miles per hour.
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
            // Each chart is drawn only when Utils.isZero rejects its list. Speed entries are
            // speedCal(1000, pace) for each kept sample.
            if (!Utils.isZero(speedList)) {
                initChartTppe(cv_result_speed);
                ArrayList<Entry> speedLine = new ArrayList<>();
                for (int i = 0; i < speedXlist.size(); i++) {
                    Entry speedEntry = new Entry(speedXlist.get(i), (float) Utils.speedCal(1000, speedList.get(i)));
                    speedLine.add(speedEntry);
                }
                initLineDataSet(cv_result_speed, speedLine);
                Collections.sort(speedList);
                if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
                    // For swims the speed summaries are scaled by 1000/60 to match the per-minute
                    // title; the fastest and average figures come from the record statistics, not
                    // from the samples.
                    tv_speed_value_fast.setText(Utils.keepOne((Utils.speedCal(1000, statistics.getPaceMin()) * 1000) / 60));
                    tv_speed_value_average.setText(Utils.keepOne((Utils.speedCal(1000, statistics.getAveragePace()) * 1000) / 60));
                } else {
                    if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                        tv_speed_value_fast.setText(Utils.keepOne(Utils.paceToSpeedMPH(statistics.getPaceMin())));
                        tv_speed_value_average.setText(Utils.keepOne(Utils.paceToSpeedMPH(statistics.getAveragePace())));
                    } else {
                        tv_speed_value_fast.setText(Utils.keepOne(Utils.speedCal(1000, statistics.getPaceMin())));
                        tv_speed_value_average.setText(Utils.keepOne(Utils.speedCal(1000, statistics.getAveragePace())));
                    }
                }
            } else {
                // The speed chart block is hidden when its samples fail the check above.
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
                Collections.sort(strideList);
                // After sorting, the last element is the largest kept stride; the average shown
                // comes from the record statistics.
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
                Collections.sort(frequencyList);
                // After sorting, the last element is the largest kept cadence.
                tv_result_paces_fastest_frequency_info.setText(Utils.keepZero(frequencyList.get(frequencyList.size() - 1)));
                tv_result_paces_average_frequency_info.setText(Utils.keepZero(statistics.getAverageCadence()));
            } else {
                mChartView[2].setVisibility(View.GONE);
            }
            if (!Utils.isZero(climbList)) {
                initChartTppe(cv_result_climb);
                ArrayList<Entry> climbLine = new ArrayList<>();
                // Altitude uses timeList because every position has an altitude sample, including
                // the leading zeros.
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
            // The heart-rate block is hidden when its list fails the zero check or is empty.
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
            // Fewer than 21 positions hide all five chart blocks.
            for (int k = 0; k < 5; k++) {
                mChartView[k].setVisibility(View.GONE);
            }
        }
        // The task list is built only when the task has sections; taskViewModel was configured in
        // setViewShowOrHidden.
        if (sportsType == 0) {
            initTaskData();
        }
        dialog.dismiss();
    }

    /**
     * Prepares derived data on run, walks its segments to build the track lists, then draws the
     * track and, where allowed, sets up the trim bar. Positions are appended to the shared lists,
     * so a second call would add them again.
     */
    public void initRunInfo() {
        userId = run.getUserId();
        int runType = (int) run.getType();

        // The record's own user gets type segments built when they are missing and position
        // segments exist.
        if (run.getUserId().equals(AppConfig.USER_ID) && run.getTypeSegments().isEmpty() && !run.getSegments().isEmpty()) {
            Utils.addTypeSegments(run);
        }

        // Logs each recorded operation with a formatted time; time is read as milliseconds for the
        // Date.
        run.getOperations().forEach(operation ->
                LogUtils.d("运动描述--时间:"+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) operation.getTime()))+"--"+operation.getOperation()));

        kilometerSegments = run.getKilometerSegments();

        // Rebuild per-kilometer statistics when the segments lack start positions
        if (kilometerSegments.size()>1 && kilometerSegments.get(kilometerSegments.size()-1).getStartPosition().getDistance()==0){
            // Each segment then starts where the previous one stopped. Steps, stride, cadence,
            // ascent, descent and heart rate are recomputed from the stop-minus-start differences.
            // A stop at 2000 m and 1900 steps after a start at 1000 m and 950 steps gives 950
            // steps over 1000 m.
            for (int i = 0; i < kilometerSegments.size(); i++) {
                if (i>0){
                    kilometerSegments.get(i).setStartPosition(kilometerSegments.get(i-1).getStopPosition());
                }
                Fragment fragment = kilometerSegments.get(i);
                Position end = fragment.getStopPosition();
                Position start = fragment.getStartPosition();
                fragment.getStatistics().setSteps(end.getSteps()-start.getSteps());
                fragment.getStatistics().setAverageStride(Utils.strideCal(end.getDistance()-start.getDistance(),end.getSteps()-start.getSteps()));
                fragment.getStatistics().setAverageCadence(Utils.cadenceCal(end.getSteps()-start.getSteps(),end.getTime()-start.getTime()));
                fragment.getStatistics().setAscent(fragment.getStopPosition().getAscent()-start.getAscent());
                fragment.getStatistics().setDescent(end.getDescent()-start.getDescent());
                fragment.getStatistics().setAverageHeartRate(Utils.hrCal(end.getHeartBeats()-start.getHeartBeats(),end.getTime()-start.getTime()));
            }
        }

        runMode = run.getRunMode();

        // Apart from swim and rope-skipping modes, these run types are treated as indoor and every
        // other type as outdoor. This overrides the value read from the run.
        if (runMode.equals("Swim") || runMode.equals("IndoorSwim") || runMode.equals("RopeSkipping")) {
            // swim and rope-skipping modes keep the value read from the run
        } else if (runType == 1
                || runType == 3
                || runType == 7
                || runType == 9
                || runType == 17) {
            runMode = "Indoor";
        } else {
            runMode = "Outdoor";
        }

        // The task is treated as present exactly when it has sections; this feeds sportsType.
        if (run.getRunTask().getSections().isEmpty()) {
            sportsType = 1;
        } else {
            sportsType = 0;
        }

        if (!run.getSegments().isEmpty()) {
            // Half statistics are recomputed when either half has zero distance.
            if (run.getFirstHalf().getDistance() == 0 || run.getLastHalf().getDistance() == 0) {
                Utils.setHalfStatistics(run);
            }
        }

        LogUtils.d(TAG, "displayRunInfo--runMode:" + runMode + "--sportsType:" + sportsType);

        // Reads runMode and sportsType, so it must run after both are set.
        setViewShowOrHidden();

        List<Segment> segments = run.getSegments();
        LogUtils.d(TAG, "segments.size():" + segments.size());

        if (segments.size() != 0) {
            List<List<Position>> editSegmentList = new ArrayList<>();
            Position lastPositionTemp = new Position();

            for (int i = 0; i < segments.size(); i++) {
                // Each segment's positions go into allPositions whether or not they have GPS,
                // because the charts use them all.
                List<Position> positions = segments.get(i).getPositions();

                allPositions.addAll(positions);
                Utils.logITest("path_test1", "positions.size():" + positions.size());
                List<Position> mEditPositions = new ArrayList<>();

                List<LatLng> latLngList = new ArrayList<>();
                List<LatLng> offsetLatLngList = new ArrayList<>();
                for (int j = 0; j < positions.size(); j++) {
                    // Only fixes with a positive GPS flag and non-zero coordinates reach the track
                    // and trim lists.
                    if (!(positions.get(j).getGPSGood() > 0)) {
                        continue;
                    }
                    double latitudeWGS84 = positions.get(j).getLatitude();
                    double longitudeWGS84 = positions.get(j).getLongitude();
                    if (latitudeWGS84 == 0 || longitudeWGS84 == 0) {
                        continue;
                    }

                    allGPSGoodPositions.add(positions.get(j));
                    // Coordinates are converted from WGS84 to the frame the Tencent map uses
                    // before anything is drawn.
                    LatLng latLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(latitudeWGS84, longitudeWGS84);
                    latitudes.add(latLng.latitude);
                    longitudes.add(latLng.longitude);

                    LatLng offsetLatLng = new LatLng(latLng.latitude, latLng.longitude + offsetLocation);
                    offsetLatitudes.add(offsetLatLng.latitude);
                    offsetLongitudes.add(offsetLatLng.longitude);

                    double perDistance = positions.get(j).getDistance();
                    double perTime = positions.get(j).getTime();
                    double perSteps = positions.get(j).getSteps();

                    double lastDistance = lastPositionTemp.getDistance();
                    double lastTime = lastPositionTemp.getTime();
                    double lastSteps = lastPositionTemp.getSteps();

                    // Fill in one interpolated position for every 10 m since the previous fix
                    int distanceCha = (int) ((perDistance - lastDistance) / 10);
                    // Example: the previous fix at 100 m, 60 s and 150 steps, this fix at 135 m,
                    // 72 s and 190 steps. distanceCha is 3, timeStep 4 and stepsStep 13, so
                    // fillers land at 110, 120 and 130 m with times 64, 68, 72 and steps 163, 176,
                    // 189.
                    int timeStep = (int) ((perTime - lastTime) / distanceCha);
                    int stepsStep = (int) ((perSteps - lastSteps) / distanceCha);

                    // A gap under 10 m makes distanceCha 0, so the loop does not run and the step
                    // values go unused. lastPositionTemp starts as a default Position and carries
                    // over between segments, so a later segment's first fix is measured from the
                    // previous segment's last fix.
                    for (int k = 1; k <= distanceCha; k++) {

                        // Fillers are copies rebuilt from the fix's array form, so changing their
                        // distance, steps and time leaves the real fix untouched.
                        Position position = Position.fromAarray(positions.get(j).toArray());
                        position.setDistance(lastDistance + k * 10);
                        lastSteps += stepsStep;
                        position.setSteps(lastSteps);
                        lastTime += timeStep;
                        position.setTime(lastTime);
                        mEditPositions.add(position);

                        // Fillers repeat the fix's own coordinate so the LatLng lists grow in step
                        // with mEditPositions.
                        latLngList.add(latLng);
                        offsetLatLngList.add(offsetLatLng);
                    }

                    latLngList.add(latLng);
                    offsetLatLngList.add(offsetLatLng);
                    mEditPositions.add(positions.get(j));

                    lastPositionTemp = positions.get(j);
                }

                // The three lists for a segment are added only when non-empty. They are filled
                // together, so pointList, offsetPointList and editSegmentList stay index-aligned.
                if (latLngList.size() > 0) {
                    pointList.add(latLngList);
                }
                if (offsetLatLngList.size() > 0) {
                    offsetPointList.add(offsetLatLngList);
                }
                if (mEditPositions.size() > 0) {
                    editSegmentList.add(mEditPositions);
                }
            }

            // The first position with any non-zero coordinate is passed to judgeIsInAbroad.
            Position position = null;
            if (allPositions.size() > 0) {
                List<Position> AllPositions = allPositions;

                Iterator<Position> iterator = AllPositions.iterator();
                while (iterator.hasNext()) {
                    Position next = iterator.next();
                    if (next.getLatitude() != 0 || next.getLongitude() != 0) {
                        position = next;
                        break;
                    }
                }
                if (position != null) {
                    judgeIsInAbroad(position.getLatitude(), position.getLongitude());
                }
            }


            LogUtils.d(TAG, "pointList.size():" + pointList.size() + "--offsetPointList.size():" + offsetPointList.size() + "--editSegmentList.size():" + editSegmentList.size());

            // When isInAbroad is set and the Google map is not ready yet, the runnable re-posts
            // itself to the main handler with no delay until onMapReady sets mGoogleMap, then
            // draws.
            if (isInAbroad) {
                if (mGoogleMap != null) {
                    List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                    showPolyline(resultList);

                } else {
                    LoadingDialogUtils.showLoadingDialog(mContext);
                    // Keep re-posting until the Google map is ready
                    Handler handler = new Handler();
                    waitGoogleInitRunnable = () -> {
                        if (mGoogleMap != null) {
                            LoadingDialogUtils.closeLoadingDialog();
                            List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                            showPolyline(resultList);
                        } else {
                            handler.post(waitGoogleInitRunnable);
                        }
                    };
                    handler.post(waitGoogleInitRunnable);
                }

            } else {
                // On the Tencent path the track is drawn at once; initMap already created the map.
                List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                showPolyline(resultList);
            }

            // Trimming is offered only for outdoor runs and swims with a drawn path and at least
            // two GPS-good fixes.
            if ((runMode.equals("Outdoor") || runMode.equals("Swim")) && pointList.size() > 0 && allGPSGoodPositions.size() > 1) {
                // Trim bar positions index into these lists, which are aligned with pointList.
                List<List<Position>> resultSegments = editSegmentList;
                initRangeSeekBar(resultSegments);
            }
        }
    }

    /**
     * Sets the dual seek bar to span every edit position, one step each. On each change it drops
     * whole segments cut off at either end, trims the ends of what remains, rebuilds a Run from
     * the kept positions, and redraws the track, bottom card, pace rows and statistics. The outer
     * list is copied once, so later edits cannot change it.
     */
    private void initRangeSeekBar(List<List<Position>> resultSegments) {
        List<List<Position>> editSegmentList = new ArrayList<>(resultSegments);


        float pointNum;
        float endIndex = 0;
        // The total equals the number of LatLng entries across pointList; segments of 5, 8 and 4
        // positions give 17.
        for (List<Position> positions : editSegmentList) {
            pointNum = positions.size();
            endIndex += pointNum;
        }
        LogUtils.d(TAG, "endIndex:" + endIndex);

        float progressIndex = 1;
        // Range 0 to the total with step 1, and both thumbs start at the ends, so nothing is
        // trimmed at first.
        rsb_tract_edit.setRange(0, endIndex, progressIndex);
        rsb_tract_edit.setProgress(0, endIndex);
        rsb_tract_edit.setProgressColor(0xFFFF5C38);
        rsb_tract_edit.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                float maxProgress = view.getMaxProgress();

                LogUtils.d(TAG, "leftValue:" + leftValue + "--rightValue:" + rightValue + "--isFromUser:" + isFromUser + "--maxProgress:" + maxProgress);

                // Both lists are copied fresh from the full data on each call, so trims do not
                // build up across moves.
                List<List<LatLng>> poolyLineList = new ArrayList<>(isRealPolyline ? pointList : offsetPointList);
                List<List<Position>> resultPositionList = new ArrayList<>(editSegmentList);
                float offsetLeftNum = leftValue;
                // Positions cut from the right are the distance of the right thumb from the
                // maximum.
                float offsetRightNum = maxProgress - rightValue;

                LogUtils.d(TAG, "resultPointList处理前长度:" + poolyLineList.size() + "resultSegmentList处理前长度:" + resultPositionList.size() + "--offsetLeftNum:" + offsetLeftNum + "--offsetRightNum:" + offsetRightNum);

                int i = 0;
                boolean isExceeded = false;
                // Drop whole segments cut off on either side, then trim the remaining edges
                while (!isExceeded && poolyLineList.size() > 0) {
                    // Trace with segments of 5, 8 and 4, left 7 and right 13 (17 - 13 = 4 cut on
                    // the right). The first segment, size 5, is dropped and left becomes 2. The
                    // last segment, size 4, is dropped and right becomes 0. The 8-long middle
                    // segment then keeps entries 2 to 7.
                    if (offsetLeftNum >= poolyLineList.get(0).size()) {
                        offsetLeftNum -= poolyLineList.get(0).size();
                        poolyLineList.remove(0);
                        resultPositionList.remove(0);
                        LogUtils.d(TAG, "左侧移除第" + i + "段落--offsetLeftNum：" + offsetLeftNum);
                        i++;
                    }


                    if (offsetRightNum >= poolyLineList.get(poolyLineList.size() - 1).size()) {
                        offsetRightNum -= poolyLineList.get(poolyLineList.size() - 1).size();
                        poolyLineList.remove(poolyLineList.size() - 1);
                        resultPositionList.remove(resultPositionList.size() - 1);
                        LogUtils.d(TAG, "右侧移除第" + poolyLineList.size() + "段落--offsetRightNum：" + offsetRightNum);
                    }


                    // The loop stops once both remaining cuts fit inside the current first and
                    // last segments.
                    if (offsetLeftNum < poolyLineList.get(0).size() && offsetRightNum < poolyLineList.get(poolyLineList.size() - 1).size()) {
                        isExceeded = true;
                        List<LatLng> resultLatLngList = null;

                        if (poolyLineList.size() > 1) {
                            List<LatLng> firstList = poolyLineList.get(0);
                            // subList gives a view of the stored inner list. It is only read
                            // afterwards, and removals act on the outer copy, so pointList itself
                            // keeps its full contents.
                            resultLatLngList = firstList.subList((int) offsetLeftNum, firstList.size());
                            poolyLineList.remove(0);
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(0, resultLatLngList);
                            }

                            List<LatLng> lastList = poolyLineList.get(poolyLineList.size() - 1);
                            // With a last segment of 8 entries and 3 cut on the right, the first 5
                            // entries are kept.
                            resultLatLngList = lastList.subList(0, (int) (lastList.size() - offsetRightNum));
                            poolyLineList.remove(poolyLineList.size() - 1);
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(resultLatLngList);
                            }

                            List<Position> resultBottomList1 = null;
                            List<Position> firstList1 = resultPositionList.get(0);
                            // Position lists are cut with the same offsets as the LatLng lists,
                            // which keeps the rebuilt Run consistent with the drawn track.
                            resultBottomList1 = firstList1.subList((int) offsetLeftNum, firstList1.size());
                            resultPositionList.remove(0);
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(0, resultBottomList1);
                            }

                            List<Position> lastList1 = resultPositionList.get(resultPositionList.size() - 1);
                            resultBottomList1 = lastList1.subList(0, (int) (lastList1.size() - offsetRightNum));
                            resultPositionList.remove(resultPositionList.size() - 1);
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(resultBottomList1);
                            }

                        } else {
                            List<LatLng> lastList = poolyLineList.get(0);
                            // With a single segment both cuts come from the same list; 10 entries
                            // with left 2 and right 3 keep indexes 2 to 6.
                            resultLatLngList = lastList.subList((int) offsetLeftNum, (int) (lastList.size() - offsetRightNum));
                            poolyLineList.clear();
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(resultLatLngList);
                            }


                            List<Position> resultBottomList1 = null;
                            List<Position> lastList1 = resultPositionList.get(0);
                            resultBottomList1 = lastList1.subList((int) offsetLeftNum, (int) (lastList1.size() - offsetRightNum));
                            resultPositionList.clear();
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(resultBottomList1);
                            }
                        }
                    }
                }

                if (poolyLineList.size() > 0) {
                    LogUtils.d(TAG, "resultPointList处理后长度:" + poolyLineList.size() + "--resultSegmentList处理后长度:" + resultPositionList.size());

                    List<Position> frameList = new ArrayList<>();
                    for (int j = 0; j < poolyLineList.size(); j++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        latLngList.addAll(poolyLineList.get(j));

                        LogUtils.d(TAG, "段落" + j + "--latLngList.size()：" + latLngList.size());

                        List<Position> positions = new ArrayList<>();
                        positions.addAll(resultPositionList.get(j));
                        LogUtils.d(TAG, "段落" + j + "--positions.size()：" + positions.size());
                        frameList.addAll(positions);
                    }

                    // The kept positions become a new Run. Start and stop times are copied from
                    // the full record so dates and titles stay the same.
                    Run firstRun = Utils.positionsToRun(run, frameList);
                    firstRun.setStartTime(run.getStartTime());
                    firstRun.setStopTime(run.getStopTime());
                    updateSeekBarText(firstRun);
                    showPolyline(poolyLineList);
                    initResultBottom(firstRun);
                    ArrayList<PaceModel> zoomOutData = getZoomOutData(firstRun);
                    ArrayList<PaceModel> zoomInData = getZoomInData(firstRun);

                    // The trimmed rows follow whichever view the pinch gesture last chose.
                    if (viewType == TYPE_ZOOM_OUT) {
                        resultPaceAdapter.changedAll(zoomOutData, firstRun);
                    } else {
                        resultPaceAdapter.changedAll(zoomInData, firstRun);
                    }
                    mStatisticsAdapter.changedAll(firstRun);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Moves one thumb by one position for the four plus and minus buttons, with clamping: the left
     * thumb stays between 0 and the right value minus the minimum interval, and the right thumb
     * between the left value plus that interval and the maximum. With left 3, right 10 and
     * interval 1, left-add gives 4; with left at 9 it stays at 9.
     */
    private void updateRangeSeekBar(int id) {

        SeekBar leftSeekBar = rsb_tract_edit.getLeftSeekBar();
        SeekBar rightSeekBar = rsb_tract_edit.getRightSeekBar();

        float progressLeft = leftSeekBar.getProgress();
        float progressRight = rightSeekBar.getProgress();
        float maxProgress = rsb_tract_edit.getMaxProgress();
        float minInterval = rsb_tract_edit.getMinInterval();

        LogUtils.d(TAG, "leftProgress:" + progressLeft + "--rightProgress:" + progressRight + "--maxProgress:" + maxProgress + "--minInterval:" + minInterval);

        switch (id) {
            case R.id.iv_edit_track_left_minus:
                progressLeft = progressLeft - 1;
                if (progressLeft < 0) {
                    progressLeft = 0;
                }
                break;
            case R.id.iv_edit_track_left_add:
                progressLeft = progressLeft + 1;
                float temp = progressRight - minInterval;
                if (progressLeft > temp) {
                    progressLeft = temp;
                }
                break;
            case R.id.iv_edit_track_right_minus:
                progressRight = progressRight - 1;
                temp = progressLeft + minInterval;
                if (progressRight < temp) {
                    progressRight = temp;
                }
                break;
            case R.id.iv_edit_track_right_add:
                progressRight = progressRight + 1;
                if (progressRight > maxProgress) {
                    progressRight = maxProgress;
                }
                break;
        }
        rsb_tract_edit.setProgress(progressLeft, progressRight);
    }

    /**
     * Fetches the record owner's profile (personId is the owner, userId the viewer). On success
     * friendInfo feeds the bottom head and QR images, the pace header, the statistics header and
     * the task QR view. Failures are only logged, which leaves friendInfo null and the pace
     * header's QR group hidden.
     */
    private void getUserInfo() {
        Map baseParams = Utils.getBaseParams();
        baseParams.put("userId", AppConfig.USER_ID);
        baseParams.put("personId", userId);
        baseParams.put("lastUpdateTime", "2");
        LogUtils.i(TAG, "getUserInfo--requestParams：" + baseParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getUserInfo--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        LogUtils.i(TAG, "");
                        JSONObject value = jsonObject.optJSONObject("value");
                        // friendInfo is read later by ResultPaceAdapter's header and by
                        // initCodeView, both of which run after this assignment.
                        friendInfo = new Gson().fromJson(value.toString(), SelfInfo.class);
                        if (!isDestroyed()) {
                            RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default)
                                    .placeholder(R.drawable.ic_user_head_default).circleCrop();
                            Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall()).apply(options).into(iv_result_bottom_head);

                            Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getQrCode()).into(iv_result_bottom_qrcode);
                        }


                        // These run even after destruction; only the Glide calls are guarded by
                        // isDestroyed.
                        cftv_result_bottom_username.setText(friendInfo.getNickName());
                        resultPaceAdapter.notifyHeadView();
                        mStatisticsAdapter.notifyHeadView(friendInfo);
                        initCodeView(mQRCodeTaskView, mHeadTaskView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getUserInfo--error:" + error.getMessage());
            }
        });
    }

    /**
     * Loads the owner's QR code and portrait into the task views, with placeholder and error
     * images. Callers must set friendInfo first; getUserInfo does so just before calling this.
     */
    private void initCodeView(ImageView qrCodeView, ImageView headView) {
        if (!isDestroyed()) {
            RequestOptions options = new RequestOptions().error(R.drawable.ic_huipao_qrcode)
                    .placeholder(R.drawable.ic_huipao_qrcode);
            Glide.with(this)
                    .load(ServerUrl.BASE_URL + friendInfo.getQrCode())
                    .apply(options)
                    .into(qrCodeView);

            LogUtils.i(TAG, "initCodeView:______________-" + friendInfo.getUserId());
            RequestOptions headOptions = new RequestOptions().error(R.drawable.ic_user_head_default)
                    .placeholder(R.drawable.ic_user_head_default);
            Glide.with(this)
                    .load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall())
                    .apply(headOptions)
                    .into(headView);
        }
    }

    /**
     * 根据记录点,初始化地图
     * @param pointList
     */
    private void showPolyline(List<List<LatLng>> pointList) {
        // Clears all Tencent overlays. When any track exists it draws the given segments, start
        // and stop markers and fits the camera, then adds the kilometre markers chosen by
        // kmMarkerStatus and isRealPolyline. The bounds come from the flat coordinate lists of the
        // whole track, not from the lists passed in, so a trimmed track is framed by the full
        // track's box.
        tencentMap.clearAllOverlays();
        if (this.pointList.size() != 0||this.offsetPointList.size() != 0) {
            double minLatitude =0;
            double maxLatitude =0;
            double minLongitude =0;
            double maxLongitude =0;
            if (isRealPolyline) {
                // Sorting makes the first and last elements the minimum and maximum; it reorders
                // the shared lists in place.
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
            // Line width is 4 dp in pixels, for example 12 px at a density of 3.
            float width= Utils.dp2px(mContext,4);
            List<LatLng> prviousPoint = null;
            for (List<LatLng> pointLst : pointList) {
                //将两段间距小于100米的用线连接起来
                if (prviousPoint != null) {
                    LatLng previous = prviousPoint.get(prviousPoint.size() - 1);
                    LatLng latLng = pointLst.get(0);
                    // distanceBetween returns metres. A 60 m gap between segments gets a two-point
                    // joining line in the same colour and width; a 300 m gap stays open.
                    double displayDistance = TencentLocationUtils.distanceBetween(previous.latitude, previous.longitude, latLng.latitude, latLng.longitude);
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
            // The start marker sits on the first point of the first segment and the stop marker on
            // the last point of the last one, both taken from the lists passed in.
            List<LatLng> first = pointList.get(0);
            List<LatLng> last = pointList.get(pointList.size() - 1);
            LatLng start = first.get(0);
            LatLng end = last.get(last.size() - 1);

            //add 开始 终点 标记
            View startMarker = LayoutInflater.from(mContext).inflate(R.layout.map_start_stop_marker, null, false);
            // Start and stop icons come from one marker layout, each with its own drawable,
            // converted to a bitmap descriptor.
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

            String distanceStr;
            if(runMode.equals("Swim")||runMode.equals("IndoorSwim")){
                distanceStr =Utils.keepZero(run.getStatistics().getDistance())+"米";
            }else {
                distanceStr = run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE) ? Utils.getMile(run.getStatistics().getDistance()) + "英里" : Utils.getFriendlyLength(run.getStatistics().getDistance());
            }

            String timeStr = Utils.secondsToString(run.getStatistics().getTime());

            String paceStr;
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
            // The stop marker is added here and again through selectAddMarker; the later call
            // overwrites the field.
            this.stopMarker = tencentMap.addMarker(stopMarkerOptions);
            selectAddMarker(stopMarkerOptions,"Stop");//add stop marker
            //计算边界的西南角和东北角
            LatLng southWest = new LatLng(minLatitude, minLongitude);
            LatLng northEast = new LatLng(maxLatitude, maxLongitude);

            //setboundsRect
            latLngBounds = new LatLngBounds(southWest, northEast);
            // Before the first focus change bottomCardHeight is still 0, so the bottom padding is
            // only the fixed part.
            updateMapBoundsRect();

        }
        // Level 1 shows every kilometre, level 2 every fifth and level 3 every tenth, each from
        // the real or the offset list to match the drawn track. Level 0 adds none, and markers is
        // left as it was.
        if (kmMarkerStatus==1) {
            if (isRealPolyline) {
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
     * Adds each option to the Tencent map and returns the created markers, or an empty list when
     * the map is not created.
     */
    private ArrayList<com.tencent.tencentmap.mapsdk.maps.model.Marker> tencentMapAddMarkers(ArrayList<MarkerOptions> arrayList) {
        ArrayList<com.tencent.tencentmap.mapsdk.maps.model.Marker> markers = new ArrayList<>();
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

    /**
     * Closes any open info window on the start, stop and kilometre markers when the map background
     * is tapped.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if(stopMarker!=null) {
            stopMarker.hideInfoWindow();
        }
        if(startMarker!=null) {
            startMarker.hideInfoWindow();
        }
        for(com.tencent.tencentmap.mapsdk.maps.model.Marker marker:markers){
            marker.hideInfoWindow();
        }
    }

    /**
     * Chooses the initial tab and the more button from ownership and runMode. Own indoor,
     * indoor-swim and rope-skipping records open on the pace tab with the track tab hidden; other
     * own records open on the track tab. Other users' records open on the pace tab with the chart
     * tab hidden and the more button invisible.
     */
    private void setViewShowOrHidden(){
        LogUtils.i(TAG,"run.getUserId():"+run.getUserId()+"--run.getId()："+run.getId()+"--runMode:"+run.getRunMode());
        if(run.getUserId().equals(AppConfig.USER_ID)){
            //如果跑步记录是由用户产生的，则显示
            if(runMode.equals("Indoor") || runMode.equals("IndoorSwim") || runMode.equals("RopeSkipping")){
                //如果是室内跑步、室内游泳或跳绳，则不显示轨迹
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
        // runId is replaced with the record's own id here; an empty id hides the more button even
        // for own records.
        runId=run.getId();
        if("".equals(runId)){
            //如果没有运动id，则隐藏更多按钮
            rl_more_choose_btn.setVisibility(View.INVISIBLE);
        }
        //check sportsType
        if(sportsType==0){
            tv_result_task.setVisibility(View.VISIBLE);
            Task task=run.getRunTask();
            // The task model is configured here from the record's task; initTaskData later hands
            // it to the adapter.
            taskViewModel =new TaskViewModel();
            taskViewModel.configWithTask(task);
        }else {
            tv_result_task.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the task list to a vertical layout manager and an adapter built from taskViewModel,
     * which setViewShowOrHidden configured.
     */
    private void initTaskData() {
        vLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_result_task.setLayoutManager(vLinearLayoutManager);
        mAdapter = new TaskResultAdapter(mContext,taskViewModel);
        rv_result_task.setAdapter(mAdapter);
    }

    /**
     * Makes the chart read-only (no touch, drag or horizontal scaling), hides its description, and
     * animates the x axis over 2000 ms.
     */
    private void initChartTppe(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false); //关闭描述
        lineChart.setTouchEnabled(false); //不可触摸
        lineChart.setDragEnabled(false); //不可拖动
        lineChart.setScaleXEnabled(false);

        lineChart.animateX(2000);
    }

    /**
     * Reuses the first data set when the chart already has data; otherwise creates one with a fill
     * drawable chosen by chart id. It then applies the shared axis styling, with x labels
     * formatted as time.
     */
    private void initLineDataSet(LineChart lineChart, ArrayList<Entry> arrayList) {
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
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);
            set.setDrawFilled(true);  //set fill
            Drawable drawable;
            // The heart-rate chart matches no case and takes the default fill.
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

        lineChart.setExtraRightOffset(25); //right edge display
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);   //不画竖线
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(SkinUtils.getColor(mContext,R.color.titleColor));

        //set xLAbel to time
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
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

    /**
     * The array order must match the indexes displayRunInfo uses: speed, stride, cadence, heart
     * rate, ascent.
     */
    private void initChartView() {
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

    /**
     * Pace tab views: like and comment buttons, their container, and the pace list that
     * displayRunInfo binds.
     */
    private void initPacesView() {
        iv_result_paces_praise = findViewById(R.id.iv_result_paces_praise);
        iv_result_paces_comment = findViewById(R.id.iv_result_paces_comment);
        ll_praise_comment_layout = findViewById(R.id.ll_praise_comment_layout);
        rv_result_paces = findViewById(R.id.rv_result_paces);
    }

	
	/**
	 * 依据选择的切换显示对应的view，并切换选中项字体颜色
	 * 1：配速，2：统计，3：图表，4：任务，其他：轨迹
	 */
	private void choiceViewVisible(int type) {
		// Each call makes exactly one content layout VISIBLE and one tab highlighted. The rest
		// become INVISIBLE, so they keep their space in the layout.
		switch (type) {
		case 1:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.VISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 2:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.VISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 3:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.VISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 4:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.VISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			break;

		default:
			layout_result_track.setVisibility(View.VISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;
		}
	}

	
	/**
	 * 设置点击监听器
	 */
	public void initListener() {
		// Every click goes to onClick and the task toggle to onCheckedChanged. This must follow
		// initView, because several of these views are found there.
		cv_result_bottom_first_segment.setOnClickListener(this);
		cv_result_bottom_last_segment.setOnClickListener(this);
		rl_back_btn.setOnClickListener(this);
		rl_more_choose_btn.setOnClickListener(this);
		tv_result_track.setOnClickListener(this);
		tv_result_statistics.setOnClickListener(this);
		tv_result_paces.setOnClickListener(this);
		tv_result_chart.setOnClickListener(this);
		tv_result_task.setOnClickListener(this);
		iv_result_open.setOnClickListener(this);
		iv_result_map_zoom.setOnClickListener(this);
		iv_result_map_kilometre.setOnClickListener(this);
		iv_result_map_hide.setOnClickListener(this);
		iv_result_map_model.setOnClickListener(this);
		mCodeTaskSwitch.setOnCheckedChangeListener(this);
		iv_edit_track_finish.setOnClickListener(this);
		iv_edit_track_left_add.setOnClickListener(this);
		iv_edit_track_left_minus.setOnClickListener(this);
		iv_edit_track_right_add.setOnClickListener(this);
		iv_edit_track_right_minus.setOnClickListener(this);

		iv_result_paces_praise.setOnClickListener(this);
		iv_result_paces_comment.setOnClickListener(this);

		iv_result_bottom_head.setOnClickListener(this);
		iv_result_bottom_qrcode.setOnClickListener(this);
	}

	
	/**
	 * 解析json数据转化为Run对象
	 *
	 * @param jsonFormatData
	 *            json数据
	 */
	private Run parseJsonToData(String jsonFormatData) {
		// Parses into a generic map and hands it to Run.fromDict. Gson turns JSON numbers in an
		// Object-typed map into Double. The result is also stored in the run field.
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
		}.getType();
		Map<String, Object> dict = gson.fromJson(jsonFormatData, type);
		run = Run.fromDict(dict);
		return run;
	}

	/**
	 * Dispatches every view click wired in initListener by view id.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back_btn:
			finish();
			break;
		case R.id.rl_more_choose_btn:
			showMoreFunctionPopup();
			break;
		case R.id.tv_result_track:
			choiceViewVisible(0);
			break;
		case R.id.tv_result_statistics:
			choiceViewVisible(2);
			break;
		case R.id.tv_result_paces:
			choiceViewVisible(1);
			break;
		case R.id.tv_result_chart:
			choiceViewVisible(3);
			break;
		case R.id.tv_result_task:
			choiceViewVisible(4);
			break;
			
		case R.id.iv_result_open:
			// Toggles the map-mode bar and swaps the open button's icon to match.
			if(isOpenClicked){
				ll_map_model.setVisibility(View.GONE);
				 iv_result_open.setImageResource(R.drawable.ic_path_result_button_unclick);
				isOpenClicked=false;
			}else{
				 ll_map_model.setVisibility(View.VISIBLE);
				 iv_result_open.setImageResource(R.drawable.ic_path_result_button_clicked);
				isOpenClicked=true;
			}
			break;

		case R.id.iv_edit_track_finish:
			// Fades the trim bar from 0.8 to 0 over 500 ms. At the end the animation is cleared so
			// the filled-after alpha is dropped, and the bar becomes GONE.
			AlphaAnimation animation = new AlphaAnimation(0.8f, 0.0f);
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					rl_track_edit.clearAnimation();
					rl_track_edit.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
			rl_track_edit.startAnimation(animation);
			break;

		case R.id.iv_edit_track_left_add:
		case R.id.iv_edit_track_left_minus:
		case R.id.iv_edit_track_right_add:
		case R.id.iv_edit_track_right_minus:
			updateRangeSeekBar(view.getId());
			break;

			case R.id.iv_result_map_kilometre:
				kmMarkerStatus++;// 公里标记按钮的状态变化（每按一次加一）
				kmMarkerStatus = kmMarkerStatus % kmMarkerTagList.size();// 防止kmMarkerStatus等于kmMarkerTagList.size()导致数组溢出
				LogUtils.d(TAG, "kmMarkerStatus:" + kmMarkerStatus + "--kmMarkerTagList.size():" + kmMarkerTagList.size());
				// Each press moves to the next marker level and shows a button icon for it.
				if (kmMarkerStatus == 0) {
					//按钮变化
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_kilometre);
				} else if (kmMarkerStatus == 1) {
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_marker_5km);
				} else if (kmMarkerStatus == 2) {
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_marker_10km);
				}
				// The last level takes the initial-state icon. With two tags, level 1 shows that
				// icon; with four tags, levels 1 and 2 show the 5 km and 10 km icons and level 3
				// the initial one.
				if(kmMarkerStatus == kmMarkerTagList.size() - 1){
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_initial_state);
				}
				// Redraws so that the markers for the new level replace the old ones.
				showPolyline(isRealPolyline ? pointList : offsetPointList);
				break;
			case R.id.iv_result_map_hide:
				LogUtils.d(TAG, "offsetLocation:" + offsetLocation);
				// Switches between the real and the shifted track and redraws with the matching
				// lists.
				if (isRealPolyline) {
					iv_result_map_hide.setImageResource(R.mipmap.ic_polyline_show);
					isRealPolyline = false;
				} else {
					iv_result_map_hide.setImageResource(R.mipmap.ic_polyline_hide);
					isRealPolyline = true;
				}
				showPolyline(isRealPolyline ? pointList : offsetPointList);
				break;
			case R.id.iv_result_map_model:
				// 依次循环切换地图模式：1008 -> 1000 -> 1011 -> 1008
				int mapType = tencentMap.getMapType();
				// A map type outside the three cycled values is set again unchanged.
				if (mapType == TencentMap.MAP_TYPE_NIGHT) {
					mapType = TencentMap.MAP_TYPE_NORMAL;
				} else if (mapType == TencentMap.MAP_TYPE_NORMAL) {
					mapType = 1011;
				} else if (mapType == 1011) {
					mapType = TencentMap.MAP_TYPE_NIGHT;
				}
				LogUtils.d(TAG, "选择地图模式--mapType:" + mapType);
				tencentMap.setMapType(mapType);
				break;
				
			case R.id.iv_result_map_zoom:
				// Fits the whole track with 10 px padding; it does nothing before a track has been
				// drawn.
				if (latLngBounds != null) {
					tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 10));
				}
				break;

			case R.id.iv_result_paces_praise:
				// Likes need a feed id from getFeedId. Without one a toast shows instead.
				if (feedId != null && !feedId.equals("")) {
					if (favorite) {
						queryAbolishFavorite(feedId);
					} else {
						queryFavorite(feedId);
					}
				} else {
					Utils.toastMessage(mContext, "该运动记录的评论点赞已关闭！");
				}
				break;
			case R.id.iv_result_paces_comment:
				if (feedId != null && !feedId.equals("")) {
					Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
					intent.putExtra("items_feedId", feedId);
					// The screen is started only if something resolves the intent, which avoids
					// ActivityNotFoundException. The request code is matched in onActivityResult.
					if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						startActivityForResult(intent, requestCode_commentDetail);
					}
				} else {
					Utils.toastMessage(mContext, "该运动记录的评论点赞已关闭！");
				}
				break;

			case R.id.iv_result_bottom_head:
			case R.id.iv_result_bottom_qrcode:
				// Opens the owner's profile only for other users' records.
				if (userId != null && !userId.equals(AppConfig.USER_ID)) {
					new ActionSolveUtils(this).onClickRecommendItem("ViewUser", userId);
				}
				break;
		}
	}

	 /**
	  * Only RESULT_OK results are handled: a new run name from the editor, or a return from the
	  * comment screen.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case AppConfig.SET_RUNNAME:// 处理运行名称修改后的数据传递
				if (data != null) {
					String editText = data.getStringExtra("edit_text");
					// Empty or null text leaves the name as it is.
					if (!"".equals(editText) && editText != null) {
						// 发送http请求，更新服务器运动记录名称
						Map formMap = Utils.getBaseParams();
						formMap.put("runId", runId);
						formMap.put("runName", editText);
						// The server update is sent and the local copy is saved straight away,
						// without waiting for the response.
						new FormRequest(Request.Method.POST,
								ServerUrl.BASE_URL + "/stepCalculation/updateRunName", formMap,
								new Response.Listener<ResponseData>() {
									@Override
									public void onResponse(ResponseData response) {
										LogUtils.d(TAG, "setRunName--response:" + response.toString());
										Utils.toastMessage(mContext, "修改运动名称成功！");
										// 标记推荐内容需要刷新
										AppConfig.IS_UPDATE_RECOMMEND = true;
									}
								}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(IOException error) {
								LogUtils.d(TAG, "setRunName--error:" + error.getMessage());
								Utils.toastMessage(mContext, "修改运动名称失败，请检查网络是否连接正常！");
							}
						});
						LogUtils.d(TAG, "displayRunInfo--runName:" + run.getName());
						// 往本地保存运动记录
						run.setName(editText);
						// The renamed record is stored with an insert-or-update, replacing the
						// earlier row.
						RunDataBean runDataBean = run.toRunDataBean();
						addRunRecord(runDataBean);
						// When a stored row with this runId is found, run is rebuilt from the bean
						// just saved.
						RunDataBean runDataBean2 = mRealm.where(RunDataBean.class).equalTo("runId", runId).findFirst();
						if (runDataBean2 != null) {
							run = runDataBean.paraseToRun();
							LogUtils.d(TAG, "displayRunInfo--runName:" + run.getName());
						}
					}
				}
				break;
			case requestCode_commentDetail:// 处理评论点赞后的数据传递
				// Refreshes the like state after the comment screen, where the user may have liked
				// or unliked.
				if (!"".equals(runId)) {
					queryFavoriteUserList(feedId);
				}
				break;
			}
		}
	}

    /**
     * Inflates the menu, reuses one PopupWindow, dims the activity window to 70% alpha until the
     * popup is dismissed, shows it under the more button, and hides entries that do not apply.
     */
    private void showMoreFunctionPopup() {
        View contentView = View.inflate(this, R.layout.popup_activity_result_more_function, null);
        if (popupWindow == null) {
            // 创建一个PopuWidow对象
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        //使其聚集
        popupWindow.setFocusable(true);
        //弹出时调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        // The dismiss listener below sets alpha back to 1.
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        //显示在更多按钮下方
        popupWindow.showAsDropDown(rl_more_choose_btn);

        TextView tv_route_edit = (TextView) contentView.findViewById(R.id.tv_route_edit);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_share);
        TextView tv_run_routeType = (TextView) contentView.findViewById(R.id.tv_run_routeType);
        TextView tv_route_anim = (TextView) contentView.findViewById(R.id.tv_route_anim);
        TextView tv_route_set_secret = (TextView) contentView.findViewById(R.id.tv_route_set_secret);
        TextView tv_route_setname = (TextView) contentView.findViewById(R.id.tv_route_setname);
        TextView tv_route_set_run_value = (TextView) contentView.findViewById(R.id.tv_route_set_run_value);
        TextView tv_route_share_bitmap = (TextView) contentView.findViewById(R.id.tv_route_share_bitmap);
        // 根据是室内室外来显示编辑功能
        if (
                (runMode.equals("Outdoor") || runMode.equals("Swim")) &&
                        pointList.size() > 0 &&
                        allGPSGoodPositions.size() > 1
                ) {
            // Route editing follows the same condition that initRunInfo uses to set up the trim
            // bar.
            tv_route_edit.setVisibility(View.VISIBLE);
        } else {
            tv_route_edit.setVisibility(View.GONE);
        }
        // 海外暂不提供轨迹编辑和回放功能
        if (isInAbroad) {
            tv_route_edit.setVisibility(View.GONE);
            tv_route_anim.setVisibility(View.GONE);
        }
        // 跳绳模式不提供分享图、轨迹编辑功能、不显示回放
        if (runMode.equals("RopeSkipping")) {
            // Rope skipping hides the share image, route edit and replay entries.
            tv_route_share_bitmap.setVisibility(View.GONE);
            tv_route_edit.setVisibility(View.GONE);
            tv_route_anim.setVisibility(View.GONE);
        }

        tv_route_edit.setOnClickListener(popupClickListener);
        tv_share.setOnClickListener(popupClickListener);
        tv_run_routeType.setOnClickListener(popupClickListener);
        tv_route_anim.setOnClickListener(popupClickListener);
        tv_route_set_secret.setOnClickListener(popupClickListener);
        tv_route_setname.setOnClickListener(popupClickListener);
        // 电量计算设置
        tv_route_set_run_value.setOnClickListener(popupClickListener);
        tv_route_share_bitmap.setOnClickListener(popupClickListener);
    }

    private void buildShareImg(final View shareWXMiNiView, final String shareTitle, final String shareDetail) {
        //这个地方必须还要判断 图片是否下载完成 下载完成之后再截屏
        if (bgReady && headReady && qrCodeReady) {
            // The one-second delay lets the loaded drawables reach their ImageViews before the
            // card is rendered, because each listener returns false and Glide sets the image only
            // after the callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtils.closeLoadingDialog();
                    // Saved under the app's external pictures directory with the current
                    // milliseconds in the name, so each share gets a new file.
                    String imgPath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                            "/share" + System.currentTimeMillis() + ".jpg";
                    // 将分享视图转为图片
                    Bitmap bitmap = BitmapUtils.viewInvisibleToBitmap(shareWXMiNiView);
                    if (bitmap == null) {
                        LogUtils.d(TAG, "bitmap is null");
                        return;
                    }
                    BitmapUtils.saveBitmapFile(bitmap, imgPath);
                    // Shares the image with the titles and runId; a null bitmap returns early and
                    // nothing is shared.
                    ShareSDKUtils.share(mContext, "SharedRunDetail", runId, shareTitle, shareDetail, imgPath, 111);
                }
            }, 1000);
        }
    }

    /**
     * Back finishes this screen directly; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key finishes the activity and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新运行的“隐私”设置
     *
     * @param openLevel 开放级别
     */
    public void queryRunOpenLevel(final int openLevel) {
        // Posts the chosen level for runId and toasts the outcome; the openLevel field is not
        // changed here.
        Map<String, String> params = Utils.getBaseParams();
        params.put("runId", runId);
        params.put("openLevel", String.valueOf(openLevel));

        new FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/stepCalculation/updateRunOpenLevel",
                params,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryRunOpenLevel--response:" + response.toString());
                        Utils.toastMessage(mContext, "隐私设置成功！");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryRunOpenLevel--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "隐私设置失败！");
                    }
                }
        );
    }

    /**
     * 更新运行的计算设置
     *
     * @param isNormal 为true时inModel传0，否则传10
     */
    public void setRunValue(final boolean isNormal) {
        // Shows a spinner that both callbacks close before toasting the outcome.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> params = Utils.getBaseParams();
        params.put("runId", runId);
        params.put("inModel", String.valueOf(isNormal ? 0 : 10));

        new FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/stepCalculation/makeRunInModel",
                params,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "setRunValue--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, getResources().getString(R.string.run_power_name) + "计算设置成功！");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "setRunValue--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, getResources().getString(R.string.run_power_name) + "计算设置失败！");
                    }
                }
        );
    }

    /**
     * Map views must receive lifecycle calls from their host, so resume is passed on to both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onResume();
        }
        if (gmv_result_map != null) {
            gmv_result_map.onResume();
        }
    }

    /**
     * Pause is passed on to both map views.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onPause();
        }
        if (gmv_result_map != null) {
            gmv_result_map.onPause();
        }
    }

    /**
     * Only the Google MapView keeps state in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gmv_result_map != null) {
            gmv_result_map.onSaveInstanceState(outState);
        }
    }

    /**
     * Start is passed on to the Tencent map view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onStart();
        }
    }

    /**
     * Destroys both map views, closes a dialog still showing, unregisters the receiver when
     * registered, and closes the Realm opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gmv_result_map != null) {
            gmv_result_map.onDestroy();
        }
        if (tencent_tmv_result != null) {
            tencent_tmv_result.onDestroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (broadcastReceiverTag) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        }
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 把字符串放入公里标记View中，并将该View转为Bitmap对象
     *
     * @param text 需要传入的内容
     */
    public Bitmap getStringBitmap(String text) {
        // Inflates the kilometre marker layout, fits the text into 18 dp, and renders the view
        // into a bitmap for use as a marker icon.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_marker_km, null);

        // 文字内容
        TextView tv_kilometre_position = (TextView) view.findViewById(R.id.tv_kilometre_position);
        tv_kilometre_position.setText(text);

        // 动态设置TextView大小
        float len = tv_kilometre_position.getPaint().measureText(tv_kilometre_position.getText().toString().trim());
        int textDesWidth = (int) Utils.dp2px(mContext, 18);
        float ts = tv_kilometre_position.getTextSize();
        if (len > textDesWidth) {
            // Text that measures wider than the target shrinks in proportion, down to 5 px. A 36
            // px text measuring 60 px against a 45 px target becomes 27 px.
            ts /= len / textDesWidth;
            ts = ts < 5 ? 5 : ts;
            tv_kilometre_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        }

        // The view is never attached, so it is measured unconstrained and laid out by hand before
        // the drawing cache is read.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // A bitmap is created from the cache before the cache is destroyed.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 组建每次跑步的配速结果
     *
     * @return data 配速结果集合
     */
    public ArrayList<PaceModel> getZoomOutData(Run run) {
        // Builds the zoom-out rows. Rope skipping gives one row per group with its count and rate
        // per minute. Other records give one row per mile or kilometre segment, a summary row
        // after every fifth, marathon rows at fixed places, and a row for leftover distance.
        // Summary rows carry a numeric distanceString, and the adapter's zoom-out branch relies on
        // that.
        List<Fragment> kilometerSegments = run.getKilometerSegments();
        List<Fragment> marathonSegments = run.getMarathonSegments();
        // 总共的
        double totalDistance = run.getStatistics().getDistance();
        double totalTime = run.getStatistics().getTime();
        ArrayList<PaceModel> data = new ArrayList<>();
        // 任务
        List<?> taskSegments = run.getTaskSegments();
        String taskType = run.getRunTask().getTaskType();
        LogUtils.d(TAG, "getZoomOutData--taskSegments.size()：" + taskSegments.size() + "--taskType:" + taskType);

        if (run.getRunMode().equals("RopeSkipping")) {
            Position starPosition;
            Position stopPosition;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                starPosition = kilometerSegments.get(i).getStartPosition();
                stopPosition = kilometerSegments.get(i).getStopPosition();
                // Count and rate per minute: 120 jumps over 60 s give 120.
                int jumpSteps = (int) (stopPosition.getSteps() - starPosition.getSteps());
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(jumpSteps);
                paceModel.setDistanceString(jumpSteps + "个");
                paceModel.setTime(stopPosition.getTime());
                paceModel.setAveragePace((int) ((stopPosition.getSteps() - starPosition.getSteps()) /
                        ((stopPosition.getTime() - starPosition.getTime()) / 60.0)));
                String detailStr = "第" + (i + 1) + "组";
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                LogUtils.d(TAG, "平均心率测试打印:" + kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                data.add(paceModel);
            }
        } else if (run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
            double lastTime = 0;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                paceModel.setDistanceString("");
                // A segment whose pace equals the record's fastest pace is labelled Best, which
                // the adapter colours.
                if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                    paceModel.setDistanceString("Best");
                }
                paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                String detailStr = "第" + (i + 1) + "英里";
                // Cadence and stride are added to the tap text only when stride is below 250 and
                // cadence above 50.
                if ((kilometerSegments.get(i).getStatistics().getAverageStride() < 250) && kilometerSegments.get(i).getStatistics().getAverageCadence() > 50) {
                    detailStr += "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                }
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                data.add(paceModel);

                // 每5英里插入一条汇总
                if ((i + 1) % 5 == 0) {
                    // The summary pace is the difference in recorded segment time since the last
                    // summary, divided by five. A value of 1500 with a last value of 0 gives 300;
                    // the adapter multiplies it back by five to show the interval time.
                    double curTime = kilometerSegments.get(i).getStatistics().getTime();
                    PaceModel vPaceModel = new PaceModel();
                    vPaceModel.setTime(curTime);
                    vPaceModel.setDistance((i + 1) * 1609.344);
                    double aveSpeed = ((curTime - lastTime) / 5);
                    vPaceModel.setAveragePace(aveSpeed);
                    vPaceModel.setDistanceString((i + 1) + "");
                    data.add(vPaceModel);
                    lastTime = curTime;
                }
            }
            // 全马配速
            if (marathonSegments.size() >= 2) {
                PaceModel vPaceModel = new PaceModel();
                // Marathon entry 1 is the full distance and entry 0 the half. Pace per mile is
                // time / 42195 x 1609.344, so 14400 s gives about 549 s per mile.
                double kilometerTime = marathonSegments.get(1).getTime();
                LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(kilometerTime / 42.195));
                double aveSpeed = (kilometerTime / 42195) * 1609.344;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(42195);
                vPaceModel.setDistanceString("全马");
                // 列表够长时插入到第26英里之后，否则追加到末尾
                if (data.size() > 31) {
                    // 26 mile rows plus 5 summaries make 31 entries, so index 31 follows mile 26.
                    data.add(31, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            // The half row goes in after the full row, so the full row's index is not disturbed;
            // the full row then shifts one place and still follows mile 26.
            if (marathonSegments.size() >= 1) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(0).getTime();
                LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(kilometerTime / 21.0975));
                double aveSpeed = (kilometerTime / 21097.5) * 1609.344;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(21097.5);
                vPaceModel.setDistanceString("半马");
                // 列表够长时插入到第13英里之后，否则追加到末尾
                if (data.size() > 15) {
                    // 13 mile rows plus 2 summaries make 15 entries.
                    data.add(15, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            // A leftover row is added when Utils.getMmeters of the total is at least 402.336,
            // which is a quarter mile in metres.
            if (kilometerSegments.size() > 0 && Utils.getMmeters(totalDistance) >= 402.336) {
                PaceModel vPaceModel1 = new PaceModel();
                vPaceModel1.setDistance(totalDistance);
                vPaceModel1.setTime(totalTime);
                // Leftover pace comes from the total minus the last segment's recorded time and
                // distance, converted to pace per mile.
                double curTime = totalTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime();
                double curDistance = totalDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance();
                double aveSpeed = Utils.paceCal(curDistance, curTime);
                vPaceModel1.setAveragePace(Utils.milePace(aveSpeed));
                vPaceModel1.setDistanceString(Utils.getMile(totalDistance));
                data.add(vPaceModel1);
            }
        } else {
            double lastTime = 0;
            for (int i = 0; i < kilometerSegments.size(); i++) {
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                paceModel.setDistanceString("");
                if (kilometerSegments.get(i).getStatistics().getAveragePace() == run.getPaceAnalysis().getPaceMin()) {
                    paceModel.setDistanceString("Best");
                }
                paceModel.setTime(kilometerSegments.get(i).getStatistics().getTime());
                String detailStr = "第" + (i + 1) + "公里";
                if ((kilometerSegments.get(i).getStatistics().getAverageStride() < 250) && kilometerSegments.get(i).getStatistics().getAverageCadence() > 50) {
                    detailStr += "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                }
                if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailStr += "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailStr);
                paceModel.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                data.add(paceModel);

                // 每5公里插入一条汇总
                if ((i + 1) % 5 == 0) {
                    double curTime = kilometerSegments.get(i).getStatistics().getTime();
                    PaceModel vPaceModel = new PaceModel();
                    vPaceModel.setTime(curTime);
                    vPaceModel.setDistance((i + 1) * 1000);
                    vPaceModel.setDistanceString((i + 1) + "");
                    // The same five-segment summary as in the mile branch, with distance (i + 1) x
                    // 1000.
                    double aveSpeed = ((curTime - lastTime) / 5);
                    vPaceModel.setAveragePace(aveSpeed);
                    data.add(vPaceModel);
                    lastTime = curTime;
                }
            }
            if (marathonSegments.size() >= 2) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(1).getTime();
                LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(kilometerTime / 42.195));
                // Pace per kilometre is time / 42195 x 1000; 14400 s gives about 341 s.
                double aveSpeed = (kilometerTime / 42195) * 1000;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(42195);
                vPaceModel.setDistanceString("全马");
                // 列表够长时插入到第42公里之后，否则追加到末尾
                if (data.size() > 50) {
                    // 42 kilometre rows plus 8 summaries make 50 entries.
                    data.add(50, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            if (marathonSegments.size() >= 1) {
                PaceModel vPaceModel = new PaceModel();
                double kilometerTime = marathonSegments.get(0).getTime();
                LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(kilometerTime / 21.0975));
                double aveSpeed = (kilometerTime / 21097.5) * 1000;
                vPaceModel.setAveragePace(aveSpeed);
                vPaceModel.setTime(kilometerTime);
                vPaceModel.setDistance(21097.5);
                vPaceModel.setDistanceString("半马");
                // 列表够长时插入到第21公里之后，否则追加到末尾
                if (data.size() > 25) {
                    // 21 kilometre rows plus 4 summaries make 25 entries.
                    data.add(25, vPaceModel);
                } else {
                    data.add(vPaceModel);
                }
            }
            // A leftover row is added when at least 250 m remain after the whole kilometres; 10400
            // m over 10 segments leaves 400 m, which qualifies.
            if (kilometerSegments.size() > 0 && (totalDistance - kilometerSegments.size() * 1000 >= 250)) {
                PaceModel vPaceModel1 = new PaceModel();
                vPaceModel1.setDistance(totalDistance);
                vPaceModel1.setTime(totalTime);
                double curTime = totalTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime();
                double curDistance = totalDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance();
                double aveSpeed = Utils.paceCal(curDistance, curTime);
                vPaceModel1.setAveragePace(aveSpeed);
                data.add(vPaceModel1);
            }
        }
        return data;
    }

    /**
     * Builds the zoom-in rows. Rope skipping gives one row per group. Interval tasks give one row
     * per completed distance section. Other records give one row per segment, marathon rows and a
     * leftover row, with no five-segment summaries, so the marathon indexes are 26 and 13 miles or
     * 42 and 21 kilometres.
     */
    public ArrayList<PaceModel> getZoomInData(Run currentRun) {
        List<Fragment> segmentList = currentRun.getKilometerSegments();
        List<Fragment> haftMarathonMoudle = currentRun.getMarathonSegments();
        double allDistance = currentRun.getStatistics().getDistance();
        double allTime = currentRun.getStatistics().getTime();
        ArrayList<PaceModel> allData = new ArrayList<>();
        LogUtils.d(TAG, "历史记录--运动模式：" + currentRun.getRunMode());

        if (currentRun.getRunMode().equals("RopeSkipping")) {
            for (int i = 0; i < segmentList.size(); i++) {
                Position startPosition = segmentList.get(i).getStartPosition();
                Position stopPosition = segmentList.get(i).getStopPosition();
                int mSteps = (int) (stopPosition.getSteps() - startPosition.getSteps());
                PaceModel paceModel = new PaceModel();
                paceModel.setDistance(mSteps);
                paceModel.setDistanceString(mSteps + "个");
                paceModel.setTime(stopPosition.getTime());
                // Rate per minute, cast to int: 95 jumps over 50 s give 114.
                int mAvegageSpeed = (int) (((stopPosition.getSteps() - startPosition.getSteps()) / ((stopPosition.getTime() - startPosition.getTime()) / 60.0)));
                paceModel.setAveragePace(mAvegageSpeed);
                String detailText = "跳绳 第" + (i + 1) + "组";
                if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailText);
                LogUtils.d(TAG,"平均心率测试打印:"+segmentList.get(i).getStatistics().getAverageHeartRate());
                allData.add(paceModel);
            }
        } else {
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                if (Utils.isTaskInterval(currentRun.getRunTask())) {
                    List<Section> sections = currentRun.getRunTask().getSections();
                    int count = 1;
                    for (Section s : sections) {
                        // A section gets a row only with a positive target distance, a completion
                        // rate of exactly 1, and positive completed distance and pace; count
                        // numbers only those sections.
                        if (s.getTarget().getDistance() > 0 && s.getCompletionRate() == 1 && s.getCompletionValue().getDistance() > 0 && s.getCompletionValue().getAveragePace() > 0) {
                            PaceModel paceModel = new PaceModel();
                            paceModel.setDistance(s.getCompletionValue().getDistance());
                            paceModel.setDistanceString(Utils.getMileIntervalString(s.getCompletionValue().getDistance()));
                            paceModel.setTime(s.getCompletionValue().getTime());
                            paceModel.setAveragePace(s.getCompletionValue().getAveragePace());
                            String detailText = "";
                            if (s.getCompletionValue().getAverageCadence() > 50 && s.getCompletionValue().getAverageStride() < 250) {
                                detailText = "第" + count + "段" + "，平均步频/步幅"
                                        + Utils.keepZero(s.getCompletionValue().getAverageCadence()) +  "/" + Utils.keepZero(s.getCompletionValue().getAverageStride());
                            }
                            else{
                                detailText = "第" + count + "段";
                            }
                            if (s.getCompletionValue().getAverageHeartRate() > 0) {
                                detailText += "，平均心率" + Utils.keepZero(s.getCompletionValue().getAverageHeartRate());
                            }
                            paceModel.setDetailStr(detailText);
                            allData.add(paceModel);
                            count++;
                        }
                    }
                } else {
                    for (int i = 0; i < segmentList.size(); i++) {
                        PaceModel paceModel = new PaceModel();
                        Statistics statistics = segmentList.get(i).getStatistics();
                        paceModel.setDistance(statistics.getDistance());
                        paceModel.setDistanceString(i + 1 + "");
                        if (segmentList.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(segmentList.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(segmentList.get(i).getStatistics().getAveragePace());
                        String detailText = "第" + (i + 1) + "英里";
                        if (segmentList.get(i).getStatistics().getAverageCadence() > 50 && segmentList.get(i).getStatistics().getAverageStride() < 250) {
                            detailText +=
                                    "，平均步频/步幅" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageCadence()) +
                                            "/" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageStride());
                        }
                        if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailText);
                        allData.add(paceModel);
                    }
                    if (haftMarathonMoudle.size() >= 2) {
                        PaceModel fullMarathon = new PaceModel();
                        double mFullMarathonTime = haftMarathonMoudle.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(mFullMarathonTime / 42.195));
                        // Marathon pace is the kilometre pace stored on the marathon segment's
                        // stop position.
                        fullMarathon.setAveragePace(haftMarathonMoudle.get(1).getStopPosition().getKilometerPace());
                        fullMarathon.setTime(mFullMarathonTime);
                        fullMarathon.setDistance(42195);
                        fullMarathon.setDistanceString("全马");
                        // With no summary rows, 26 mile rows come before the full-marathon row.
                        if (allData.size() > 26) {
                            allData.add(26, fullMarathon);
                        } else {
                            allData.add(fullMarathon);
                        }
                    }

                    if (haftMarathonMoudle.size() >= 1) {
                        PaceModel halfMarathon = new PaceModel();
                        double mHalfMarathonTime = haftMarathonMoudle.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(mHalfMarathonTime / 21097.5 * 1000));
                        halfMarathon.setAveragePace(haftMarathonMoudle.get(0).getStopPosition().getKilometerPace());
                        halfMarathon.setTime(mHalfMarathonTime);
                        halfMarathon.setDistance(21097.5);
                        halfMarathon.setDistanceString("半马");
                        // 13 mile rows come before the half row, which is inserted after the full
                        // row so the full row's index holds.
                        if (allData.size() > 13) {
                            allData.add(13, halfMarathon);
                        } else {
                            allData.add(halfMarathon);
                        }
                    }

                    if (segmentList.size() > 0) {
                        // a quarter mile (402.336 m) or more left over after the last full mile
                        if (Utils.getMmeters(allDistance) >= 402.336) {
                            // The leftover pace comes from the total minus the last segment's
                            // recorded values, converted to pace per mile.
                            PaceModel paceModel = new PaceModel();
                            paceModel.setDistance(allDistance);
                            paceModel.setDistanceString(Utils.getMile(allDistance));
                            paceModel.setTime(allTime);
                            double segPace = Utils.paceCal(allDistance - segmentList.get(segmentList.size() - 1).getStatistics().getDistance(), allTime - segmentList.get(segmentList.size() - 1).getStatistics().getTime());
                            paceModel.setAveragePace(Utils.milePace(segPace));
                            allData.add(paceModel);
                        }
                    }
                }
            } else {
                if (Utils.isTaskInterval(currentRun.getRunTask())) {
                    List<Section> sections = currentRun.getRunTask().getSections();
                    int count = 1;
                    for (Section s : sections) {
                        // Same section filter as the mile branch, with kilometre labels.
                        if (s.getTarget().getDistance() > 0 && s.getCompletionRate() == 1 && s.getCompletionValue().getDistance() > 0 && s.getCompletionValue().getAveragePace() > 0) {
                            PaceModel paceModel = new PaceModel();
                            paceModel.setDistance(s.getCompletionValue().getDistance());
                            paceModel.setDistanceString(Utils.getKMU(s.getCompletionValue().getDistance()));
                            paceModel.setTime(s.getCompletionValue().getTime());
                            paceModel.setAveragePace(s.getCompletionValue().getAveragePace());
                            String detailText = "第" + count + "段";
                            if (s.getCompletionValue().getAverageCadence() > 50 && s.getCompletionValue().getAverageStride() < 250) {
                                detailText +=
                                        "，平均步频/步幅" + Utils.keepZero(s.getCompletionValue().getAverageCadence()) +
                                                "/" + Utils.keepZero(s.getCompletionValue().getAverageStride());
                            }
                            if (s.getCompletionValue().getAverageHeartRate() > 0) {
                                detailText += "，平均心率" + Utils.keepZero(s.getCompletionValue().getAverageHeartRate());
                            }
                            paceModel.setDetailStr(detailText);
                            allData.add(paceModel);
                            count++;
                        }
                    }
                } else {
                    for (int i = 0; i < segmentList.size(); i++) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(segmentList.get(i).getStatistics().getDistance());
                        paceModel.setDistanceString(i + 1 + "");
                        if (segmentList.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(segmentList.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(segmentList.get(i).getStatistics().getAveragePace());
                        String detailText = "第" + (i + 1) + "公里";
                        if (segmentList.get(i).getStatistics().getAverageCadence() > 50 && segmentList.get(i).getStatistics().getAverageStride() < 250) {
                            detailText +=
                                    "，平均步频/步幅" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageCadence())
                                            + "/" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageStride());
                        }
                        if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailText);
                        LogUtils.d(TAG,"平均心率测试打印:"+segmentList.get(i).getStatistics().getAverageHeartRate());
                        allData.add(paceModel);
                    }
                    if (haftMarathonMoudle.size() >= 2) {
                        PaceModel fullMarathon = new PaceModel();
                        double mFullMarathonTime = haftMarathonMoudle.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(mFullMarathonTime / 42.195));
                        fullMarathon.setAveragePace(haftMarathonMoudle.get(1).getStopPosition().getKilometerPace());
                        fullMarathon.setTime(mFullMarathonTime);
                        fullMarathon.setDistance(42195);
                        fullMarathon.setDistanceString("全马");
                        // 42 kilometre rows come before the full-marathon row.
                        if (allData.size() > 42) {
                            allData.add(42, fullMarathon);
                        } else {
                            allData.add(fullMarathon);
                        }
                    }

                    if (haftMarathonMoudle.size() >= 1) {
                        PaceModel halfMarathon = new PaceModel();
                        double mHalfMarathonTime = haftMarathonMoudle.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(mHalfMarathonTime / 21097.5 * 1000));
                        halfMarathon.setAveragePace(haftMarathonMoudle.get(0).getStopPosition().getKilometerPace());
                        halfMarathon.setTime(mHalfMarathonTime);
                        halfMarathon.setDistance(21097.5);
                        halfMarathon.setDistanceString("半马");
                        // 21 kilometre rows come before the half row.
                        if (allData.size() > 21) {
                            allData.add(21, halfMarathon);
                        } else {
                            allData.add(halfMarathon);
                        }
                    }

                    // 5300 m over 5 segments leaves 300 m, which is at least 250 and earns a
                    // leftover row.
                    if (allDistance - segmentList.size() * 1000 >= 250 && segmentList.size() > 0) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(allDistance);
                        paceModel.setDistanceString(Utils.getKM(allDistance));
                        paceModel.setTime(allTime);
                        double segPace = Utils.paceCal(allDistance - segmentList.get(segmentList.size() - 1).getStatistics().getDistance(), allTime - segmentList.get(segmentList.size() - 1).getStatistics().getTime());
                        paceModel.setAveragePace(segPace);
                        allData.add(paceModel);
                    }
                }
            }
        }
        return allData;
    }

    /**
     * Writes the bean in a background Realm transaction; insert-or-update replaces a row with the
     * same primary key. Both outcomes are only logged.
     */
    private void addRunRecord(final RunDataBean runDataBean) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(runDataBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG,"addRunRecord--realm--onSuccess");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i(TAG,"addRunRecord--realm--onError: " +error.getMessage());
            }
        });
    }

    /**
     * Checking the QR toggle hides the QR view and unchecking shows it. setChecked with the
     * current value fires no second callback, so this does not recurse.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.tb_qrcode_result_task) {
            if (isChecked) {
                mCodeTaskSwitch.setChecked(true);
                mCodeTaskView.setVisibility(View.GONE);
            } else {
                mCodeTaskSwitch.setChecked(false);
                mCodeTaskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the map for the Google drawing paths and the wait loop in initRunInfo.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        LogUtils.d(TAG, "GoogleMap初始化完成");
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size, shifted by its scroll so the
     * visible part is captured. The view must be laid out with a non-zero size.
     */
    public Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * Fills the bottom card from the given record. It runs for the full record in displayRunInfo
     * and for each trimmed record from the seek bar, using pace and distance units that match
     * runMode and the distance style.
     */
    private void initResultBottom(Run currentRun){
        LogUtils.d(TAG, "currentTask:" + currentRun.getRunTask());
        double allDistance = currentRun.getStatistics().getDistance();
        String taskToDetails = Utils.taskToDetails(currentRun.getRunTask());
        LogUtils.d(TAG, "initResultBottom--taskToDetails:" + taskToDetails);
        tv_result_bottom_run_type.setText(getResources().getString(R.string.app_name) + "®" +
                Utils.runTypeToString((int) currentRun.getType(),currentRun) + " ");
        // An empty task detail leaves the previous text in place.
        if (!taskToDetails.equals("")) {
            cftv_result_bottom_run_type_task_detail.setText(taskToDetails);
        }
        cftv_result_bottom_alltime.setText(Utils.secondsToString(currentRun.getStatistics().getTime()));
        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
            cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getStatistics().getAveragePace())));
            tv_result_bottom_run_value.setText(Utils.keepZero(allDistance));
            // Swims show metres with an M unit; mile records show miles with a MILE unit.
            tv_result_bottom_run_value_kilometer.setText("M");
            cftv_result_bottom_first_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getFirstHalf().getAveragePace())));
            cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
            cftv_result_bottom_last_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getLastHalf().getAveragePace())));
            cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
        } else {
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getStatistics().getAveragePace())));
                tv_result_bottom_run_value.setText(Utils.getMile(allDistance));
                tv_result_bottom_run_value_kilometer.setText("MILE");
                cftv_result_bottom_first_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getFirstHalf().getAveragePace())));
                cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
                cftv_result_bottom_last_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getLastHalf().getAveragePace())));
                cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
            } else {
                cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(currentRun.getStatistics().getAveragePace()));
                tv_result_bottom_run_value.setText(Utils.getFriendlyLengthEngLish(allDistance, tv_result_bottom_run_value_kilometer));
                String s1 = Utils.getFriendlyLengthEngLish(allDistance, tv_result_bottom_run_value_kilometer);
                LogUtils.d(TAG,"friendlyLengthEngLish:"+s1);
                cftv_result_bottom_first_pace.setText(Utils.secondsToPace(currentRun.getFirstHalf().getAveragePace()));
                cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
                cftv_result_bottom_last_pace.setText(Utils.secondsToPace(currentRun.getLastHalf().getAveragePace()));
                cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
            }
        }
        // A trailing space is appended to the three main texts after they are set.
        cftv_result_bottom_avg_pace.setText(cftv_result_bottom_avg_pace.getText() + " ");
        cftv_result_bottom_alltime.setText(cftv_result_bottom_alltime.getText() + " ");
        tv_result_bottom_run_value.setText(tv_result_bottom_run_value.getText() + " ");
    }

    /**
     * Shows distance, time and pace of the trimmed record in the trim bar, in the same units as
     * the bottom card.
     */
    private void updateSeekBarText(Run currentRun){
        String time = Utils.secondsToString(currentRun.getStatistics().getTime());
        double allDistance = currentRun.getStatistics().getDistance();
        String distance;
        String pace;
        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
            distance = Utils.keepZero(allDistance) + "米";
            pace = Utils.secondsToPace(Utils.swimPace(currentRun.getStatistics().getAveragePace()));
        } else {
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                distance = Utils.getMile(allDistance) + "英里";
                pace = Utils.secondsToPace(Utils.milePace(currentRun.getStatistics().getAveragePace()));
            } else {
                distance = Utils.getFriendlyLength(allDistance);
                pace = Utils.secondsToPace(currentRun.getStatistics().getAveragePace());
            }
        }
        tv_edit_track.setText(distance + "，" + time + "，" + pace);
    }

    /**
     * Both branches need their map to be ready. The Google branch centres on the bounds at a fixed
     * zoom of 15. There, paddingBottom is only logged and no padding reaches the camera.
     */
    private void updateMapBoundsRect() {
        // Paddings at a density of 3 are 90, 180 and 330 px, and 240 px plus bottomCardHeight at
        // the bottom, keeping the track clear of the top bar and the bottom sheet.
        int paddingLeft = (int) Utils.dp2px(mContext, 30);
        int paddingRight = (int) Utils.dp2px(mContext, 60);
        int paddingTop = (int) Utils.dp2px(mContext, 110);
        int paddingBottom = (int) Utils.dp2px(mContext, 80) + bottomCardHeight;
        if (isInAbroad) {
            if (mGoogleMap != null) {
                if (gmv_result_map.getVisibility() == View.GONE) {
                    gmv_result_map.setVisibility(View.VISIBLE);
                }
                com.google.android.gms.maps.model.LatLngBounds googleBounds = new com.google.android.gms.maps.model.LatLngBounds(gdLatLngToGoogleLatLng(latLngBounds.southwest),
                        gdLatLngToGoogleLatLng(latLngBounds.northeast));
                LogUtils.d(TAG, "移动camera打印:" + googleBounds.toString() + "--bottomPadding:" + paddingBottom);
                mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googleBounds.getCenter(), 15));
            }
        } else {
            if (latLngBounds != null) {
                // Fits the whole track into the map minus the paddings.
                tencentMap.moveCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
            }

            if (latLngBounds != null) {
                LatLngBounds latLngBounds2 = new LatLngBounds(gdLatLngToTencentLatLng
                        (latLngBounds.southwest), gdLatLngToTencentLatLng(latLngBounds.northeast));
                tencentMap.moveCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(latLngBounds2, paddingLeft, paddingRight, paddingTop, paddingBottom));
            }
        }
    }

    /**
     * Asks for the feed id of this record from the owner and the record id. On success it loads
     * the like list; on any failure it still shows the like and comment row, and clicks there then
     * toast because feedId is empty.
     */
    public void getFeedId() {
        if (run != null) {
            Map requestParams = Utils.getBaseParams();
            requestParams.put("feedType", "0");
            requestParams.put("friendId", run.getUserId());
            requestParams.put("srcId", run.getId());
            LogUtils.d(TAG, "getFeedId--requestParams:" + requestParams.toString());
            new FormRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + ServerUrl.GET_FEEDID,
                    requestParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "getFeedId--response:" + response.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                boolean success = jsonObject.optBoolean("success");
                                if (success) {
                                    feedId = jsonObject.optString("value");
                                    // The like list depends on feedId, so it is requested only
                                    // after this response.
                                    queryFavoriteUserList(feedId);
                                } else {
                                    ll_praise_comment_layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ll_praise_comment_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "getFeedId--error:" + error.getMessage());
                            ll_praise_comment_layout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Shows the like row and lights the heart when the signed-in user appears among the likers.
     * Each non-matching entry sets the unlit state until a match stops the loop; an empty list
     * leaves the heart and favorite unchanged.
     */
    private void queryFavoriteUserList(String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryFavoriteUserList--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/circle/get/feed/supportsV2",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryFavoriteUserList--response:" + response.toString());
                        ll_praise_comment_layout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject result = new JSONObject(response.getResponseBody());
                            JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(result, "value");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String userId = jsonObject1.optString("userId");
                                if (userId.equals(AppConfig.USER_ID)) {
                                    iv_result_paces_praise.setImageResource(R.drawable.heart_lighted);
                                    favorite = true;
                                    break;
                                } else {
                                    iv_result_paces_praise.setImageResource(R.drawable.heart_unlighted);
                                    favorite = false;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryFavoriteUserList--error:" + error.getMessage());
                        ll_praise_comment_layout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Likes the feed; only a success response lights the heart and sets favorite.
     */
    private void queryFavorite(final String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryFavorite-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/circle/support/feed",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "xxx--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                iv_result_paces_praise.setImageResource(R.drawable.heart_lighted);
                                favorite = true;
                            } else {
                                Utils.toastMessage(mContext, "点赞失败，请稍后重试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "xxx--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "点赞失败，请稍后重试！");

                    }
                });
    }

    /**
     * Removes the like; only a success response turns the heart off and clears favorite.
     */
    private void queryAbolishFavorite(final String feedId) {
        Map requestParams = Utils.getBaseParams();
        requestParams.put("feedId", feedId);
        LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/circle/support/abolish",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryAbolishFavorite--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                iv_result_paces_praise.setImageResource(R.drawable.heart_unlighted);
                                favorite = false;
                            } else {
                                Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "取消点赞失败，请稍后重试！");

                    }
                });
    }

    /**
     * Logs the coordinates and applies map visibility for the current isInAbroad value.
     */
    private void judgeIsInAbroad(double latitude, double longitude) {
        LogUtils.d(TAG, "judgeIsInAbroad--latitude:" + latitude + "--longitude:" + longitude);
        selectMapViewVisible();
    }

    /**
     * Shows exactly one of the two map views, chosen by isInAbroad.
     */
    private void selectMapViewVisible() {
        LogUtils.d(TAG, "当前模式--isInAbroad:" + isInAbroad);
        if (isInAbroad) {
            tencent_tmv_result.setVisibility(View.GONE);
            gmv_result_map.setVisibility(View.VISIBLE);
        } else {
            tencent_tmv_result.setVisibility(View.VISIBLE);
            gmv_result_map.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the polyline to whichever map isInAbroad selects. On the Google side the points are
     * copied with the same latitude and longitude and the same width and colour.
     */
    private void selectAddPolyline(PolylineOptions polylineOptions) {
        float dp2px = Utils.dp2px(mContext, 4);
        if (isInAbroad) {
            com.google.android.gms.maps.model.PolylineOptions googleOptions = new com.google
                    .android.gms.maps.model.PolylineOptions()
                    .width(dp2px)
                    .color(SkinUtils.getColor(mContext, R.color.mainColor));
            for (LatLng latLng : polylineOptions.getPoints()) {
                googleOptions.add(gdLatLngToGoogleLatLng(latLng));
            }
            if (mGoogleMap != null) {
                mGoogleMap.addPolyline(googleOptions);
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        } else {
            if (tencentMap != null) {
                tencentMap.addPolyline(polylineOptions);
            } else {
                LogUtils.d(TAG, "腾讯地图初始化未完成");
            }
        }
    }

    /**
     * Copies latitude and longitude into a Google LatLng without any coordinate conversion.
     */
    private com.google.android.gms.maps.model.LatLng gdLatLngToGoogleLatLng(LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Builds a new Tencent LatLng from the same coordinates.
     */
    private LatLng gdLatLngToTencentLatLng(LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Adds a marker to the selected map and stores it as start or stop by tag. On the Tencent side
     * a copy with the same position, texts and icon bitmap is added as well when mGoogleMap is
     * non-null.
     */
    private void selectAddMarker(MarkerOptions markerOptions, String tag) {
        if (isInAbroad) {
            com.google.android.gms.maps.model.MarkerOptions gmo = new com.google.android.gms.maps.model.MarkerOptions();
            gmo.position(gdLatLngToGoogleLatLng(markerOptions.getPosition()));
            gmo.title(markerOptions.getTitle()).snippet(markerOptions.getSnippet());
            if (markerOptions.getIcon() != null) {
                Bitmap bitmap = markerOptions.getIcon().getBitmap(this);
                if (bitmap != null) {
                    gmo.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
            gmo.flat(false).draggable(false);
            if (mGoogleMap != null) {
                com.google.android.gms.maps.model.Marker marker = mGoogleMap.addMarker(gmo);
                switch (tag) {
                    case "Start":
                        gStartMarker = marker;
                        break;
                    case "Stop":
                        gStopMarker = marker;
                        break;
                }
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        } else {
            com.tencent.tencentmap.mapsdk.maps.model.Marker marker = tencentMap.addMarker(markerOptions);
            switch (tag) {
                case "Start":
                    startMarker = marker;
                    break;
                case "Stop":
                    stopMarker = marker;
                    break;
            }
            MarkerOptions tmo = new MarkerOptions();
            tmo.position(gdLatLngToTencentLatLng(markerOptions.getPosition()));
            tmo.title(markerOptions.getTitle()).snippet(markerOptions.getSnippet());
            if (markerOptions.getIcon() != null) {
                Bitmap bitmap = markerOptions.getIcon().getBitmap(this);
                if (bitmap != null) {
                    tmo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
            tmo.flat(false).draggable(false);
            if (mGoogleMap != null) {
                com.tencent.tencentmap.mapsdk.maps.model.Marker marker2 = tencentMap.addMarker(tmo);
                switch (tag) {
                    case "Start":
                        tStartMarker = marker2;
                        break;
                    case "Stop":
                        tStopMarker = marker2;
                        break;
                }
            } else {
                LogUtils.d(TAG, "GoogleMap初始化未完成");
            }
        }
    }

    /**
     * Pace list with a header at position 0, a footer at the last position and content rows
     * between them. Content row p shows mAdapterData[p - 1].
     */
    private class ResultPaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int ITEM_HEAD = 1000;
        static final int ITEM_FOOT = 2000;
        static final int ITEM_CONTENT = 3000;
        private ArrayList<PaceModel> mAdapterData = new ArrayList<>();
        private Context mContext;
        private Run mRun;

        /**
         * Inflates the header, footer or content layout for the view type from getItemViewType.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (ITEM_HEAD == viewType) {
                return new ResultPaceHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_head, parent, false));
            } else if (ITEM_FOOT == viewType) {
                return new ResultPaceFootHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_foot, parent, false));
            } else {
                return new ResultPaceContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_result_pace_content, parent, false));
            }
        }

        /**
         * Binds the header from mRun and friendInfo, the footer from the analysis text and
         * sport-log file, and content rows according to the activity's viewType field.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ResultPaceHeadHolder) {
                ResultPaceHeadHolder headHolder = (ResultPaceHeadHolder) holder;
                // The column title row is hidden when there are no pace rows.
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
                    // Rope-skipping halves show counts instead of pace.
                    headHolder.cftv_first_half_pace.setText(mRun.getFirstHalf().getSteps() + "个");
                    headHolder.cftv_first_half_time.setText(Utils.secondsToStringMMSS(mRun.getFirstHalf().getTime()));
                    headHolder.cftv_last_half_pace.setText(mRun.getLastHalf().getSteps() + "个");
                    headHolder.cftv_last_half_time.setText(Utils.secondsToStringMMSS(mRun.getLastHalf().getTime()));

                    headHolder.tv_averagePace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getAveragePace()));
                    headHolder.tv_fastestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMin()));
                    headHolder.tv_slowestPace_value.setText(Utils.secondsToPace(mRun.getPaceAnalysis().getPaceMax()));
                } else {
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
                    if (!isDestroyed()) {
                        Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getQrCode()).into(headHolder.iv_qrCode);
                        Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall()).into(headHolder.iv_qrCode_portrait);
                    }
                } else {
                    headHolder.group_qrCode.setVisibility(View.INVISIBLE);
                }
            } else if (holder instanceof ResultPaceFootHolder) {
                //小惠说
                ResultPaceFootHolder footHolder = (ResultPaceFootHolder) holder;
                // The footer reads the outer run and runId, not mRun, for the log file and the
                // report screen.
                footHolder.tv_result_empty_xiaohui_speak.setText(mRun.getPaceAnalysis().getAnalysisString());

                // The path is the sport-log temp directory plus the integer start time and a fixed
                // file suffix.
                String filePath = HpSportLog.Companion.createSportLogTmpDir(VelmerioApplication.getInstance()) + "/" + (int) run.getStartTime() + "-HuiPaoSportLog.zip";
                File logFile = new File(filePath);
                LogUtils.d(TAG, "runStartTime为:" + (int) run.getStartTime() + "filePath:" + filePath + "-fileExists:" + logFile.exists() + "runId:" + runId);
                // The report link appears only when that log file exists and the record has a
                // server id.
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
                // field equals TYPE_ZOOM_OUT.
                if (viewType == TYPE_ZOOM_OUT) {
                    // Zoom-out rows are 18 dp tall with 12 sp text, except for the compact rows
                    // handled below.
                    LogUtils.d(TAG, "mAdapterData--ZOOM_OUT:" + mAdapterData.get(position - 1).toString());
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
                    // Rows with a numeric or marathon label are summary rows; rows with an empty
                    // or Best label are the compact per-segment bars.
                    if (!distanceString.equals("") && !distanceString.equalsIgnoreCase("Best")) {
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
                            // Interval time is averagePace x 5, reversing the division in
                            // getZoomOutData; a pace of 300 shows an interval of 1500 s.
                            contentHolder.tv_item_paces_speed.setText("区间用时:" + Utils.secondsToString(averagePace * 5) + ",平均配速:" + Utils.secondsToPace(averagePace));
                            contentHolder.tv_item_paces_time.setText(Utils.secondsToString(time));
                            contentHolder.pb_item_paces_histogram.setProgress(0);
                            contentHolder.tv_item_paces_speed.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                        }
                    } else {
                        // Per-segment rows shrink to 10 dp with 8 sp text and show only the pace
                        // and a bar.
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

                    // Best and marathon labels use the main colour.
                    if (distanceString.equalsIgnoreCase("Best") || distanceString.equals("半马") || distanceString.equals("全马")) {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                    } else {
                        contentHolder.tv_item_paces_distance.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                    }
                } else {
                    // Zoom-in rows share one style: 18 dp tall, 12 sp text, the bar scaled by
                    // getProgress, and Best in the main colour.
                    contentHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_result_pace_content);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(2f));
                    layoutParams.height = DensityUtil.dp2px(18);
                    contentHolder.itemView.setLayoutParams(layoutParams);
                    contentHolder.tv_item_paces_distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    contentHolder.tv_item_paces_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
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

                // Tapping a row toasts its detail text when it has one; summary and marathon rows
                // carry none.
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaceModel model = mAdapterData.get(position - 1);
                        LogUtils.d(TAG, "onClick--position" + position + "--model:" + model.toString());
                        if (!model.getDetailStr().isEmpty()) {
                            String contentStr = model.getDetailStr();
                            Utils.toastMessageLong(mContext, contentStr);
                        }
                    }
                });
            }
        }

        /**
         * Starts with no rows; changedAll supplies the rows and the record they describe.
         */
        ResultPaceAdapter(Context context, Run paceRun) {
            mContext = context;
            this.mRun = paceRun;
        }

        @Override
        public int getItemCount() {
            // Header and footer add two to the row count, so three pace rows give five items.
            return mAdapterData.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With three rows, position 0 is the header, 1 to 3 are content and 4 is the footer.
            if (position == 0) {
                return ITEM_HEAD;
            } else if (position == mAdapterData.size() + 1) {
                return ITEM_FOOT;
            } else {
                return ITEM_CONTENT;
            }
        }

        /**
         * Replaces the rows and the record together and rebinds everything, header and footer
         * included.
         */
        private void changedAll(ArrayList<PaceModel> dataList, Run run) {
            mAdapterData.clear();
            mAdapterData.addAll(dataList);
            this.mRun = run;
            notifyDataSetChanged();
        }

        private void notifyHeadView() {
            // Rebinds only the header, which shows friendInfo's QR code and portrait.
            notifyItemChanged(0);
        }

        //自画柱状图--fit
        private int getProgress(double times) {
            // Bar length from a pace relative to the slowest pace. Paces above it give 76.
            // Otherwise pace / max x 90 + 0.5 is truncated, and under 30 becomes 25. With a
            // maximum of 400, pace 300 gives 68, scaled by 0.85 to 57; pace 100 gives 23, raised
            // to 25.
            double minValue = mRun.getPaceAnalysis().getPaceMin();
            double maxValue = mRun.getPaceAnalysis().getPaceMax();
            LogUtils.i(TAG, "getProgress--paceMax " + maxValue);

            int progress = 0;
            if ((times) > maxValue) {
                progress = 76;
            } else {
                progress = (int) ((times) / (maxValue) * 90 + 0.5);
                if (progress < 30) {
                    progress = 25;
                } else {
                    progress *= 0.85;
                }
            }
            return progress;
        }

        /**
         * Holds the header views: half-split cards, average, fastest and slowest pace, and the
         * owner's QR group.
         */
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

        /**
         * Holds the footer's analysis text and the sport-log report link.
         */
        class ResultPaceFootHolder extends RecyclerView.ViewHolder {
            TextView tv_result_empty_xiaohui_speak;
            TextView tv_sport_data_report;

            public ResultPaceFootHolder(View itemView) {
                super(itemView);
                tv_result_empty_xiaohui_speak = itemView.findViewById(R.id.tv_result_empty_xiaohui_speak);
                tv_sport_data_report = itemView.findViewById(R.id.tv_sport_data_report);
            }
        }

        /**
         * Holds one pace row: label, time, pace text and bar.
         */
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
