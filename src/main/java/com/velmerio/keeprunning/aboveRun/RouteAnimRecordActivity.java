/*
 * Plays back a stored run as a route drawn step by step on a map while the screen is recorded into
 * a video. initMapView reads the run's start time and a PathAnimationStatus from the intent, binds
 * ScreenRecordService and sets up the map. initData loads the run from Realm, keeps the points
 * with good GPS, interpolates them into frames, places the markers and asks for screen-capture
 * permission. onActivityResult hands the capture to the service and starts a timer that draws one
 * frame per minInterval milliseconds, moves the camera and updates the labels and the pace list.
 * After the last frame, about three seconds of closing camera moves run before the recording stops
 * and the activity finishes.
 */
package com.velmerio.keeprunning.aboveRun;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.PathAnimationStatus;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.service.ScreenRecordService;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.PathUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BestStarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description: 生成路线动画
 */
public class RouteAnimRecordActivity extends BaseTitleActivity {
    private TextureMapView mapView_route;
    private RecyclerView rv_route_anim_pace;
    private Context mContext = this;
    private ScreenRecordService screenRecordService;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Request code that onActivityResult compares against to recognise the answer to the
     * screen-capture request.
     */
    private int RECORD_REQUEST_CODE = 5;
    /**
     * Frames spent on each gap between two kept GPS points. addPositions sets it, and sets it to 1
     * when there is no interpolation. The timer also divides the frame counter by it, so the
     * camera angle changes at the same pace whatever the frame density.
     */
    private int minframeInterval = 1;
    private ImageView iv_user_head_circle_anim;

    private double yvAngle = 0;
    /**
     * GPS points from every segment of the run whose getGPSGood() is above zero, in segment order.
     */
    private List<Position> positions = new ArrayList<>();
    //插值之后的点集合
    private List<Position> tempPositions = new ArrayList<>();
    /**
     * Frames already played, grown by one per tick only while showPace is on; runs without
     * segments are rebuilt from this list.
     */
    private List<Position> currentPositions = new ArrayList<>();

    //绘制轨迹过后坐标集合
    private List<LatLng> traceCoordinates = new ArrayList<>();
    /**
     * Key from the launching intent, compared with RunDataBean's "date" field to find the run; it
     * is -1 when the extra is absent.
     */
    private long runStartTime = 0;
    /**
     * Also sets the length of the ending: 3000 / 50 = 60 extra ticks after the last frame.
     */
    private int minInterval = 50;//绘画的时间间隔
    private String TAG = getClass().getName();
    private Run run = null;
    private TencentMap tencentMap;
    private float lineWidth;
    private LatLngBounds latLngBounds;
    private boolean isShowHeadIcon = true;
    /**
     * Video length in seconds. addPositions gives the route durationTime - 3 seconds and keeps the
     * last 3 seconds for the closing camera move.
     */
    private int durationTime = 10;
    private boolean showPace = false;
    private boolean showTime = true;
    private boolean showKilometers = false;
    private boolean isShowLabel = false;
    private TextView tDistance, tPace, tDate;
    private RecentItemAdapter recentItemAdapter;
    private Realm mRealm;
    private PathAnimationStatus status;
    private String nightMode = "";
    private ExecutorService mThreadPool;
    /**
     * bestKiloMeterPace and lajiKiloMeterPace hold the running minimum and maximum average pace
     * over every row passed to changedAll. They only move outward and are never reset.
     */
    private double bestKiloMeterPace = 9999;
    private double lajiKiloMeterPace = -1;
    /**
     * End point of the previous frame's line piece. It is null before the first frame, so the
     * first tick draws nothing and only stores its point.
     */
    private LatLng lastLatLng;
    /**
     * Partial run rebuilt frame by frame for the pace list, kept apart from the stored run.
     */
    private Run currentRun = new Run();
    private Marker mOriginRoleMarker;
    /**
     * Latitudes and longitudes of every trace coordinate. addPositions sorts them only to read the
     * extremes for latLngBounds.
     */
    private List<Double> latitudes = new ArrayList<>();
    private List<Double> longitudes = new ArrayList<>();
    /**
     * Drawn-frame counter used for the camera angles. Divided by minframeInterval, the angle grows
     * by about one degree per original GPS gap.
     */
    double degree = 0;
    /**
     * Index of the next frame. It is shared by tempPositions and traceCoordinates, which hold one
     * entry per frame. It keeps growing past their end to time the closing camera move and the
     * stop.
     */
    int currentIndex = 0;


