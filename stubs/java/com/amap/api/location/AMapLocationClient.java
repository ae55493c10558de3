// Stand-in for AMap location's AMapLocationClient (device positioning and AMap's server can't run here): from
// startLocation until stopLocation, delivers fixes from the track setting (TrackFeed, system property
// keeprunning.track) to the listener set, on the main looper, at the option's interval (once with onceLocation).
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import com.tencent.map.geolocation.TrackFeed;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private TrackFeed.Subscription subscription;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The listener is read at each delivery, so it may be set after startLocation. */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        long interval = option.isOnceLocation() ? 0 : Math.max(1, option.getInterval());
        subscription = new TrackFeed.Subscription(Looper.getMainLooper(), interval, location -> {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        });
    }

    public void stopLocation() {
        if (subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
