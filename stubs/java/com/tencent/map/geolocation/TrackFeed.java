// Part of the location stand-ins (Tencent TencentLocationManager, AMap AMapLocationClient), no vendor class: the
// device's movement, read from the track file named by the system property "keeprunning.track". One point a line:
// latitude,longitude,altitude,time-seconds. The track starts when it is first asked for; a fix at elapsed time t is
// interpolated between the points around t (times counted from the first point); after the last point it stays there.
// Elapsed time is wall-clock time, the time the fixes carry and the app stamps its run records with (under Robolectric
// SystemClock is a virtual clock the tests run ahead of it).
package com.tencent.map.geolocation;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TrackFeed {
    public static final String PROPERTY = "keeprunning.track";
    private static final String TAG = "TrackFeed";

    private static TrackFeed instance;

    private final String path;
    private final List<double[]> points;
    private final long startedAt = System.currentTimeMillis();

    private TrackFeed(String path, List<double[]> points) {
        this.path = path;
        this.points = points;
    }

    /** The track of the current setting, or null when none is set or it holds no point. */
    public static synchronized TrackFeed get() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            instance = null;
            return null;
        }
        if (instance == null || !instance.path.equals(path)) {
            List<double[]> points = read(path);
            instance = points.isEmpty() ? null : new TrackFeed(path, points);
        }
        return instance;
    }

    private static List<double[]> read(String path) {
        List<double[]> points = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s*,\\s*");
                if (f.length < 4) continue;
                try {
                    points.add(new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                            Double.parseDouble(f[2]), Double.parseDouble(f[3])});
                } catch (NumberFormatException e) {
                    // a header or comment line
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "track file not readable: " + path, e);
        }
        return points;
    }

    /** The current fix: provider "gps", the interpolated position, speed and bearing of that stretch, time now. */
    public Location now() {
        double t = (System.currentTimeMillis() - startedAt) / 1000.0 + points.get(0)[3];
        double[] a = points.get(points.size() - 1);
        double[] b = a;
        for (int i = 1; i < points.size(); i++) {
            if (points.get(i)[3] > t) {
                a = points.get(i - 1);
                b = points.get(i);
                break;
            }
        }
        double f = b[3] > a[3] ? Math.min(1, Math.max(0, (t - a[3]) / (b[3] - a[3]))) : 0;
        Location l = new Location("gps");
        l.setLatitude(a[0] + (b[0] - a[0]) * f);
        l.setLongitude(a[1] + (b[1] - a[1]) * f);
        l.setAltitude(a[2] + (b[2] - a[2]) * f);
        float[] distanceAndBearing = new float[2];
        Location.distanceBetween(a[0], a[1], b[0], b[1], distanceAndBearing);
        if (b != a && b[3] > a[3]) {
            l.setSpeed((float) (distanceAndBearing[0] / (b[3] - a[3])));
            l.setBearing((distanceAndBearing[1] + 360) % 360);
        }
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Sends the current fix to the callback on the looper's thread, at once and then every intervalMs (once only
     * when intervalMs is 0). Nothing is sent while no track is set.
     */
    public static final class Subscription {
        private final Handler handler;
        private final long intervalMs;
        private final Callback callback;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                TrackFeed feed = get();
                if (feed != null) {
                    callback.onFix(feed.now());
                }
                if (intervalMs > 0) {
                    handler.postDelayed(this, intervalMs);
                }
            }
        };

        public Subscription(Looper looper, long intervalMs, Callback callback) {
            this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            this.intervalMs = intervalMs;
            this.callback = callback;
            handler.post(tick);
        }

        public void cancel() {
            handler.removeCallbacks(tick);
        }
    }

    public interface Callback {
        void onFix(Location location);
    }
}
