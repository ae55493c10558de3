// Stand-in for skin-support (skin.support.content.res.SkinCompatResources): resource lookups that give the loaded
// skin's value for a resource name where the skin has one, else the app's own resource.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();
    private String mSkinName = "";
    private Map<String, Integer> mColors = Collections.emptyMap();

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    /** Installs a loaded skin: its name and its colours by resource name. */
    public void setSkin(String skinName, Map<String, Integer> colors) {
        mSkinName = skinName;
        mColors = new HashMap<>(colors);
    }

    public void reset() {
        mSkinName = "";
        mColors = Collections.emptyMap();
    }

    public boolean isDefaultSkin() {
        return mSkinName.isEmpty();
    }

    private Integer skinColor(Context context, int resId) {
        if (mColors.isEmpty()) {
            return null;
        }
        return mColors.get(context.getResources().getResourceEntryName(resId));
    }

    public static int getColor(Context context, int resId) {
        Integer color = sInstance.skinColor(context, resId);
        return color != null ? color : ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        Integer color = sInstance.skinColor(context, resId);
        return color != null ? new ColorDrawable(color) : ContextCompat.getDrawable(context, resId);
    }
}
