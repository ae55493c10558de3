// Stand-in for Tencent location's TencentLocationManager (device positioning can't run here): delivers fixes from the
// track setting (TrackFeed, system property keeprunning.track) to the listener, on the looper given, at the request's
// interval, or once for a single fresh location.
package com.tencent.map.geolocation;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final Map<TencentLocationListener, TrackFeed.Subscription> subscriptions = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** Replaces any updates the listener already has; returns 0 (started). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        long interval = request != null ? request.getInterval() : TencentLocationRequest.create().getInterval();
        start(listener, looper, Math.max(1, interval));
        return 0;
    }

    /** One fix, then the listener is dropped; returns 0 (started). */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        start(listener, looper, 0);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (listener == null) {
            for (TrackFeed.Subscription s : subscriptions.values()) s.cancel();
            subscriptions.clear();
            return;
        }
        TrackFeed.Subscription s = subscriptions.remove(listener);
        if (s != null) s.cancel();
    }

    public void enableForegroundLocation(int id, Notification notification) {
    }

    public void disableForegroundLocation(boolean removeNotification) {
    }

    private void start(final TencentLocationListener listener, Looper looper, final long interval) {
        removeUpdates(listener);
        subscriptions.put(listener, new TrackFeed.Subscription(looper, interval, location -> {
            if (interval == 0) subscriptions.remove(listener);
            listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "OK");
        }));
    }

    /** A track fix seen as a TencentLocation; address fields are empty (no geocoding service). */
    private static final class Fix implements TencentLocation {
        private final Location l;

        Fix(Location l) {
            this.l = l;
        }

        public String getProvider() { return l.getProvider(); }
        public double getLatitude() { return l.getLatitude(); }
        public double getLongitude() { return l.getLongitude(); }
        public double getAltitude() { return l.getAltitude(); }
        public float getAccuracy() { return l.getAccuracy(); }
        public float getSpeed() { return l.getSpeed(); }
        public float getBearing() { return l.getBearing(); }
        public long getTime() { return l.getTime(); }
        public String getNation() { return ""; }
        public String getCity() { return ""; }
        public String getName() { return ""; }
        public int getCoordinateType() { return COORDINATE_TYPE_GCJ02; }

        @Override
        public String toString() {
            return "TencentLocation(" + getLatitude() + "," + getLongitude() + ")";
        }
    }
}
