package com.velmerio.keeprunning.aboveRun;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.velmerio.keeprunning.view.MoveRelativeLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaygoo.widget.RangeSeekBar;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

import io.realm.Realm;
import java.io.IOException;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动结果Activity
 * 进入时判断是跑步中还是从历史记录点进来的
 */
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {
// ------------------------数据---------------------------------------------------------------
    private Run run;
    private Realm mRealm;
    private Context mContext = ResultActivity.this;
    private String runId;
    /**
     * Start time of the run, or -1 when the intent did not carry one.
     */
    private long runStartTime;
    /**
     * Requested run type, or -1 when the intent did not carry one.
     */
    private double runType;
    /**
     * True for a finished record; false for the run still in progress.
     */
    private boolean isFinish;
    private String url;
    /**
     * Checked against "RunDetail", "FriendRunDetail" and "SharedRunDetail".
     */
    private String action;    //进入此界面的action
    /**
     * Filled from the server response; 0 when the field is absent.
     */
    private int inModel;
    /**
     * Filled from the server response; 0 when the field is absent.
     */
    private int openLevel;


    private MapView gmv_result_map;//地图控件
    private TextureMapView tencent_tmv_result;
    private TencentMap tencentMap;//地图实体
    private UiSettings mUiSettings;
    private ConstraintLayout cl_result_bottom_distance;
    private ConstraintLayout cl_result_bottom;
    private RelativeLayout rl_result_view;
    private CardView cv_result_bottom_first_segment;
    private CardView cv_result_bottom_last_segment;
    private CustomFitViewTextView cftv_result_bottom_first_pace;
    private CustomFitViewTextView cftv_result_bottom_last_pace;
    private CustomFitViewTextView cftv_result_bottom_first_detail;
    private CustomFitViewTextView cftv_result_bottom_last_detail;
    private CustomFitViewTextView cftv_result_bottom_avg_pace_title;
    private CustomFitViewTextView cftv_result_bottom_avg_pace;
    private TextView tv_result_bottom_run_value;
    private TextView tv_result_bottom_run_value_kilometer;
    private ImageView iv_result_bottom_head;
    private ImageView iv_result_bottom_qrcode;
    private TextView tv_result_bottom_run_type;
    private CustomFitViewTextView cftv_result_bottom_run_type_task_detail;
    private TextView tv_reslut_bottom_run_alldistance_detail;
    private CustomFitViewTextView cftv_result_bottom_alltime_title;
    private CustomFitViewTextView cftv_result_bottom_alltime;

    private CustomFitViewTextView cftv_result_bottom_username;
    private CustomFitViewTextView cftv_result_bottom_date;
    private ImageView iv_result_map_zoom;	//放大地图按钮
    private ImageView iv_result_map_hide;	//隐藏地图元素
    private ImageView iv_result_map_kilometre; //隐藏公里数标签
    private ImageView iv_result_map_model;	// 地图显示模式图标
    private LinearLayout ll_map_model;

    private RelativeLayout rl_back_btn;	//返回键
    private RelativeLayout rl_more_choose_btn;

    private TextView tv_result_track;
    private TextView tv_result_paces;
    private TextView tv_result_statistics;
    private TextView tv_result_chart;
    private TextView tv_result_task;
    private RelativeLayout layout_result_track;
    private RelativeLayout layout_result_paces;
    private RelativeLayout layout_result_statistics;
    private RecyclerView rv_result_statistics_info;
    private RelativeLayout layout_result_chart;
    private RelativeLayout layout_result_task;
    private ImageView iv_result_open;

    private LinearLayout ll_result_chart_speed;	//速度
    private LinearLayout ll_result_chart_stride;	//步幅
    private LinearLayout ll_result_chart_cadence;	//步频
    private LinearLayout ll_result_chart_ascent;	//爬升
    private LinearLayout ll_result_chart_heart_rate;	//心率

    private MoveRelativeLayout rl_track_edit;//编辑轨迹的控件
    private TextView tv_edit_track;
    private RangeSeekBar rsb_tract_edit;
    private ImageView iv_edit_track_finish,iv_edit_track_left_minus,iv_edit_track_left_add,iv_edit_track_right_add,iv_edit_track_right_minus;

    private boolean broadcastReceiverTag;
    private BroadcastReceiver broadcastReceiver;
    private String TAG = this.getClass().getSimpleName();

    //加载对话框
    private ProgressDialog dialog;
    /**
     * Checked in onWindowFocusChanged; map bounds are updated only when this is false.
     */
    private boolean isInAbroad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("oncreate well done1");

        // This Realm instance serves the local record lookups in getRunInfo.
        mRealm = Realm.getDefaultInstance();
        setContentView(R.layout.activity_result);

        gmv_result_map = (MapView) findViewById(R.id.gmv_result_map);
        tencent_tmv_result = (TextureMapView) findViewById(R.id.tencent_tmv_result);
        // The Google MapView needs its lifecycle forwarded, starting with onCreate and the saved
        // state.
        gmv_result_map.onCreate(savedInstanceState);
        // onCreate already runs on the main thread, so this lambda runs immediately. onMapReady is
        // called back later.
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
        // The dialog stays up while the record loads. The failure paths shown here dismiss it
        // before finishing.
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("页面绘制中，请稍等……");
        dialog.show();
        runId = getIntent().getStringExtra(AppConfig.ID_KEY);
        runStartTime=getIntent().getLongExtra("RunStartTime",-1);
        runType = getIntent().getDoubleExtra("type", -1);
        isFinish = getIntent().getBooleanExtra("IsFinish", true);
        action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        fangheiTypeface = Typeface.createFromAsset(getAssets(), "fonts/MF-FangHei-Noncommercial-Regular.ttf");
        mingheiTypeface = Typeface.createFromAsset(getAssets(), "fonts/MF-FangHei-Noncommercial-Regular.ttf");
        tv_result_bottom_run_type.setTypeface(fangheiTypeface, Typeface.ITALIC);
        tv_result_bottom_run_value.setTypeface(mingheiTypeface, Typeface.BOLD_ITALIC);
        cftv_result_bottom_run_type_task_detail.setTypeface(fangheiTypeface, Typeface.ITALIC);
        // The shared-record action requests the share query endpoint.
        if("SharedRunDetail".equals(action)){
            url = ServerUrl.BASE_URL + "/stepCalculation/queryShareRunningData";
        }
        LogUtils.d(TAG, "onCreate--runId:" + runId+"--runStartTime:"+runStartTime+"--isFinish:"+isFinish+"--action:"+action);
        // The flag keeps the upload-success receiver from being registered twice on the local
        // broadcast manager.
        if(!broadcastReceiverTag){
            broadcastReceiverTag=true;
            IntentFilter intentFilter=new IntentFilter("com.velmerio.uploadRunRecord.success");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver,intentFilter);
        }
        // initView ends by loading and possibly displaying the record, so the map is set up first.
        initMap();
        initView();
        initListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d(TAG, "hasFocus:" + hasFocus);
        // This runs on every focus change and rebuilds the bottom sheet each time. The views have
        // been laid out by now, so getBottom() and getHeight() return real sizes instead of 0.
        CoordinatorLayout.LayoutParams layoutParams=new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 10 dp gap on each side of the bottom sheet.
        layoutParams.setMarginEnd((int) Utils.dp2px(mContext, 10));
        layoutParams.setMarginStart((int) Utils.dp2px(mContext, 10));
        BottomSheetBehavior<NestedScrollView> bottomSheetBehavior = new BottomSheetBehavior<>();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        layoutParams.setBehavior(bottomSheetBehavior);
        // The peek height is the bottom of the distance block plus 5 px. For example, a bottom of
        // 420 gives a peek of 425.
        bottomSheetBehavior.setPeekHeight(cl_result_bottom_distance.getBottom() + 5);
        nestScrollView.setLayoutParams(layoutParams);
        // Stored after layout so the map bounds can account for the card covering part of the map.
        bottomCardHeight = cl_result_bottom.getHeight();
        if(!isInAbroad){
            updateMapBoundsRect();
        }
    }

    /**
     * 初始化地图信息
     */
    private void initMap() {
        // The null check makes this safe to call more than once; the map and its settings are
        // fetched only once.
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
        // Rotation is disabled and the built-in zoom buttons are hidden.
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        tencentMap.setOnMapClickListener(ResultActivity.this);
        // Peak builds always use the normal map type and ignore the skin setting.
        if (BuildTypeUtils.isPeak()) {
            tencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL);
        } else {
            tencentMap.setMapType(1013);
            // The observer is bound to this activity's lifecycle. It reapplies the map type
            // whenever the user's skin setting changes.
            VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this, new Observer<SkinSetting>() {
                @Override
                public void onChanged(SkinSetting skinSetting) {
                    // A missing setting, or a skin other than these two, leaves the current map
                    // type unchanged.
                    if(skinSetting!=null){
                        if (skinSetting.getSelectSkin() == HuiPaoSkinEnum.NIGHT_MODE) {
                            LogUtils.i(TAG, "selectSkin is NIGHT_MODE");
                            tencentMap.setMapType(1008);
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
        // The sub-views are bound before getRunInfo, because a local or in-progress run is
        // displayed at once.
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
        ll_map_model = (LinearLayout) findViewById(R.id.ll_map_model);
        iv_result_map_zoom = (ImageView) findViewById(R.id.iv_result_map_zoom);
        iv_result_map_hide = (ImageView) findViewById(R.id.iv_result_map_hide);
        iv_result_map_kilometre = (ImageView) findViewById(R.id.iv_result_map_kilometre);
        iv_result_map_model = (ImageView) findViewById(R.id.iv_result_map_model);
    }


    private Typeface fangheiTypeface;
    private Typeface mingheiTypeface;
    /**
     * Height of the bottom card, read after layout.
     */
    private int bottomCardHeight;
    private NestedScrollView nestScrollView;

    /**
     * 获取对应的跑步记录信息：本地有记录且类型相符时直接显示，否则向服务端请求
     */
    private void getRunInfo() {
        // isFinish defaults to true. When it is false the run is still in progress: the in-memory
        // current run is shown, with no database or network access.
        if (isFinish) {
            if ("RunDetail".equals(action)) {
                RunDataBean runDataBean;
                // A runStartTime of -1 means the extra was absent, so the record is looked up by
                // runId. Otherwise the start time is matched against the stored "date" field.
                if(runStartTime!=-1){
                    runDataBean = mRealm.where(RunDataBean.class).equalTo("date", runStartTime).findFirst();
                }else {
                    runDataBean=mRealm.where(RunDataBean.class).equalTo("runId",runId).findFirst();
                }
                // A local record is shown only when one is found and its type matches the
                // requested type. A runType of -1 means no type was passed, so any type is
                // accepted. For example, type 2.0 requested against a stored type of 1 falls
                // through to the server request.
                if (runDataBean != null && (runType == -1 || runType == runDataBean.getType())) {
                    run = runDataBean.paraseToRun();
                    // An empty analysis string means no pace analysis was stored, so it is
                    // recomputed from the run and its task before display.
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
            run = CurrentBeanUtils.currentRun;
            displayRunInfo();
        }
    }

    /**
     * 根据runId向服务端请求record类
     */
    private void requestRunDetail() {
        // A null or empty runId cannot be requested. The page shows a toast and closes.
        if (runId != null && !"".equals(runId)) {
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("id", runId);
            LogUtils.i(TAG, "requestRunDetail--requestParams:" + requestParams);
            FormRequest formRequest = new FormRequest(1, url, requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "requestRunDetail--response:" + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        JSONObject valueObject = jsonObject.optJSONObject("value");
                        // A missing "value" object, a missing "rawData" object and a JSON parse
                        // failure are all reported as a deleted record. Each one dismisses the
                        // dialog and closes the page.
                        if (valueObject != null) {
                            // optInt yields 0 when the key is absent, so both fields default to 0.
                            inModel = valueObject.optInt("inModel");
                            openLevel = valueObject.optInt("openLevel");
                            JSONObject rawDataObject = valueObject.optJSONObject("rawData");
                            if (rawDataObject != null) {
                                String jsonString = rawDataObject.toString();
                                run = parseJsonToData(jsonString);
                                if("".equals(run.getPaceAnalysis().getAnalysisString())){
                                    run.setPaceAnalysis(Utils.lineCalculate(run,run.getRunTask()));
                                }
                                // Only the current user's own records are written to the local
                                // database. Friend and shared records are shown but not stored.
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
                    // A network error closes the page without a toast.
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
}
