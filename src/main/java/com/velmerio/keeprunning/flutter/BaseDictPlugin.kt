/*
 * Answers "baseRequestElementMethod" on "base_request_element_channel" with a single JSON string.
 * The string holds the shared request parameters, the server URLs and the current user id, so
 * Flutter code can build requests with the same base settings as native code. The values are read
 * on each call, not at attach time, so later changes show up on the next call.
 */
package com.velmerio.keeprunning.flutter

import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.useGsonToJson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class BaseDictPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, "base_request_element_channel").setMethodCallHandler {
                call, result ->
            if (call.method == "baseRequestElementMethod"){
                result.success(useGsonToJson(mapOf(
                    "baseDict" to Utils.getBaseParams(),
                    "baseUrl" to ServerUrl.BASE_URL,
                    "wsUrl" to ServerUrl.BASE_URL_WS,
                    "userId" to AppConfig.USER_ID,
                    "hossUrl" to "",
                )))
            }else{
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }


}
