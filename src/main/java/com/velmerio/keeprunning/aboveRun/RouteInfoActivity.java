/*
 * Shows one running route on a map. The route arrives as JSON in the intent or is fetched by its
 * id. updateView then builds hidden marker options for each station type, and displayRouteInfo
 * draws the segments as polylines, adds start and stop markers and fits the camera to the route's
 * bounds. processClick handles the checkboxes that add or remove each station type's markers, the
 * zoom button that refits the stored bounds and the button that cycles the map type. The activity
 * is also the map's location source: activate starts periodic updates, and onLocationChanged shows
 * the distance to the route start, draws a line to it and forwards each fix to the map's location
 * layer.
 */
package com.velmerio.keeprunning.aboveRun;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmerio.sport.RunCalculator;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RunRoute;
import com.velmerio.keeprunning.bean.RunRoutePosition;
import com.velmerio.keeprunning.bean.RunRouteSegment;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.PathUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the map's location-source callbacks (activate/deactivate), marker clicks, custom info
 * windows and location-manager updates, so the map and location manager call back into this one
 * object.
 */
public class RouteInfoActivity extends BaseTitleActivity implements LocationSource, TencentMap.OnMarkerClickListener, TencentMap.InfoWindowAdapter, TencentLocationListener {

    /**
     * Runtime class name, used as the tag for every log call here.
     */
    private final String TAG = this.getClass().getName();

    /**
     * Found in initMapView; the lifecycle overrides forward to it only once it is non-null.
     */
    private TextureMapView mMapView;
    private TencentMap mMap;     // 地图控制器类

    // 腾讯的获取当前位置
    private TencentLocationManager mLocationManager;
    /**
     * Configured once in initMap and passed to requestLocationUpdates in activate; deactivate sets
     * it and the manager to null.
     */
    private TencentLocationRequest mLocationRequest;
    /**
     * Supplied by the map in activate; onLocationChanged only acts on a fix while this is
     * non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;   // 自定义定位监听
    /**
     * Id passed to cancel in deactivate, and only when notificationManager is non-null.
     */
    private final int notificationChannelId = 2001;
    private NotificationManager notificationManager = null;

    /**
     * Box around all route points, set by displayRouteInfo; while it is null, initMap and the zoom
     * button skip the camera fit.
     */
    private LatLngBounds latLngBounds;

    private TextView tv_distance_from_current;
    private TextView tv_routeName, tv_route_distance;
    private ImageView iv_route_qrCode;

    private TextView tv_route_ascent_value, tv_route_descent_value, tv_route_difficulty_value;

    private CheckBox cb_medical_stations, cb_deposit_stations, cb_supply_stations, cb_rest_rooms, cb_route_positions;

    /**
     * Each station type keeps a pair of lists: the MarkerOptions that updateView builds, and the
     * live Markers that processClick creates from them when the matching checkbox is checked and
     * removes when it is unchecked.
     */
    private ArrayList<Marker> medicalStationMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> medicalStationMarkerOptions = new ArrayList<>();
    private ArrayList<Marker> depositStationMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> depositStationMarkerOptions = new ArrayList<>();
    private ArrayList<Marker> supplyStationMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> supplyStationMarkerOptions = new ArrayList<>();
    private ArrayList<Marker> restRoomMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> restRoomMarkerOptions = new ArrayList<>();
    private ArrayList<Marker> routePositionMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> routePositionMarkerOptions = new ArrayList<>();

    private ImageView iv_zoom_control, iv_map_type, iv_startType_normal, iv_startType_race;

    /**
     * Created by displayRouteInfo and compared in onMarkerClick to tell the route ends apart from
     * station markers.
     */
    private Marker startMarker, stopMarker;

    /**
     * Starts as an empty RunRoute and is replaced by the parsed route in initData;
     * onLocationChanged reads its first segment for the distance display.
     */
    private RunRoute runRoute = new RunRoute();
    /**
     * The single guide line from the current fix to the route start; each new fix removes the old
     * line before adding a replacement.
     */
    private Polyline navigationPolyline;

