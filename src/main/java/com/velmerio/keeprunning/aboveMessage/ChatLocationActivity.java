/*
 * Shows a location received in a chat on a Tencent map. onCreate reads the latitude, longitude and
 * address extras, shows the address, places a scaled marker there and zooms to level 18. The
 * device's own location layer reports updates to this activity. The first update is skipped, and
 * each later one animates the camera to a box that covers both the marker and the device. The
 * activity forwards its start, resume, pause and destroy calls to the map view.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * 在地图上显示聊天中收到的位置
 */

public class ChatLocationActivity extends BaseTitleActivity implements TencentMap.OnMyLocationChangeListener {
    private final String TAG = getClass().getSimpleName();

    private TextureMapView mv_chat_location;

    private TextView tv_address_content;

    private TencentMap tencentMap;
    private MyLocationStyle myLocationStyle;

    /**
     * Makes the first location update leave the camera on the marker; only later updates reframe
     * it.
     */
    private boolean isFirstLocationChange = true;

    /**
     * Kept for createBounds in onMyLocationChange. They are 0.0 when the extras are absent.
     */
    private double intentLatitude;
    private double intentLongitude;

    @Override
    protected void onStart() {
        super.onStart();
        mv_chat_location.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowBack(true);
        setTitle("位置信息");

        mv_chat_location = (TextureMapView) findView(R.id.mv_chat_location);
        tv_address_content = (TextView) findView(R.id.tv_address_content);

        // initMap must run before initMarker, because initMarker adds the marker and moves the
        // camera through tencentMap.
        initMap();
        initMarker();
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_chat_location, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void processClick(View view) {
    }

    private void initMap() {
        if (tencentMap == null) {
            tencentMap = mv_chat_location.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        // A colour of 0 is fully transparent in ARGB, so this style's stroke and fill draw
        // nothing.
        myLocationStyle.strokeColor(0);
        myLocationStyle.fillColor(0);
        tencentMap.setMyLocationStyle(myLocationStyle);

        //禁用旋转手势
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);

        tencentMap.setMyLocationEnabled(true); //设置定位图层显示

        tencentMap.setOnMyLocationChangeListener(this);
    }

    private void initMarker() {
        intentLatitude = getIntent().getDoubleExtra("Latitude_LocationBody", 0.0D);
        intentLongitude = getIntent().getDoubleExtra("Longitude_LocationBody", 0.0D);
        String address = getIntent().getStringExtra("Address_LocationBody");

        tv_address_content.setText(address);

        LatLng mLatLng = new LatLng(intentLatitude, intentLongitude);

        // Scales the centre-point icon so that its shorter side is 20 dp before it is used as the
        // marker.
        Bitmap bitmap = compressScaleImage(R.drawable.icon_center_point);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        tencentMap.addMarker(markerOptions);

        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 18));
    }

    private Bitmap compressScaleImage(int id) {
        float f = getResources().getDisplayMetrics().density;
        // The target size is 20 dp in pixels; for example, a density of 3.0 gives 60.
        int dimension = (int) (f * 20);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) dimension) / width;
        float scaleHeight = ((float) dimension) / height;
        // Keeps the larger of the two ratios, so the shorter side reaches the target and the
        // longer side exceeds it. For example, a 120×90 bitmap with a target of 60 gives 0.5 and
        // 0.667, so it becomes 80×60.
        scaleWidth = scaleHeight = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mv_chat_location != null) {
            mv_chat_location.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mv_chat_location != null) {
            mv_chat_location.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mv_chat_location != null) {
            mv_chat_location.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
        LogUtils.d(TAG, "onMyLocationChange--isFirstLocationChange:" + isFirstLocationChange);

        if (!isFirstLocationChange) {
            // The camera box covers both the chat location and the device's current position.
            LatLngBounds latLngBounds = createBounds(intentLatitude, intentLongitude, location.getLatitude(), location.getLongitude());
            // Leaves 100 px of padding around the box and animates over 500 ms, with no completion
            // callback.
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100), 500L, null);
        }
        isFirstLocationChange = false;
    }

    /**
     * The swaps leave latA and lngA as the larger values and latB and lngB as the smaller. So
     * latLngNe holds the minimum corner and latLngSw the maximum, and LatLngBounds receives them
     * in that order. For example, A(22.5, 114.1) and B(22.6, 114.0) swap only the latitudes,
     * giving (22.5, 114.0) first and (22.6, 114.1) second.
     */
    public static LatLngBounds createBounds(Double latA, Double lngA, Double latB, Double lngB) {
        if (!(latA >= latB)) {
            Double tmpDoubel = latA;
            latA = latB;
            latB = tmpDoubel;
        }
        if (!(lngA >= lngB)) {
            Double tmpDoubel = lngA;
            lngA = lngB;
            lngB = tmpDoubel;
        }
        LatLng latLngSw = new LatLng(latA, lngA);
        LatLng latLngNe = new LatLng(latB, lngB);
        return new LatLngBounds(latLngNe, latLngSw);
    }
}