    @Override
    protected View setContView() {
        return View.inflate(mContext, R.layout.activity_route_anim_record, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the lifecycle to the map view, which relies on these calls to run.
        mapView_route.onStart();
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {
        isShowIncludeHead(false);
        mRealm = Realm.getDefaultInstance();
        // Binding is asynchronous: screenRecordService stays null until
        // mServiceConnection.onServiceConnected runs. onActivityResult uses it, so the connection
        // must arrive before the permission answer.
        Intent intent = new Intent(mContext, ScreenRecordService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        mapView_route = findView(R.id.mapView_route);
        rv_route_anim_pace = findViewById(R.id.rv_route_anim_pace);
        recentItemAdapter = new RecentItemAdapter(mContext);
        rv_route_anim_pace.setAdapter(recentItemAdapter);
        rv_route_anim_pace.setLayoutManager(new LinearLayoutManager(mContext));
        // Both extras are required: a positive start time and a non-null PathAnimationStatus.
        // Otherwise the activity shows a message and finishes before any map setup.
        runStartTime = getIntent().getLongExtra("RunStartTime", -1);
        status = (PathAnimationStatus) getIntent().getSerializableExtra("PathAnimationStatus");
        if (runStartTime > 0 && status != null) {
            LogUtils.i(TAG, "传输时间：" + runStartTime + "--status:" + status.toString());
            // Width in pixels of the line piece drawn on each frame.
            lineWidth = Utils.dp2px(mContext, 4);
            LogUtils.d(TAG, "lineWidth:" + lineWidth);
            isShowHeadIcon = status.isShowIcon();
            showPace = status.isShowPace();
            showTime = status.isShowTime();
            nightMode = status.getNightMode();
            durationTime = status.getDefaultDuration();
            // Thread pool sized at twice the processor count plus three, for example 8 cores give
            // 19 threads; onDestroy shuts it down with shutdownNow.
            mThreadPool = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() * 2) + 3);
            // initMap reads nightMode, so it must come after the line that copies nightMode from
            // status.
            initMap();
        } else {
            Utils.toastMessageLong(mContext, "该记录无法生成动画");
            finish();
            return;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        iv_user_head_circle_anim = findView(R.id.iv_user_head_circle_anim);
        tDistance = findView(R.id.tv_distance_result_anim);
        tPace = findView(R.id.tv_pace_result_anim);
        tDate = findView(R.id.tv_result_date_anim);
        // status is assigned only in initMapView. While it is still null, the field defaults are
        // kept: icon and time shown, pace, kilometers and labels hidden.
        if (status != null) {
            isShowHeadIcon = status.isShowIcon();
            showPace = status.isShowPace();
            showKilometers = status.isShowKilometers();
            showTime = status.isShowTime();
            nightMode = status.getNightMode();
            durationTime = status.getDefaultDuration();
            isShowLabel = status.isShowLabel();
        }
        tDate.setVisibility(View.VISIBLE);
        // tPace shows elapsed time with average pace, so its visibility follows showTime rather
        // than showPace.
        if (showTime) {
            tPace.setVisibility(View.VISIBLE);
        } else {
            tPace.setVisibility(View.INVISIBLE);
        }
        tDistance.setVisibility(View.VISIBLE);
        if (isShowHeadIcon) {
            iv_user_head_circle_anim.setVisibility(View.VISIBLE);
            // The same drawable serves as placeholder and as error image. circleCrop makes the
            // portrait round, and the URL is the server base plus the small portrait path.
            RequestOptions options = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error).circleCrop();
            Glide.with(mContext).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall()).apply(options).into(iv_user_head_circle_anim);
        } else {
            iv_user_head_circle_anim.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Finds the run whose "date" equals the start time from the intent, using the Realm opened
        // in initMapView.
        RunDataBean runBean = mRealm.where(RunDataBean.class).equalTo("date", runStartTime).findFirst();
        if (runBean != null) {
            run = runBean.paraseToRun();
        }
        if (run == null) {
            Utils.toastMessageLong(mContext, "该记录无法生成动画");
            onBack();
            return;
        }
        // Flattens every segment into one list and skips points with GPS quality of zero or below.
        // Consecutive segments are therefore joined by a straight piece.
        for (Segment segment : run.getSegments()) {
            for (Position position : segment.getPositions()) {
                if (position.getGPSGood() > 0) {
                    positions.add(position);
                    LogUtils.d(TAG, "position:" + position.toString());
                }
            }
        }
        // Fills tempPositions, traceCoordinates and latLngBounds; every step below reads them.
        addPositions();
        // Date label: the app name, a registered mark, the run type text, then the start time as
        // month, day, hour and minute.
        tDate.setText(getResources().getString(R.string.app_name)+"®"+Utils.runTypeToString((int) run.getType(), run) + "," + Utils.setTimeFormat(run.getStartTime(), "MM月dd日 HH:mm"));
        // Fits the whole route with 10 px padding. The zoom to the start point further down
        // replaces this view before recording begins.
        if (latLngBounds != null) {
            tencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(latLngBounds,
                            10));
        }
        // Needs more than 10 frames. addPositions leaves traceCoordinates empty when fewer than 10
        // points were kept, and that case ends here with a toast and finish.
        if (traceCoordinates.size() > 10) {
            //画起点和终点
            List<LatLng> startStopPoints = new ArrayList<>();
            LatLng startPoint = traceCoordinates.get(0);

            // The start and end markers are inflated from the same layout with different images
            // and turned into icons from the views.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View markerView = inflater.inflate(R.layout.map_start_stop_marker, null, false);
            ImageView mMarker = markerView.findViewById(R.id.iv_marker);
            mMarker.setImageResource(R.drawable.ic_start_position);
            final MarkerOptions mMarkerOptions = new MarkerOptions(startPoint);
            mMarkerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            mMarkerOptions.draggable(false);
            mMarkerOptions.flat(false);// 设置Marker平贴地图效果
            tencentMap.addMarker(mMarkerOptions);

            LatLng endPoint = traceCoordinates.get(traceCoordinates.size() - 1);
            View markerView2 = inflater.inflate(R.layout.map_start_stop_marker, null, false);
            ImageView mMarker2 = markerView2.findViewById(R.id.iv_marker);
            mMarker2.setImageResource(R.drawable.ic_stop_position);
            final MarkerOptions mMarkerOptions2 = new MarkerOptions(endPoint);
            mMarkerOptions2.icon(BitmapDescriptorFactory.fromView(markerView2));
            mMarkerOptions.draggable(false);
            mMarkerOptions.flat(false);
            tencentMap.addMarker(mMarkerOptions2);

            // Recording begins at zoom 16 on the start point. The first timer tick then takes over
            // the camera at zoom 18.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16.0f));

            // The moving marker uses the bitmap from getStringBitmap. The timer moves it on each
            // frame and removes it once the trace is finished.
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions1.position(startPoint);
            markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap()));
            mOriginRoleMarker = tencentMap.addMarker(markerOptions1);

