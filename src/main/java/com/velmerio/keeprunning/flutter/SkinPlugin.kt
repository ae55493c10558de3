/*
 * Streams the current skin theme to Flutter as {"isSun": Boolean} over an event channel. When
 * Flutter listens, an observer is registered with observeForever on the skin setting query for
 * AppConfig.USER_ID, and each emission is sent as an event. onCancel and onDetachedFromEngine both
 * remove that observer and clear the field.
 */
package com.velmerio.keeprunning.flutter

import androidx.lifecycle.Observer
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting
import com.velmerio.keeprunning.utils.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class SkinPlugin : FlutterPlugin {

    //获取主题色监听
    val skinEventChannelName = "theme_color_utils"
    /**
     * Kept so the same instance can be passed to removeObserver later.
     */
    var skinObserver: Observer<in SkinSetting>? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        EventChannel(binding.binaryMessenger, skinEventChannelName).setStreamHandler(
            object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    skinObserver = Observer<SkinSetting?> { skinSetting ->
                        // isSun 为 true 表示当前为阳光主题
                        LogUtils.d("skinObserver", "skinObserver：" + "$skinSetting")
                        val data = mapOf(
                            "isSun" to (skinSetting?.selectSkin == HuiPaoSkinEnum.SUN_MODE),
                        )
                        LogUtils.d("skinObserver", "skinObserver：" + "$data")
                        events?.success(data)
                    }
                    // observeForever has no lifecycle owner, so updates keep flowing until the
                    // observer is removed explicitly.
                    VelmerioApplication.appDatabase.skinSettingDao()
                        .getSkinSetting(AppConfig.USER_ID)
                        .observeForever(skinObserver!!)
                }

                override fun onCancel(arguments: Any?) {
                    // Inside apply, this is the observer being removed.
                    skinObserver?.apply {
                        VelmerioApplication.appDatabase.skinSettingDao()
                            .getSkinSetting(AppConfig.USER_ID)
                            .removeObserver(this)
                    }
                    skinObserver = null
                }

            })
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        skinObserver?.apply {
            VelmerioApplication.appDatabase.skinSettingDao()
                .getSkinSetting(AppConfig.USER_ID)
                .removeObserver(this)
        }
        skinObserver = null
    }
}