    @Override
    protected View setContView() {
        View view = View.inflate(this, R.layout.activity_route_info, null);
        return view;
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {
        // mMap is created here through initMap; initListener and displayRouteInfo dereference it,
        // so both rely on this having run first.
        super.initMapView(savedInstanceState);
        mMapView = findViewById(R.id.mapView);

        initMap();
    }

    /**
     * 初始化地图相关配置
     */
    private void initMap() {
        // 腾讯在定位请求中配置是否使用GPS等属性
        mLocationManager = TencentLocationManager.getInstance(this);
        // Asks for a fix every 10 s (10 * 1000 ms) with GPS, direction and indoor mode allowed;
        // nothing is requested until the map calls activate.
        mLocationRequest = TencentLocationRequest.create();
        mLocationRequest.setInterval(10 * 1000);    // 设置定位请求时间间隔 毫秒
        mLocationRequest.setAllowGPS(true);         // 是否允许使用GPS
        mLocationRequest.setAllowDirection(true);   // 设置是否允许返回方向（direction 字段）
        mLocationRequest.setIndoorLocationMode(true);
        mLocationRequest.setRequestLevel(3);

        // Controller used for every polyline, marker and camera call in this class.
        mMap = mMapView.getMap();


        UiSettings uiSettings = mMap.getUiSettings();
        // 设置不允许手机旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setScaleViewEnabled(false);

        // Default zoom, kept until a route's bounds are known.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(10));

        // 移动镜头，按照传入的四个点构造的经纬度范围（左下(西南)、右上(东北)两点）画面居中，并要求手机的可视区域 4 个边需要距离对应的 padding
        if(latLngBounds != null){
            // dp values converted to pixels; displayRouteInfo and the zoom button repeat the same
            // four values, so every fit frames the route the same way.
            int spacing_left = (int) Utils.dp2px(this, 40);
            int spacing_top = (int) Utils.dp2px(this, 50);
            int spacing_right = (int) Utils.dp2px(this, 80);
            int spacing_bottom = (int) Utils.dp2px(this, 120);
            mMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, spacing_left, spacing_top, spacing_right, spacing_bottom));
        }

        // 设置定位图标样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // Transparent fill and stroke hide the accuracy circle, leaving only the location icon.
        myLocationStyle.fillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        mMap.setMyLocationStyle(myLocationStyle);

        // 开启定位图层
        mMap.setMyLocationEnabled(true);