            // Asks the user to allow screen capture; the answer comes back in onActivityResult
            // under RECORD_REQUEST_CODE. If no activity resolves the intent, nothing further
            // starts.
            mediaProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
            if (getPackageManager().resolveActivity(permissionIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(permissionIntent, RECORD_REQUEST_CODE);
            }
        } else {
            Utils.toastMessageLong(mContext, "路线太短了亲");
            finish();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a refused permission, ends the activity without recording.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            screenRecordService.setMediaProjection(mediaProjection);
            // When the device has a navigation bar, the UI goes immersive so the bar is hidden
            // while recording.
            if (hasNavBar(mContext)) {
                LogUtils.d(TAG, "存在虚拟按键栏");
                hideBottomUIMenu();
            } else {
                LogUtils.d(TAG, "没有虚拟按键栏");
            }
            // The timer starts only when the service reports that recording began; otherwise the
            // activity finishes.
            boolean startRecord = screenRecordService.startRecord();
            if (startRecord) {
                initTimer();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void processClick(View view) {

    }

    private void initMap() {
        if (tencentMap == null) {
            tencentMap = mapView_route.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Turns off the location button, the zoom controls and the location layer, so the map
        // shows only the route and the markers.
        tencentMap.getUiSettings().setMyLocationButtonEnabled(false);
        tencentMap.getUiSettings().setZoomControlsEnabled(false);
        tencentMap.setMyLocationEnabled(false);
        // Only "standard" selects the normal map; any other value selects the night map.
        if (nightMode.equals("standard")) {

            tencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL);
        } else {

            tencentMap.setMapType(TencentMap.MAP_TYPE_NIGHT);
        }
    }

    private void addPositions() {
        // Frames available for the route: durationTime minus 3 seconds, split into minInterval
        // ticks. With 10 s and 50 ms this gives (10 - 3) * 1000 / 50 = 140.
        int allFrame = (durationTime - 3) * 1000 / minInterval;
        // With fewer than 10 kept points nothing is added, so tempPositions and the trace stay
        // empty.
        if (positions.size() >= 10) {
            // Interpolates only when each gap can get at least 2 frames. For example, 20 points
            // have 19 gaps and 19 * 2 = 38 ≤ 140, so minframeInterval = 140 / 19 = 7 by integer
            // division.
            if (allFrame >= (positions.size() - 1) * 2) {
                //插值
                minframeInterval = allFrame / (positions.size() - 1);
                // Each gap yields minframeInterval points for j = 0 up to minframeInterval - 1. j
                // = 0 is the gap's start point, and latitude, longitude, distance and time move in
                // equal steps. With 20 points and 7 frames per gap this gives 19 * 7 = 133 points.
                for (int i = 1; i < positions.size(); i++) {
                    for (int j = 0; j < minframeInterval; j++) {
                        Position position = new Position();
                        Position currentPosition = positions.get(i);
                        Position lastPosition = positions.get(i - 1);
                        position.setLatitude(lastPosition.getLatitude() + (currentPosition.getLatitude() - lastPosition.getLatitude()) / minframeInterval * j);
                        position.setLongitude(lastPosition.getLongitude() + (currentPosition.getLongitude() - lastPosition.getLongitude()) / minframeInterval * j);
                        position.setDistance(lastPosition.getDistance() + (currentPosition.getDistance() - lastPosition.getDistance()) / minframeInterval * j);
                        position.setTime(lastPosition.getTime() + (currentPosition.getTime() - lastPosition.getTime()) / minframeInterval * j);
                        tempPositions.add(position);
                    }
                }
                // The inner loop stops one step short of each gap's end point, so the final real
                // point is appended: 133 + 1 = 134 frames.
                tempPositions.add(positions.get(positions.size() - 1));
            } else {
                // Too many points to interpolate, for example 100 points need 99 * 2 = 198 > 140.
                // Each point becomes one frame, and tempPositions refers to the same list object
                // as positions.
                tempPositions = positions;
                minframeInterval = 1;
            }
        }
        for (Position position : tempPositions) {
            // Stored points are WGS84 and the map takes GCJ-02. Each tempPositions entry gets
            // exactly one LatLng, which keeps the two lists aligned by index.
            LatLng latLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(position.getLatitude(), position.getLongitude());
            traceCoordinates.add(latLng);
            longitudes.add(latLng.longitude);
            latitudes.add(latLng.latitude);
        }
        // Sorting each axis separately gives its extremes. The box corners pair the two maxima and
        // the two minima and need not match any real point.
        if (latitudes.size() != 0 && longitudes.size() != 0) {
            Collections.sort(longitudes);
            Collections.sort(latitudes);
            double minLongitude = longitudes.get(0);
            double maxLongitude = longitudes.get(longitudes.size() - 1);
            double minLatitude = latitudes.get(0);
            double maxLatitude = latitudes.get(latitudes.size() - 1);
            LatLng northeast = new LatLng(maxLatitude, maxLongitude);
            LatLng southwest = new LatLng(minLatitude, minLongitude);
            latLngBounds = new LatLngBounds(northeast, southwest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so that no tick touches the map or the service during
        // teardown.
        if (timer != null) {
            timer.cancel();
        }
        if (screenRecordService != null) {
            // This runs on every destroy, including after the animation has already called
            // stopRecord itself.
            screenRecordService.stopRecord();
        }
        // Pairs with the bindService call in initMapView.
        unbindService(mServiceConnection);
        if (mapView_route != null) {
            mapView_route.onDestroy();
        }
        if (mRealm != null) {
            mRealm.close();
        }
        if (mThreadPool != null) {
            mThreadPool.shutdownNow();
        }
    }

    private void resetOriginRole() {
        // Moves the role marker back to the first trace coordinate.
        if (traceCoordinates == null) {
            return;
        }
        LatLng originPos = traceCoordinates.get(0);
        if (mOriginRoleMarker != null) {
            mOriginRoleMarker.setPosition(originPos);
        }
    }

    /**
     * Fires task every minInterval ms. It is set to null when recording stops, so the stop block
     * runs only once.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * A Timer thread posts message 1 every minInterval ms. The Handler is created on the calling
     * thread, the main thread here, so all map and view changes happen on it.
     */
    private void initTimer() {
        timer = new Timer();
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Labels for this frame: distance, and when showTime is on, elapsed time
                        // with the average pace from Utils.paceCal over distance and time so far.
                        if (currentIndex < tempPositions.size()) {
                            Position mPosition = tempPositions.get(currentIndex);
                            double distance = mPosition.getDistance();
                            double time = mPosition.getTime();
                            tDistance.setText(Utils.getKMU(distance));
                            if (showTime) {
                                double pace = Utils.paceCal(distance, time);
                                tPace.setText(Utils.secondsToStringMMSS(time) + "，平均配速" + Utils.secondsToPace(pace));
                            }
                            // The pace list updates only with showPace. For a run without
                            // segments, currentRun is rebuilt from all frames so far. Otherwise
                            // the distance and time are updated, the kilometer and marathon splits
                            // and the pace analysis are advanced, and the adapter is refreshed
                            // from getZoomInData.
                            if (showPace) {
                                currentPositions.add(mPosition);
                                if (positions.size() > 0) {
                                    if (run.getSegments().isEmpty()) {
                                        currentRun = Utils.positionsToRun(currentRun, currentPositions);
                                    } else {
                                        currentRun.getStatistics().setDistance(mPosition.getDistance());
                                        currentRun.getStatistics().setTime(mPosition.getTime());
                                        Utils.setKilometerSegment(currentRun, mPosition);
                                        Utils.setMarathonSegment(currentRun, mPosition);
                                        currentRun.setPaceAnalysis(Utils.lineCalculate(currentRun, currentRun.getRunTask()));
                                        ArrayList<PaceModel> data = getZoomInData(currentRun);
                                        recentItemAdapter.changedAll(data);
                                    }
                                }
                            }
                        }
                        // Each tick adds one two-point polyline from the previous frame's point to
                        // this one, so the route grows by one short piece per frame.
                        if (currentIndex < traceCoordinates.size()) {
                            LatLng currentLatLng = traceCoordinates.get(currentIndex);
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.width(lineWidth);
                            polylineOptions.color(SkinUtils.getColor(mContext, R.color.mainColor));
                            if (lastLatLng != null) {
                                polylineOptions.add(lastLatLng);
                                polylineOptions.add(currentLatLng);
                                tencentMap.addPolyline(polylineOptions);
                            }

                            // The camera follows the current point at zoom 18 with a slowly
                            // turning bearing and rising tilt. After 134 frames with
                            // minframeInterval 7, the tilt is 134 / 7 ≈ 19.1 degrees and the
                            // bearing ≈ 340.9.
                            degree++;
                            tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                                    .target(currentLatLng)
                                    .zoom(18.0f)
                                    .bearing(360.0f - (float) degree / minframeInterval)
                                    .tilt(((float) degree / minframeInterval))
                                    .build()
                            ));
                            mOriginRoleMarker.setPosition(currentLatLng);
                            lastLatLng = currentLatLng;
                        }
                        // Keeps advancing after the last frame; these extra ticks drive the
                        // closing camera move and the stop.
                        currentIndex++;
                        if (currentIndex >= traceCoordinates.size()) {
                            mOriginRoleMarker.remove();
                            // Closing phase. With minInterval 50 there are 60 extra ticks, and a
                            // third of them (20) are used here. lepOffset = 20 - (currentIndex -
                            // size): at currentIndex == size it is 20, so bearing and tilt are 90
                            // * 20 / 20 = 90. Both then drop by 4.5 degrees per tick until they
                            // reach 0 at size + 20.
                            int lepOffset = (3000 / minInterval) / 3 - currentIndex + traceCoordinates.size();
                            // 反转镜头
                            if (lepOffset >= 0) {
                                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                                        .zoom(18.0f)
                                        .bearing(90.0f * lepOffset / ((3000 / minInterval) / 3))
                                        .tilt(((float) 90 * lepOffset / ((3000 / minInterval) / 3)))
                                        .build()
                                ));
                            } else {
                                // From size + 21 on, lepOffset is negative: each tick flattens the
                                // camera and fits it to the whole route again.
                                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                                        .bearing((float) (0))
                                        .tilt(((float) 0))
                                        .build()));
                                if (latLngBounds != null) {
                                    tencentMap.moveCamera(
                                            CameraUpdateFactory.newLatLngBounds(latLngBounds,
                                                    10));
                                }
                            }

                        }

                        // Stops at size + 60 ticks, about 3 s after the last frame. The timer is
                        // cleared before stopRecord, so a message still queued cannot run this
                        // block again.
                        if (currentIndex >= traceCoordinates.size() + (3000 / minInterval) && timer != null) {
                            timer.cancel();
                            timer = null;
                            String fileName = screenRecordService.stopRecord();
                            // An empty file name only logs, and the activity stays open. Any other
                            // name is shown in a toast, and the activity finishes.
                            if ("".equals(fileName)) {
                                LogUtils.d(TAG, "返回文件路径为空，可能没有生成视频文件");
                            } else {
                                Utils.toastMessageLong(mContext, "视频已保存到手机相册" + fileName + "文件夹");
                                finish();
                            }
                        }
                        break;
                }
            }
        };

        // The task runs on the Timer's own thread, so it only posts a message and never touches
        // views.
        task = new TimerTask() { // 矩阵帧动画
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // First tick immediately, then one every minInterval ms.
        timer.schedule(task, 0, minInterval);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG, "连接了");
            Display mDisplay = getWindowManager().getDefaultDisplay();
            Point mSize = new Point();
            mDisplay.getRealSize(mSize);
            int width = mSize.x;
            int height = mSize.y;
            DisplayMetrics metrics = new DisplayMetrics();
            mDisplay.getMetrics(metrics);
            ScreenRecordService.RecordBinder binder = (ScreenRecordService.RecordBinder) service;
            screenRecordService = binder.getRecordService();
            screenRecordService.setConfig(width, height, metrics.densityDpi);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    protected void hideBottomUIMenu() {
        // Lays content out behind the navigation bar and hides the bar with immersive flags before
        // recording starts.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public static boolean hasNavBar(Context context) {
        // Starts from the framework's config_showNavigationBar boolean. The system property read
        // by getNavBarOverride overrides it: "1" means no bar and "0" means a bar. Without the
        // resource, a device with no permanent menu key is taken to have a bar.
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        // Reads the qemu.hw.mainkeys system property by reflection on android.os.SystemProperties.
        // Any failure is swallowed and gives null, which leaves hasNavBar's resource value in
        // place.
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
        }
        return sNavBarOverride;
    }


    public int countProgress(double pace) {
        // Progress value as a share of the largest average pace shown, so that row fills 90.
        // Example: maximum 400 s, pace 300 s gives 300 / 400 * 0.9 * 100 = 67.5, cast to 67.
        // changedAll raises the maximum before notifyDataSetChanged, so binding sees the new
        // value.
        return (int) (pace / lajiKiloMeterPace * 0.9 * 100);
    }


    /***
     * 获取fragment数据
     * @param currentRun
     * @return
     */
    public ArrayList<PaceModel> getZoomInData(Run currentRun) {
        // Rows come from completed task sections, or else from per-unit splits, half and full
        // marathon rows and a trailing partial unit. distanceStyle chooses the mile or kilometer
        // wording and the insertion indexes.
        List<Fragment> kilometerSegments = currentRun.getKilometerSegments();
        List<Fragment> marathonSegments = currentRun.getMarathonSegments();

        double mDistance = currentRun.getStatistics().getDistance();
        double mTime = currentRun.getStatistics().getTime();

        ArrayList<PaceModel> data = new ArrayList<>();
        if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
            // 如果是跑训练
            if (Utils.isTaskInterval(currentRun.getRunTask())) {
                // Pre-incremented when used, so the sections are numbered from 1.
                int order = 0;
                List<Section> sections = currentRun.getRunTask().getSections();
                for (Section section : sections) {
                    // Only sections that reached their target exactly (completion rate 1) and have
                    // positive completed distance and pace become rows.
                    if (section.getTarget().getDistance() > 0
                            && section.getCompletionRate() == 1
                            && section.getCompletionValue().getDistance() > 0
                            && section.getCompletionValue().getAveragePace() > 0
                            ) {
                        PaceModel pace = new PaceModel();
                        pace.setDistance(section.getCompletionValue().getDistance());
                        pace.setDistanceString(Utils.getMileIntervalString(section.getCompletionValue().getDistance()));
                        pace.setTime(section.getCompletionValue().getTime());
                        pace.setAveragePace(section.getCompletionValue().getAveragePace());
                        String detail = "第" + (++order) + "段";
                        // Cadence and stride are appended only when cadence is above 50 and stride
                        // below 250; heart rate is appended only when positive.
                        if (section.getCompletionValue().getAverageCadence() > 50 && section.getCompletionValue().getAverageStride() < 250) {
                            detail = detail + "，平均步频/步幅" + Utils.keepZero(section.getCompletionValue().getAverageCadence()) + "/" + Utils.keepZero(section.getCompletionValue().getAverageStride());
                        }
                        if (section.getCompletionValue().getAverageHeartRate() > 0) {
                            detail = detail + "，平均心率" + Utils.keepZero(section.getCompletionValue().getAverageHeartRate());
                        }
                        pace.setDetailStr(detail);
                        data.add(pace);
                    }
                }
            } else {
                if (!kilometerSegments.isEmpty()) {
                    for (int i = 0; i < kilometerSegments.size(); i++) {
                        PaceModel pace = new PaceModel();
                        pace.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                        pace.setDistanceString("" + (i + 1));
                        // The label becomes "Best" when this split's average pace equals the pace
                        // analysis minimum exactly, so equal splits all get it. The adapter shows
                        // the star view for such rows.
                        if (kilometerSegments.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            pace.setDistanceString("Best");
                        }
                        pace.setTime(kilometerSegments.get(i).getStatistics().getTime());
                        pace.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                        String detail = "第" + (i + 1) + "英里";
                        if (kilometerSegments.get(i).getStatistics().getAverageCadence() > 50 && kilometerSegments.get(i).getStatistics().getAverageStride() < 250) {
                            detail = detail + "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                        }
                        if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detail = detail + "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                        }
                        pace.setDetailStr(detail);
                        data.add(pace);
                    }

                    // The full marathon row goes after the 26th mile row when more than 26 rows
                    // exist, and is appended otherwise.
                    if (marathonSegments.size() >= 2) {
                        PaceModel pace = new PaceModel();
                        double time1 = marathonSegments.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(time1 / 42.195));//全马配速
                        pace.setAveragePace(marathonSegments.get(1).getStopPosition().getKilometerPace());
                        pace.setTime(time1);
                        pace.setDistance(42195);
                        pace.setDistanceString("全马");
                        if (data.size() > 26) {
                            data.add(26, pace);
                        } else {
                            data.add(pace);
                        }
                    }
                    // The half row is inserted after the full one. With 30 mile rows, full goes to
                    // index 26, then half goes to 13 and pushes full to 27.
                    if (marathonSegments.size() >= 1) {
                        PaceModel pace = new PaceModel();
                        double time2 = marathonSegments.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(time2 / 21097.5 * 1000));//半马配速
                        pace.setAveragePace(marathonSegments.get(0).getStopPosition().getKilometerPace());
                        pace.setTime(time2);
                        pace.setDistance(21097.5);
                        pace.setDistanceString("半马");
                        if (data.size() > 13) {
                            data.add(13, pace);
                        } else {
                            data.add(pace);
                        }
                    }
                }
                // A trailing row is added when Utils.getMmeters of the total is at least 16.09344.
                // Its pace comes from Utils.milePace, using total distance and time minus the last
                // split's statistics, or the whole run when there are no splits.
                if (Utils.getMmeters(mDistance) >= 16.09344) {
                    PaceModel pace = new PaceModel();
                    pace.setDistance(mDistance);
                    pace.setDistanceString(Utils.getMile(mDistance));
                    pace.setTime(mTime);
                    if (kilometerSegments.isEmpty()) {
                        pace.setAveragePace(Utils.milePace(Utils.paceCal(mDistance, mTime)));
                    } else {
                        pace.setAveragePace(Utils.milePace(Utils.paceCal(mDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance(), mTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime())));
                    }
                    data.add(pace);
                }
            }
        } else {

            if (Utils.isTaskInterval(currentRun.getRunTask())) {
                // Starts at 1 and increases after each added row, giving the same numbering as the
                // mile branch.
                int order = 1;
                List<Section> sections = currentRun.getRunTask().getSections();
                for (Section section : sections) {
                    if (section.getTarget().getDistance() > 0
                            && section.getCompletionRate() == 1
                            && section.getCompletionValue().getDistance() > 0
                            && section.getCompletionValue().getAveragePace() > 0
                            ) {
                        PaceModel pace = new PaceModel();
                        pace.setDistance(section.getCompletionValue().getDistance());
                        pace.setDistanceString(Utils.getKMU(section.getCompletionValue().getDistance()));
                        pace.setTime(section.getCompletionValue().getTime());
                        pace.setAveragePace(section.getCompletionValue().getAveragePace());
                        String detail = "第" + order + "段";
                        if (section.getCompletionValue().getAverageCadence() > 50 && section.getCompletionValue().getAverageStride() < 250) {
                            detail = detail + "，平均步频/步幅" + Utils.keepZero(section.getCompletionValue().getAverageCadence()) + "/" + Utils.keepZero(section.getCompletionValue().getAverageStride());
                        }
                        if (section.getCompletionValue().getAverageHeartRate() > 0) {
                            detail = detail + "，平均心率" + Utils.keepZero(section.getCompletionValue().getAverageHeartRate());
                        }
                        pace.setDetailStr(detail);
                        data.add(pace);
                        order++;
                    }
                }
            } else {
                if (!kilometerSegments.isEmpty()) {
                    for (int i = 0; i < kilometerSegments.size(); i++) {
                        PaceModel pace = new PaceModel();
                        pace.setDistance(kilometerSegments.get(i).getStatistics().getDistance());
                        pace.setDistanceString("" + (i + 1));
                        if (kilometerSegments.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            pace.setDistanceString("Best");
                        }
                        pace.setTime(kilometerSegments.get(i).getStatistics().getTime());
                        pace.setAveragePace(kilometerSegments.get(i).getStatistics().getAveragePace());
                        String detail = "第" + (i + 1) + "公里";
                        if (kilometerSegments.get(i).getStatistics().getAverageCadence() > 50 && kilometerSegments.get(i).getStatistics().getAverageStride() < 250) {
                            detail = detail + "，平均步频/步幅" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageCadence()) + "/" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageStride());
                        }
                        if (kilometerSegments.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detail = detail + "，平均心率" + Utils.keepZero(kilometerSegments.get(i).getStatistics().getAverageHeartRate());
                        }
                        pace.setDetailStr(detail);
                        data.add(pace);
                    }

                    // For kilometers the indexes are 42 and 21. With 45 rows, full goes to 42,
                    // then half to 21, which leaves half at 21 and full at 43.
                    if (marathonSegments.size() >= 2) {
                        PaceModel pace = new PaceModel();
                        double time1 = marathonSegments.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(time1 / 42.195));//全马配速
                        pace.setAveragePace(marathonSegments.get(1).getStopPosition().getKilometerPace());
                        pace.setTime(time1);
                        pace.setDistance(42195);
                        pace.setDistanceString("全马");
                        if (data.size() > 42) {
                            data.add(42, pace);
                        } else {
                            data.add(pace);
                        }
                    }
                    if (marathonSegments.size() >= 1) {
                        PaceModel pace = new PaceModel();
                        double time2 = marathonSegments.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(time2 / 21097.5 * 1000));//半马配速
                        pace.setAveragePace(marathonSegments.get(0).getStopPosition().getKilometerPace());
                        pace.setTime(time2);
                        pace.setDistance(21097.5);
                        pace.setDistanceString("半马");
                        if (data.size() > 21) {
                            data.add(21, pace);
                        } else {
                            data.add(pace);
                        }
                    }
                }

                // A trailing row is added when the distance beyond whole kilometers is at least 10
                // m; for example 5230 m with 5 splits leaves 230 m. Its pace uses total distance
                // and time minus the last split's statistics, or the whole run when there are no
                // splits.
                if (mDistance - kilometerSegments.size() * 1000 >= 10) {
                    PaceModel pace = new PaceModel();
                    pace.setDistance(mDistance);
                    pace.setDistanceString(Utils.getKM(mDistance));
                    pace.setTime(mTime);
                    if (kilometerSegments.isEmpty()) {
                        pace.setAveragePace(Utils.paceCal(mDistance, mTime));
                    } else {
                        pace.setAveragePace(Utils.paceCal(mDistance - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getDistance(), mTime - kilometerSegments.get(kilometerSegments.size() - 1).getStatistics().getTime()));
                    }
                    data.add(pace);
                }
            }
        }
        return data;
    }

    //得到 地图标记的bitmap
    public Bitmap getStringBitmap() {
        // Renders layout_marker_km off-screen. It is measured UNSPECIFIED so it takes its natural
        // size, then laid out at that size. Its drawing cache is copied into a new Bitmap before
        // the cache is destroyed, so the returned bitmap stays usable.
        View cardMapMarker = LayoutInflater.from(mContext).inflate(R.layout.layout_marker_km, null);
        cardMapMarker.setDrawingCacheEnabled(true);
        cardMapMarker.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        cardMapMarker.layout(0, 0, cardMapMarker.getMeasuredWidth(),
                cardMapMarker.getMeasuredHeight());
        Bitmap myMarker = Bitmap.createBitmap(cardMapMarker.getDrawingCache());
        cardMapMarker.destroyDrawingCache();
        return myMarker;
    }


    /**
     * 配速列表的适配器
     */
    private class RecentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows shown now; changedAll replaces them as a whole.
         */
        private List<PaceModel> mAdapterData = new ArrayList<>();
        private Context mContext;


        RecentItemAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_runlive_recent, parent, false);
            return new RecentItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof RecentItemHolder) {
                RecentItemHolder recentHolder = (RecentItemHolder) holder;
                PaceModel paceModel = mAdapterData.get(position);
                // "Best" rows show the star view in place of the text label.
                if (paceModel.getDistanceString().equals("Best")) {
                    recentHolder.bsv_runlive_recent_front.setVisibility(View.VISIBLE);
                    recentHolder.tv_runlive_recent_front.setVisibility(View.GONE);
                } else {
                    recentHolder.tv_runlive_recent_front.setVisibility(View.VISIBLE);
                    recentHolder.bsv_runlive_recent_front.setVisibility(View.GONE);
                }
                // Half and full marathon labels use mainColor and the others use titleColor.
                if (paceModel.getDistanceString().equals("半马") || paceModel.getDistanceString().equals("全马")) {
                    recentHolder.tv_runlive_recent_front.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                } else {
                    recentHolder.tv_runlive_recent_front.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                }
                recentHolder.tv_runlive_recent_time.setText(Utils.secondsToString(paceModel.getTime()));
                recentHolder.tv_runlive_recent_front.setText(paceModel.getDistanceString());
                recentHolder.pb_runlive_recent_item.setProgress(countProgress(paceModel.getAveragePace()));
                recentHolder.tv_runlive_recent_item_pace.setText(Utils.secondsToPace(paceModel.getAveragePace()));
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        protected void removeAll() {
        }

        protected void remove(int start, int count) {
            for (int i = 0; i < count; i++) {
            }
            notifyItemRangeRemoved(start, count);
        }

        private void changedAll(ArrayList<PaceModel> paceModels) {
            for (PaceModel paceModel : paceModels) {
                // The running extremes are updated before the rows change, so countProgress during
                // the binds below divides by the new maximum.
                bestKiloMeterPace = Math.min(bestKiloMeterPace, paceModel.getAveragePace());
                lajiKiloMeterPace = Math.max(lajiKiloMeterPace, paceModel.getAveragePace());
            }
            mAdapterData.clear();
            mAdapterData.addAll(paceModels);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // hands a row a holder built for another position.
            return position;
        }

        /**
         * Holds the row's star view, label, pace text, time text and progress bar, looked up once
         * when the holder is created.
         */
        class RecentItemHolder extends RecyclerView.ViewHolder {
            BestStarView bsv_runlive_recent_front;
            TextView tv_runlive_recent_front, tv_runlive_recent_item_pace, tv_runlive_recent_time;
            ProgressBar pb_runlive_recent_item;

            public RecentItemHolder(View itemView) {
                super(itemView);
                bsv_runlive_recent_front = itemView.findViewById(R.id.bsv_runlive_recent_front);
                tv_runlive_recent_front = itemView.findViewById(R.id.tv_runlive_recent_front);
                pb_runlive_recent_item = itemView.findViewById(R.id.pb_runlive_recent_item);
                tv_runlive_recent_item_pace = itemView.findViewById(R.id.tv_runlive_recent_item_pace);
                tv_runlive_recent_time = itemView.findViewById(R.id.tv_runlive_recent_time);

            }
        }
    }
}
