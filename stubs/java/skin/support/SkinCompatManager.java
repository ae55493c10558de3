// Stand-in for skin-support (skin.support.SkinCompatManager): loads a skin by name through a loader strategy
// (assets by default), remembers it so loadSkin() restores it on the next start, restores the default, and tells
// the skinnable views to re-apply their resources.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.load.SkinAssetsLoader;
import skin.support.load.SkinLoaderStrategy;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    /** A view or screen that re-applies its skinned resources. */
    public interface SkinObserver {
        void applySkin();
    }

    private static final SkinCompatManager sInstance = new SkinCompatManager();
    private Context mAppContext;
    private final SparseArray<SkinLoaderStrategy> mStrategies = new SparseArray<>();
    private final List<WeakReference<SkinObserver>> mObservers = new ArrayList<>();

    private SkinCompatManager() {
        mStrategies.put(SKIN_LOADER_STRATEGY_ASSETS, new SkinAssetsLoader());
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** Sets the manager up for the application. */
    public static SkinCompatManager withoutActivity(Application application) {
        sInstance.mAppContext = application.getApplicationContext();
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategies.put(strategy.getType(), strategy);
        return this;
    }

    private SharedPreferences prefs() {
        return mAppContext.getSharedPreferences("meta-data", Context.MODE_PRIVATE);
    }

    /** Loads the skin saved by the last loadSkin(name, strategy), if any. */
    public void loadSkin() {
        if (mAppContext == null) {
            return;
        }
        String name = prefs().getString("skin-name", "");
        int strategy = prefs().getInt("skin-strategy", SKIN_LOADER_STRATEGY_NONE);
        if (!name.isEmpty() && strategy != SKIN_LOADER_STRATEGY_NONE) {
            loadSkin(name, strategy);
        }
    }

    /** Loads and saves the named skin; on failure the current skin stays. Returns whether it loaded. */
    public boolean loadSkin(String skinName, int strategy) {
        SkinLoaderStrategy loader = mStrategies.get(strategy);
        if (mAppContext == null || loader == null || loader.loadSkinInBackground(mAppContext, skinName) == null) {
            return false;
        }
        prefs().edit().putString("skin-name", skinName).putInt("skin-strategy", strategy).apply();
        notifyUpdateSkin();
        return true;
    }

    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        if (mAppContext != null) {
            prefs().edit().remove("skin-name").remove("skin-strategy").apply();
        }
        notifyUpdateSkin();
    }

    public void addObserver(SkinObserver observer) {
        mObservers.add(new WeakReference<>(observer));
    }

    private void notifyUpdateSkin() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            SkinObserver observer = mObservers.get(i).get();
            if (observer == null) {
                mObservers.remove(i);
            } else {
                observer.applySkin();
            }
        }
    }
}
