/*
 * Gives the skin library a file path for a named skin. It streams the bundled asset
 * skins/<skinName> into ImmutableSkinFile.publish under a no-backup cache directory.
 */
package com.velmerio.keeprunning.skin.loader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import skin.support.load.SkinAssetsLoader;

public final class ImmutableAssetsSkinLoader extends SkinAssetsLoader {

    @Override
    protected String getSkinPath(Context context, String skinName) {
        try {
            File cache = new File(context.getNoBackupFilesDir(), "immutable-skins");
            return ImmutableSkinFile.publish(
                    cache,
                    context.getAssets().open("skins/" + skinName)
            ).getAbsolutePath();
        } catch (IOException exception) {
            Log.e("ImmutableSkinLoader", "Skin publication failed", exception);
            // Failures are logged and returned as an empty string instead of thrown.
            return "";
        }
    }
}
