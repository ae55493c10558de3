// Stand-in for the Tencent map SDK's TencentMap (the native renderer can't run here): keeps the markers, lines,
// camera, UI settings, map type and listeners it is given; its view draws a plain background. With my-location on,
// positions come from the LocationSource set, else from the location stand-in (TencentLocationManager).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    public static final int MAP_TYPE_NIGHT = 1008;

    private final TextureMapView view;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908, 116.397), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private LocationSource activeSource;
    private Location myLocation;
    private boolean destroyed;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final LocationSource.OnLocationChangedListener myLocationListener = location -> {
        myLocation = location;
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    };

    TencentMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays);
        overlays.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Markers and lines currently on the map, in the order they were added. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void clearAllOverlays() {
        clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinished(camera);
        }
        view.invalidate();
    }

    /** Moves at once; the duration is not animated. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // onCancel is never called, since nothing here can cut the move short, while the SDK
            // cancels an animation that another camera change interrupts.
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * The style is kept but never applied, so no my-location marker is drawn, unlike the SDK,
     * which draws its location indicator in this style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Draws the map view into a bitmap and hands it over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** A tap on the view: a marker within reach is clicked first, else the map at that point. */
    void onTap(float x, float y) {
        // A marker counts as hit within a fixed 24 dp of its point, rather than by the bounds of
        // its icon as the SDK tests it.
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            Marker marker = (Marker) overlays.get(i);
            if (marker.getPosition() == null) continue;
            float[] p = toScreen(marker.getPosition());
            if (Math.hypot(p[0] - x, p[1] - y) <= reach) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    if (infoWindowAdapter != null) {
                        // The adapter's view is thrown away and getInfoContents is never asked,
                        // whereas the SDK shows the returned view as the marker's info window.
                        infoWindowAdapter.getInfoWindow(marker);
                    }
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void destroy() {
        destroyed = true;
        updateLocationSource();
    }

    /**
     * A flat projection around the camera target that ignores tilt and bearing, so tap hits and
     * tapped points differ from the SDK's once the map is rotated or tilted.
     */
    private float[] toScreen(LatLng latLng) {
        double scale = Math.pow(2, camera.zoom);
        double dx = (CameraUpdateFactory.worldX(latLng.longitude) - CameraUpdateFactory.worldX(camera.target.longitude)) * scale;
        double dy = (CameraUpdateFactory.worldY(latLng.latitude) - CameraUpdateFactory.worldY(camera.target.latitude)) * scale;
        return new float[]{(float) (view.getWidth() / 2.0 + dx), (float) (view.getHeight() / 2.0 + dy)};
    }

    private LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, camera.zoom);
        double wx = CameraUpdateFactory.worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double wy = CameraUpdateFactory.worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        return new LatLng(CameraUpdateFactory.latitudeOf(wy), CameraUpdateFactory.longitudeOf(wx));
    }

    /** Runs the wanted source: the caller's, or the built-in one when none is set; none while my-location is off. */
    private void updateLocationSource() {
        LocationSource wanted = null;
        if (myLocationEnabled && !destroyed) {
            wanted = locationSource != null ? locationSource : builtInSource;
        }
        if (wanted == activeSource) return;
        if (activeSource != null) {
            activeSource.deactivate();
        }
        activeSource = wanted;
        if (wanted != null) {
            wanted.activate(myLocationListener);
        }
    }

    /** The map's own positioning: the location stand-in's fixes as android Locations. */
    private final LocationSource builtInSource = new LocationSource() {
        private OnLocationChangedListener listener;
        private final TencentLocationListener locationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (error != TencentLocation.ERROR_OK || listener == null) return;
                Location l = new Location(location.getProvider());
                l.setLatitude(location.getLatitude());
                l.setLongitude(location.getLongitude());
                l.setAltitude(location.getAltitude());
                l.setAccuracy(location.getAccuracy());
                l.setBearing(location.getBearing());
                l.setSpeed(location.getSpeed());
                l.setTime(location.getTime());
                listener.onLocationChanged(l);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };

        @Override
        public void activate(OnLocationChangedListener l) {
            listener = l;
            TencentLocationManager.getInstance(view.getContext()).requestLocationUpdates(
                    TencentLocationRequest.create().setInterval(1000), locationListener, Looper.getMainLooper());
        }

        @Override
        public void deactivate() {
            TencentLocationManager.getInstance(view.getContext()).removeUpdates(locationListener);
            listener = null;
        }
    };

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
