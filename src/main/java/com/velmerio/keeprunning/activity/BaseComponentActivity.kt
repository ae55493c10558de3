/*
 * Makes each subclassed activity draw edge to edge and keeps its system bars in step with the
 * user's saved skin. onCreate turns off decor fitting, then observes the skin setting for
 * AppConfig.USER_ID with this activity as lifecycle owner, and on each non-null value writes a new
 * systemUiVisibility flag set to the decor view.
 */
package com.velmerio.keeprunning.activity

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum

/**
 * 各模式（日间、夜间）状态栏、底部虚拟按钮的显隐逻辑处理
 */
open class BaseComponentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content now lays out behind the status and navigation bars, which the LAYOUT_ flags
        // below rely on.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this, {
            it?.let {
                var visableFlag = 0x0000
                // Night mode leaves out LIGHT_STATUS_BAR so status icons stay light; sun mode and
                // every other skin add it.
                visableFlag = if (it.selectSkin == HuiPaoSkinEnum.NIGHT_MODE) {
                    visableFlag or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                } else {
                    if (it.selectSkin == HuiPaoSkinEnum.SUN_MODE) {
                        visableFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    } else {
                        visableFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    }
                }
                window.decorView.systemUiVisibility = visableFlag
            }
        })
    }
}
