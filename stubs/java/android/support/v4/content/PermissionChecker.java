/*
 * Stand-in for the Android support library's PermissionChecker (support-compat 2x, served only by Google's
 * repository), as the grantor library (built against it) calls it: the check is AndroidX's.
 */
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
