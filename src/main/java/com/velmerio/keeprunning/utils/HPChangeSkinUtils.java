/*
 * Sets up skin switching for the whole application: SkinCompatManager is bound to the Application
 * instead of an Activity, and ImmutableAssetsSkinLoader is registered as a loading strategy on it.
 */
package com.velmerio.keeprunning.utils;

import android.app.Application;

import com.velmerio.keeprunning.skin.loader.ImmutableAssetsSkinLoader;

import skin.support.SkinCompatManager;

/**
 * 换肤框架初始化：资源皮肤由ImmutableAssetsSkinLoader从assets/skins读取
 */
public class HPChangeSkinUtils {

    private HPChangeSkinUtils() {
    }

    public static void initChangeSkinModule(Application application) {
        SkinCompatManager.withoutActivity(application)
                .addStrategy(new ImmutableAssetsSkinLoader());
    }
}
