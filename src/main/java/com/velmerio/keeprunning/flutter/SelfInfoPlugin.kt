/*
 * Registers a method channel when attached to the engine. It answers getSelfInfo with a JSON
 * string and every other method with notImplemented. Each call opens its own default Realm
 * instance on the calling thread, looks up the row whose userId equals AppConfig.USER_ID, and
 * closes the instance before returning. When no row matches, AppConfig.SELFINFO is serialised
 * instead.
 */
package com.velmerio.keeprunning.flutter

import com.google.gson.Gson
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import io.realm.Realm

/**
 * 把当前登录用户的 SelfInfo 交给 Flutter：每次调用时从 Realm 按 AppConfig.USER_ID 读取，回传 JSON 字符串。
 */
class SelfInfoPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, "self_info_channel").setMethodCallHandler { call, result ->
            if (call.method == "getSelfInfo") {
                val realm = Realm.getDefaultInstance()
                try {
                    val selfInfo = realm.where(SelfInfo::class.java).equalTo("userId", AppConfig.USER_ID).findFirst()
                    // copyFromRealm makes an unmanaged copy. Gson reads fields directly, and on a
                    // managed Realm proxy those fields do not hold the stored values. The copy is
                    // made before realm.close, while the instance is still open.
                    result.success(Gson().toJson(selfInfo?.let { realm.copyFromRealm(it) } ?: AppConfig.SELFINFO))
                } finally {
                    // In finally, so the Realm instance is released even when the lookup or toJson
                    // throws.
                    realm.close()
                }
            } else {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
