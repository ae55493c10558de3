/*
 * Shows the stored skin choice for the current user and lets the user switch between two skins.
 * initData observes the user's skin setting and toggles two check-mark images from it. The click
 * handlers in initListener apply the skin through SkinCompatManager and then write the choice with
 * SkinUtils, so the marks follow the stored setting rather than the clicks.
 */
package com.velmerio.keeprunning.skin.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting
import com.velmerio.keeprunning.utils.SkinUtils
import skin.support.SkinCompatManager

class HpSkinSettingActivity : BaseTitleActivity() {
    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_skin_setting, null)
    }

    override fun initData() {
        setTitle("主题换肤")
        isShowBack(true)
        val skinSettingLiveData =
            VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID)
        // Runs each time the observed setting is emitted. A null setting hides both marks, and any
        // enum value other than the two handled here leaves them unchanged.
        skinSettingLiveData.observe(this, Observer<SkinSetting?> { skinSetting ->
            skinSetting?.run {
                when (selectSkin) {
                    HuiPaoSkinEnum.SUN_MODE -> {
                        findViewById<ImageView>(R.id.iv_skin_setting_sun_selected).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.iv_skin_setting_night_selected).visibility =
                            View.INVISIBLE
                    }

                    HuiPaoSkinEnum.NIGHT_MODE -> {
                        findViewById<ImageView>(R.id.iv_skin_setting_sun_selected).visibility =
                            View.INVISIBLE
                        findViewById<ImageView>(R.id.iv_skin_setting_night_selected).visibility =
                            View.VISIBLE
                    }

                    else -> {}
                }
            } ?: run {
                findViewById<ImageView>(R.id.iv_skin_setting_sun_selected).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.iv_skin_setting_night_selected).visibility =
                    View.INVISIBLE
            }
        })
    }

    override fun initListener() {
        // Night mode maps to the default theme, so this drops any loaded skin instead of loading
        // one.
        findViewById<LinearLayout>(R.id.ll_skin_setting_night_mode).setOnClickListener {
            SkinCompatManager.getInstance().restoreDefaultTheme()
            SkinUtils.insertSkinSettingInDatabase(AppConfig.USER_ID, HuiPaoSkinEnum.NIGHT_MODE)
        }
        // Sun mode loads the named skin package from the app's assets, and the database write
        // follows so the stored choice matches the applied skin.
        findViewById<LinearLayout>(R.id.ll_skin_setting_sun_mode).setOnClickListener {
            SkinCompatManager.getInstance()
                .loadSkin("hpsun.skin", SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS)
            SkinUtils.insertSkinSettingInDatabase(AppConfig.USER_ID, HuiPaoSkinEnum.SUN_MODE)
        }
    }

    override fun processClick(v: View) {

    }
}
