/*
 * Stand-in for the Android support library's ActivityCompat (support-compat 2x, served only by Google's
 * repository), as the grantor library calls it: the request goes through AndroidX.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
