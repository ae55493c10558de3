// Stand-in for the old support library's ActivityCompat (com.android.support is not served by Maven Central), as the
// grantor AAR (com.github.dfqin:grantor) calls it: the androidx permission request.
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
