/*
 * Reads skinned colors and drawables through the skin-support library, and writes each user's
 * chosen skin to the app database, keeping a static copy of it.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting;

import skin.support.content.res.SkinCompatResources;

/**
 * 获取当前选择的皮肤，更新Application中数据库中保存皮肤的Entity和静态全局变量
 * 加载具体的资源皮肤
 */
public class SkinUtils {

    /**
     * Updated by insertSkinSettingInDatabase after the row is written.
     */
    public static HuiPaoSkinEnum GLOBAL_SKIN_ENUM;

    /**
     * Resolves the id against the active skin, so the result can differ from the app's plain
     * resources.
     */
    public static int getColor(Context context, int id) {
        return SkinCompatResources.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return SkinCompatResources.getDrawable(context, id);
    }

    //更新用户使用的皮肤名
    public static void insertSkinSettingInDatabase(String userId, HuiPaoSkinEnum huiPaoSkinEnum) {
        //如果userId为空或数据库未初始化，不进行任何操作
        if (userId == null || VelmerioApplication.appDatabase == null) {
            return;
        }

        SkinSetting mSkinSetting = new SkinSetting();
        mSkinSetting.setUserId(userId);
        mSkinSetting.setSelectSkin(huiPaoSkinEnum);
        VelmerioApplication.appDatabase.skinSettingDao().insertOrReplaceSkinSetting(mSkinSetting);
        // Reached only after the write, so an early return above leaves the static skin unchanged.
        GLOBAL_SKIN_ENUM = huiPaoSkinEnum;
    }
}
