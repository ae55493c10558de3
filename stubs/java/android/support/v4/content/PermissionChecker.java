// Stand-in for the old support library's PermissionChecker (com.android.support is not served by Maven Central),
// which the grantor AAR (com.github.dfqin:grantor) calls: answers from the context's granted permissions.
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = 0;

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