        // Marker info windows are built by getInfoWindow below.
        mMap.setInfoWindowAdapter(this);
    }

    @Override
    protected void initView() {
        // Shows the back button and title, then caches the views that updateView, processClick and
        // onLocationChanged write to.
        super.initView();
        isShowBack(true);
        setTitle("查看路线");
        tv_distance_from_current = findView(R.id.tv_distance_from_current);
        tv_routeName = findView(R.id.tv_routeName);
        tv_route_distance = findView(R.id.tv_route_distance);
        iv_route_qrCode = findView(R.id.iv_route_qrCode);

        tv_route_ascent_value = findView(R.id.tv_route_ascent_value);
        tv_route_descent_value = findView(R.id.tv_route_descent_value);
        tv_route_difficulty_value = findView(R.id.tv_route_difficulty_value);

        cb_medical_stations = findView(R.id.cb_medical_stations);
        cb_deposit_stations = findView(R.id.cb_deposit_stations);
        cb_supply_stations = findView(R.id.cb_supply_stations);
        cb_rest_rooms = findView(R.id.cb_rest_rooms);
        cb_route_positions = findView(R.id.cb_route_positions);
        iv_zoom_control = findView(R.id.iv_zoom_control);
        iv_map_type = findView(R.id.iv_map_type);
        iv_startType_normal = findView(R.id.iv_startType_normal);
        iv_startType_race = findView(R.id.iv_startType_race);
    }

    @Override
    protected void initData() {
        // There are two ways in: a full route serialized as JSON under the extra RunRoute, or only
        // an id under RunRouteId, which is then fetched from the server.
        String runRouteJson = getIntent().getStringExtra("RunRoute");
        LogUtils.i(TAG, "initData--runRouteJson:"+runRouteJson);
        // A null or empty JSON extra falls through to the network path.
        if(runRouteJson != null && !runRouteJson.equals("")){
            Gson gson = new Gson();
            // Parsed synchronously, so the screen is filled at once with no loading dialog.
            runRoute = gson.fromJson(runRouteJson, RunRoute.class);
            updateView(runRoute);
        }else {
            String runRouteId = getIntent().getStringExtra("RunRouteId");
            LogUtils.i(TAG, "initData--runRouteId:"+runRouteId);
            // The loading dialog is closed in both the success and the error callbacks.
            LoadingDialogUtils.showLoadingDialog(this);
            // Base parameters from Utils plus routeId; if the RunRouteId extra is absent, the
            // value put is null.
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("routeId", runRouteId);
            LogUtils.i(TAG, "GET_ROUTE_INFO_BY_ID--requestParams:"+requestParams);
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/route/getAppRouteInfoById", requestParams,new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "GET_ROUTE_INFO_BY_ID--response:"+response.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                    try {
                        // The body must be a JSON object with a boolean success and the route JSON
                        // under value; when success is false or missing, nothing is drawn and no
                        // message is shown.
                        JSONObject responseJSONObject = new JSONObject(response.getResponseBody());
                        boolean isSuccess = responseJSONObject.optBoolean("success");
                        if(isSuccess){
                            String RunRouteJson = responseJSONObject.optString("value");
                            Gson gson = new Gson();
                            runRoute = gson.fromJson(RunRouteJson, RunRoute.class);

                            updateView(runRoute);

                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the screen stays without a route.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    // A network failure closes the dialog and shows a toast asking the user to
                    // check the network.
                    LogUtils.d(TAG, "GET_ROUTE_INFO_BY_ID--error:"+error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(RouteInfoActivity.this, "数据获取失败，请检查网络！");
                }
            });
        }

    }

    /**
     * Fills the text fields, prepares hidden station markers from every segment, then calls
     * displayRouteInfo to draw the route.
     */
    private void updateView(RunRoute runRoute){
        // The QR code comes from AppConfig.SELFINFO, not from the route, and its view is made
        // visible only when that path is non-empty.
        String selfQrCode = AppConfig.SELFINFO.getQrCode();
        if(!selfQrCode.equals("")){
            Glide.with(this).load(ServerUrl.BASE_URL+selfQrCode).into(iv_route_qrCode);
            iv_route_qrCode.setVisibility(View.VISIBLE);
        }
        // The name view is made visible only for a non-empty name.
        if(!"".equals(runRoute.getRouteName())){
            tv_routeName.setText(runRoute.getRouteName());
            tv_routeName.setVisibility(View.VISIBLE);
        }
        // Distance is formatted by Utils.getKM; ascent, descent and difficulty are shown as plain
        // numbers.
        tv_route_distance.setText(Utils.getKM(runRoute.getStatistics().getDistance()));
        tv_route_ascent_value.setText(String.valueOf(runRoute.getStatistics().getAscent()));
        tv_route_descent_value.setText(String.valueOf(runRoute.getStatistics().getDescent()));
        tv_route_difficulty_value.setText(String.valueOf(runRoute.getStatistics().getDifficulty()));

        // Points from all segments are flattened into one options list per type. Each gets a text
        // icon from getStringBitmap, a type title and a snippet with its distance from the start,
        // which getInfoWindow later shows.
        for (RunRouteSegment segment: runRoute.getSegments()) {
            for (RunRoutePosition medicalStation: segment.getMedicalStations()) {
                MarkerOptions markerOption = new MarkerOptions();
                // Stored coordinates go through PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng
                // before use, as route points do everywhere in this class.
                markerOption.position(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(medicalStation.getLatitude(),medicalStation.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap("医")));
                markerOption.title("医疗点");
                markerOption.snippet("离起点距离："+Utils.getFriendlyLength(medicalStation.getDistance()));
                medicalStationMarkerOptions.add(markerOption);
            }

            for (RunRoutePosition depositStation: segment.getDepositStations()) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(depositStation.getLatitude(),depositStation.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap("存")));
                markerOption.title("存包处");
                markerOption.snippet("离起点距离："+Utils.getFriendlyLength(depositStation.getDistance()));
                depositStationMarkerOptions.add(markerOption);
            }

            for (RunRoutePosition supplyStation: segment.getSupplyStations()) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(supplyStation.getLatitude(),supplyStation.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap("补")));
                markerOption.title("补给站");
                markerOption.snippet("离起点距离："+Utils.getFriendlyLength(supplyStation.getDistance()));
                supplyStationMarkerOptions.add(markerOption);
            }
            for (RunRoutePosition restRoom: segment.getRestRooms()) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(restRoom.getLatitude(),restRoom.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap("洗")));
                markerOption.title("洗手间");
                markerOption.snippet("离起点距离："+Utils.getFriendlyLength(restRoom.getDistance()));
                restRoomMarkerOptions.add(markerOption);
            }

            // Route positions get a marker here and are also drawn as points of the segment
            // polyline in displayRouteInfo.
            for (RunRoutePosition routePosition: segment.getRoutePositions()) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(routePosition.getLatitude(),routePosition.getLongitude()));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(getStringBitmap("")));
                markerOption.title("标注点");
                markerOption.snippet("离起点距离："+Utils.getFriendlyLength(routePosition.getDistance()));
                routePositionMarkerOptions.add(markerOption);
            }

        }

        // Drawing starts only after the options lists are filled, but no station marker is placed
        // until its checkbox is checked.
        displayRouteInfo();
    }

    /**
     * 显示路线信息
     */
    private void displayRouteInfo() {
        // Latitudes and longitudes are gathered in separate lists over all segments, so each can
        // be sorted on its own for the bounds.
        List<Double> latitudes = new ArrayList<>();
        List<Double> longitudes = new ArrayList<>();
        List<PolylineOptions> polylineOptions = new ArrayList<>();
        float pathWidth = Utils.dp2px(this, 4);
        PolylineOptions ployline;
        LatLng lastLatlng = null;
        // Each segment with points becomes its own polyline.
        for (RunRouteSegment segment:runRoute.getSegments()) {
            List<LatLng> points = new ArrayList<>();
            for (RunRoutePosition routePosition : segment.getRoutePositions()) {
                LatLng tencentLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(routePosition.getLatitude(),routePosition.getLongitude());
                points.add(tencentLatLng);
                longitudes.add(tencentLatLng.longitude);
                latitudes.add(tencentLatLng.latitude);
            }
            // Empty segments are skipped without updating lastLatlng, so the next non-empty
            // segment is compared with the last end point actually drawn.
            if(points.isEmpty())
                continue;
            // 如果上一分段的终点和这一分段的起点间距不超过100，则把上一分段的终点加到这一分段开头，连接两段
            if(lastLatlng != null){
                // Example: if the previous segment ended 60 units, as returned by
                // RunCalculator.computeDistance, from this segment's first point, that end point
                // is prepended and the two lines meet; at 150 they stay apart with a visible gap.
                float distance = RunCalculator.computeDistance(points.get(0).latitude, points.get(0).longitude, lastLatlng.latitude, lastLatlng.longitude);
                if(distance <= 100)
                    points.add(0, lastLatlng);
            }
            // Read after any prepend, so it is still this segment's own last point.
            lastLatlng = points.get(points.size() - 1);

            // Route lines are 4 dp wide in the skin's main color.
            ployline = new PolylineOptions()
                    .width(pathWidth)
                    .color(SkinUtils.getColor(this, R.color.mainColor));
            ployline.updatePoints(points);
            polylineOptions.add(ployline);
        }
        if(polylineOptions.size()>0){
            for (PolylineOptions option: polylineOptions
            ) {
                // Polylines are added after all of them are built; the returned Polyline handles
                // are not kept.
                mMap.addPolyline(option);
            }
        }

        // With no points at all, no start or stop marker is made and latLngBounds keeps its
        // previous value.
        if(latitudes.isEmpty() || longitudes.isEmpty())
            return;
        // Start is the first point of the first non-empty segment and stop is the last point of
        // the last non-empty segment, both already converted to GCJ-02.
        LatLng start = new LatLng(latitudes.get(0), longitudes.get(0));
        LatLng stop = new LatLng(latitudes.get(latitudes.size() - 1), longitudes.get(longitudes.size() - 1));

        MarkerOptions stopMarkerOption = new MarkerOptions();
        stopMarkerOption.position(stop);
        stopMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stop_position));
        // Titles are set after the markers are added, with no snippet, so getInfoWindow shows only
        // the title for these two.
        stopMarker = mMap.addMarker(stopMarkerOption);
        stopMarker.setTitle("终点");

        MarkerOptions startMarkerOption = new MarkerOptions();
        startMarkerOption.position(start);
        startMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_position));
        startMarker = mMap.addMarker(startMarkerOption);
        startMarker.setTitle("起点");

        // 如果latitudes或longitudes为空，直接跳过
        if(latitudes.size() != 0 && longitudes.size() != 0){
            // 排序是按照升序排列的
            Collections.sort(longitudes);
            Collections.sort(latitudes);
            // latitudes的size() 与longitudes的size()一致，直接按照下标获取西南和东北两点，
            double min_longitude = longitudes.get(0);
            double max_longitude = longitudes.get(longitudes.size() - 1);
            double min_latitude = latitudes.get(0);
            double max_latitude = latitudes.get(longitudes.size() - 1);
            // Example: points (30.1, 120.3) and (30.4, 120.1) give southwest (30.1, 120.1) and
            // northeast (30.4, 120.3), a box around both even though neither point is a corner.
            LatLng southwest = new LatLng(min_latitude, min_longitude);
            LatLng northeast = new LatLng(max_latitude, max_longitude);
            latLngBounds = new LatLngBounds(southwest, northeast);
        }

        // Same padding as initMap and the zoom button, applied to the box just computed.
        int spacing_left = (int) Utils.dp2px(this, 40);
        int spacing_top = (int) Utils.dp2px(this, 50);
        int spacing_right = (int) Utils.dp2px(this, 80);
        int spacing_bottom = (int) Utils.dp2px(this, 120);
        // 移动镜头，按照传入的四个点构造的经纬度范围（左下(西南)、右上(东北)两点）画面居中，并要求手机的可视区域 4 个边需要距离对应的 padding
        if(latLngBounds != null){
            mMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, spacing_left, spacing_top, spacing_right, spacing_bottom));
        }
    }

    @Override
    protected void initListener() {
        // All these clicks are handled in processClick; the last two calls dereference mMap, so
        // the map must already exist.
        setOnClick(cb_medical_stations);
        setOnClick(cb_deposit_stations);
        setOnClick(cb_supply_stations);
        setOnClick(cb_rest_rooms);
        setOnClick(cb_route_positions);
        setOnClick(iv_zoom_control);
        setOnClick(iv_map_type);
        setOnClick(iv_startType_normal);
        setOnClick(iv_startType_race);

        // Registering as location source lets the map call activate and deactivate for the
        // location layer enabled in initMap.
        mMap.setLocationSource(this);
        mMap.setOnMarkerClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_map_type:
                // Cycles the map type: 1 becomes 2, 2 becomes 3, and 3 wraps back to 1.
                int newMapType = (mMap.getMapType()%3) + 1;
                LogUtils.d(TAG, "选择地图模式--mapType:"+newMapType);
                mMap.setMapType(newMapType);
                break;
            case R.id.iv_zoom_control:
                // Refits the camera to the stored route box; does nothing before displayRouteInfo
                // has set it.
                int spacing_left = (int) Utils.dp2px(this, 40);
                int spacing_top = (int) Utils.dp2px(this, 50);
                int spacing_right = (int) Utils.dp2px(this, 80);
                int spacing_bottom = (int) Utils.dp2px(this, 120);
                // 移动镜头，按照传入的四个点构造的经纬度范围（左下(西南)、右上(东北)两点）画面居中，并要求手机的可视区域 4 个边需要距离对应的 padding
                if(latLngBounds != null){
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, spacing_left, spacing_top, spacing_right, spacing_bottom));
                }
                break;
            case R.id.cb_medical_stations:
                LogUtils.d(TAG, "cb_medical_stations isChecked:"+cb_medical_stations.isChecked());
                // A type with no points ignores its checkbox. Checking creates a Marker from every
                // stored option and records it; unchecking removes every recorded marker. The
                // other four checkbox cases follow the same pattern with their own lists.
                if(medicalStationMarkerOptions.size()>0){
                    if(cb_medical_stations.isChecked()){
                        for (MarkerOptions options: medicalStationMarkerOptions ) {
                            Marker option = mMap.addMarker(options);
                            medicalStationMarkers.add(option);
                        }
                    }else {
                        for (Marker options: medicalStationMarkers ) {
                            options.remove();
                        }
                    }
                }
                break;
            case R.id.cb_deposit_stations:
                LogUtils.d(TAG, "cb_deposit_stations isChecked:"+cb_deposit_stations.isChecked());
                if(depositStationMarkerOptions.size()>0){
                    if(cb_deposit_stations.isChecked()){
                        for (MarkerOptions options: depositStationMarkerOptions ) {
                            Marker option = mMap.addMarker(options);
                            depositStationMarkers.add(option);
                        }
                    }else {
                        for (Marker options: depositStationMarkers ) {
                            options.remove();
                        }
                    }
                }
                break;
            case R.id.cb_supply_stations:
                LogUtils.d(TAG, "cb_supply_stations isChecked:"+cb_supply_stations.isChecked());
                if(supplyStationMarkerOptions.size()>0){
                    if(cb_supply_stations.isChecked()){
                        for (MarkerOptions options: supplyStationMarkerOptions ) {
                            Marker option = mMap.addMarker(options);
                            supplyStationMarkers.add(option);
                        }
                    }else {
                        for (Marker options: supplyStationMarkers ) {
                            options.remove();
                        }
                    }
                }
                break;
            case R.id.cb_rest_rooms:
                LogUtils.d(TAG, "cb_rest_rooms isChecked:"+cb_rest_rooms.isChecked());
                if(restRoomMarkerOptions.size()>0){
                    if(cb_rest_rooms.isChecked()){
                        for (MarkerOptions options: restRoomMarkerOptions ) {
                            Marker option = mMap.addMarker(options);
                            restRoomMarkers.add(option);
                        }
                    }else {
                        for (Marker options: restRoomMarkers ) {
                            options.remove();
                        }
                    }
                }
                break;
            case R.id.cb_route_positions:
                LogUtils.d(TAG, "cb_route_positions isChecked:"+cb_route_positions.isChecked());
                if(routePositionMarkerOptions.size()>0){
                    if(cb_route_positions.isChecked()){
                        for (MarkerOptions options: routePositionMarkerOptions ) {
                            Marker option = mMap.addMarker(options);
                            routePositionMarkers.add(option);
                        }
                    }else {
                        for (Marker options: routePositionMarkers ) {
                            options.remove();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The result is false on every path; the start and stop branches take no action.
        LogUtils.i(TAG, "onMarkerClick marker id:" + marker.getId() + "--marker title:" + marker.getTitle());
        if (mMap != null) {
            if(marker.equals(startMarker)){

            }else if(marker.equals(stopMarker)){

            }
            return false;
        }
        return false;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Forwards lifecycle events to the map view so it can pause, resume and release its rendering;
     * the null checks cover a map view that has not been found yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    /**
     * Called by the map with its location-layer listener, which is stored before updates are
     * requested so onLocationChanged can forward fixes. Updates arrive on the calling thread's
     * looper. Result codes 1 to 3 are only logged, and the layer then gets no fixes.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        switch (mLocationManager.requestLocationUpdates(mLocationRequest, this, Looper.myLooper())){
            case 1:{
                LogUtils.i(TAG, "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            }
            case 2:{
                LogUtils.i(TAG, "manifest 中配置的 key 不正确");
                break;
            }
            case 3:{
                LogUtils.i(TAG, "自动加载libtencentloc.so失败");
                break;
            }
            default:break;
        }
    }

    /**
     * Stops foreground location and updates, cancels the notification when a manager exists, and
     * drops the manager, request and listener.
     */
    @Override
    public void deactivate() {
        mLocationManager.disableForegroundLocation(true);
        mLocationManager.removeUpdates(this);
        if (notificationManager != null) {
            notificationManager.cancel(notificationChannelId);
        }
        mLocationManager = null;
        mLocationRequest = null;
        locationChangedListener = null;
    }

    /**
     * Status changes from the location manager are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    // 腾讯的位置监听，监听位置是否发生变化
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only successful fixes are used, and only while a listener from activate is held.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            // Each successful fix is written to AppConfig.USER_LOCATION before anything else.
            AppConfig.USER_LOCATION = location;
            // The distance text and guide line need a loaded route with segments; without one,
            // only the location dot moves.
            if(runRoute.getSegments().size()>0){
                RunRouteSegment segment = runRoute.getSegments().get(0);
                RunRoutePosition startPosition = segment.getStartPosition();
                LatLng startLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(startPosition.getLatitude(),startPosition.getLongitude());
                LogUtils.i(TAG, "起始点位置:"+startLatLng.latitude+","+startLatLng.longitude);
                LogUtils.i(TAG, "当前位置:"+location.getLatitude()+","+location.getLongitude());
                // The start is converted like other route points, while the fix is used as the
                // location manager delivered it.
                float distanceFromStart = RunCalculator.computeDistance(startLatLng.latitude, startLatLng.longitude,
                        location.getLatitude(), location.getLongitude());
                LogUtils.i(TAG, "距路线起点的距离:"+distanceFromStart);
                tv_distance_from_current.setText("您当前位置距离路线起点距离:"+Utils.getFriendlyLength(distanceFromStart));

                List<LatLng> points = new ArrayList<>();
                points.add(new LatLng(location.getLatitude(),location.getLongitude()));
                points.add(startLatLng);
                PolylineOptions ployline;
                // Removing the previous line keeps only one guide line on the map.
                if(navigationPolyline != null){
                    navigationPolyline.remove();
                }
                // 1 dp wide in the skin's background color, thinner than the 4 dp route lines.
                float pathWidth = Utils.dp2px(this, 1);
                ployline = new PolylineOptions()
                        .width(pathWidth)
                        .color(SkinUtils.getColor(this, R.color.background));
                ployline.updatePoints(points);
                navigationPolyline = mMap.addPolyline(ployline);
            }

            // Copies provider, position and accuracy into a platform Location, the type the map's
            // listener accepts.
            Location l = new Location(location.getProvider());
            l.setLatitude(location.getLatitude());
            l.setLongitude(location.getLongitude());
            l.setAccuracy(location.getAccuracy());
            locationChangedListener.onLocationChanged(l);
        } else {
            LogUtils.e(TAG, "location Error, ErrCode:" + error + ", errInfo:" + reason);
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        final String title = marker.getTitle();
        String snippet = marker.getSnippet();
        // A marker with neither a title nor a snippet gets no custom window.
        if(title == null && snippet == null)
            return null;

        View view = getLayoutInflater().inflate(R.layout.layout_marker_infowindow, null);
        TextView tv_marker_title = view.findViewById(R.id.tv_marker_title);
        TextView tv_marker_snippet = view.findViewById(R.id.tv_marker_snippet);

        if(title != null && !"".equals(title)){
            tv_marker_title.setText(marker.getTitle());
        }

        // Start and stop markers have no snippet, so this line is hidden for them.
        if(snippet == null || "".equals(snippet)){
            tv_marker_snippet.setVisibility(View.GONE);
        }else {
            tv_marker_snippet.setVisibility(View.VISIBLE);
            tv_marker_snippet.setText(marker.getSnippet());
        }

        // Kept as finals for the click listener; these are the marker's map coordinates, so
        // navigation targets the converted point.
        final double latitude = marker.getPosition().latitude;
        final double longitude = marker.getPosition().longitude;

        LogUtils.d(TAG, "getInfoWindow--latitude:"+latitude+"--longitude:"+longitude);
        // 点击信息窗口后弹出可选的导航APP
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title starts as a no-app message; each installed app found below replaces it
                // and adds an option, so with none installed the dialog shows only that message.
                BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(RouteInfoActivity.this);
                builder.setTitle("您手机中没有安装可导航的APP", 0xFF666666);
                // Each option builds a URI with the marker title as the destination name plus its
                // latitude and longitude; startActivity runs only when resolveActivity finds a
                // handler, so an unhandled URI does nothing instead of throwing.
                if (isAvailable(RouteInfoActivity.this, "com.autonavi.minimap")) {
                    builder.setTitle("选择一种导航方式", 0xFF666666);
                    builder.addOption("高德地图", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);//android.intent.action.VIEW
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + "&dname=" + title +"&dev=0&t=0"));
                            intent.setPackage("com.autonavi.minimap");
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                                    != null) {//可以接收
                                startActivity(intent);
                            }
                        }
                    });
                }

                if (isAvailable(RouteInfoActivity.this, "com.baidu.BaiduMap")) {
                    builder.setTitle("选择一种导航方式", 0xFF666666);
                    builder.addOption("百度地图", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            Intent intent = new Intent();
                            // This URI declares coord_type=gcj02 for the coordinates it passes.
                            intent.setData(Uri.parse("baidumap://map/direction?destination=" + "name:" + title +
                                    "|latlng:" + latitude + "," + longitude + "&coord_type=gcj02&mode=driving&" +
                                    "src=" + "会跑"));

                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                                    != null) {//可以接收
                                startActivity(intent);
                            }
                        }
                    });
                }
                if (isAvailable(RouteInfoActivity.this, "com.tencent.map")) {
                    builder.setTitle("选择一种导航方式", 0xFF666666);
                    builder.addOption("腾讯地图", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            LogUtils.e(TAG, "腾讯地图");
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&fromcoord=&to=" + title+ "&tocoord=" + latitude+","+longitude + "&referer=" + "会跑"));
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                                    != null) {//可以接收
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Touching outside the dialog closes it.
                builder.setCanceledOnTouchOutside(true).create().show();
            }
        });

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow supplies the whole window.
        return null;
    }

    /**
     * 设置Marker中的文字信息
     * @param size_text 要显示的文字
     * @return 绘制好文字的Marker图标
     */
    public Bitmap getStringBitmap(String size_text){
        // Renders the layout off screen at 7 sp, shrinks text wider than 18 dp, then copies the
        // drawing cache into a new bitmap that serves as a marker icon.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_marker_km, null);
        TextView tv_kilometre_position = (TextView) view.findViewById(R.id.tv_kilometre_position);
        tv_kilometre_position.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        tv_kilometre_position.setText(size_text);
        float font_width = tv_kilometre_position.getPaint().measureText(tv_kilometre_position.getText().toString().trim());
        // 文字可显示的最大宽度
        int circle_text_width = (int) Utils.dp2px(this, 18);
        // 初始字体大小
        float textSize = tv_kilometre_position.getTextSize();
        if(font_width>circle_text_width){
            // Example: text 54 px wide at size 18 px takes 3 px per unit of size, so a 36 px limit
            // gives size 12; results below 5 px are raised to 5.
            float size = circle_text_width/(font_width/textSize);
            if(size<5)
                size = 5;
            tv_kilometre_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take its natural size before layout, because it is never
        // attached to a window.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is copied before it is destroyed, so the returned bitmap stays valid.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 判断app是否存在
     * @param context 上下文
     * @param packageName 要查找的包名
     * @return 已安装返回true，否则返回false
     */
    public boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
