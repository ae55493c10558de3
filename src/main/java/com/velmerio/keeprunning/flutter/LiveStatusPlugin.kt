/*
 * Answers "getLiveRoomId" on "live_status_channel" with JSON holding the room id and a role.
 */
package com.velmerio.keeprunning.flutter

import com.velmerio.keeprunning.utils.useGsonToJson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class LiveStatusPlugin(val role: String, val roomId: String) : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, "live_status_channel").setMethodCallHandler {
            call, result ->
            if (call.method == "getLiveRoomId") {
                // The role comes from roomId alone. A non-blank id such as "r1" yields audience,
                // while an empty or whitespace-only id yields author.
                result.success(useGsonToJson(mapOf("roomId" to roomId, "role" to if(!roomId.isBlank()) "audience" else "author")))
            }else{
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
