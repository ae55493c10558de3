// Stand-in for skin-support (skin.support): a way of finding and loading a skin by name.
package skin.support.load;

import android.content.Context;

public interface SkinLoaderStrategy {
    /** Loads the skin into SkinCompatResources; returns its name, or null when it could not be loaded. */
    String loadSkinInBackground(Context context, String skinName);

    int getType();
}
