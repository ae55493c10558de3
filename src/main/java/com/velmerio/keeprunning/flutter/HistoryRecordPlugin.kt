/*
 * Serves "history_record_channel" for a run history screen. It gives Flutter the user id whose
 * records are shown, and it opens ResultActivity for a run selected on the Flutter side.
 */
package com.velmerio.keeprunning.flutter

import android.app.Activity
import android.content.Intent
import com.velmerio.keeprunning.aboveRun.ResultActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.utils.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class HistoryRecordPlugin(val activity: Activity, private val recordUserId: String) : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, "history_record_channel").setMethodCallHandler {
            call, result ->
            LogUtils.i("methodChannel call.arguments:${call.arguments} call.method:${call.method}")
            if (call.method == "getRecordUserId") {
                result.success(recordUserId)
            }else if(call.method == "startRecordResult"){
                // runId is null when the argument is absent, and it is put into the intent as-is.
                val runId = call.argument<String>("runId")

                val intent = Intent()
                intent.setClass(activity, ResultActivity::class.java)
                intent.putExtra(AppConfig.ID_KEY,runId)
                // The run owner's id picks the detail mode. Matching AppConfig.SELFINFO.userId
                // gives RunDetail. Any other value, including a missing runUserId, gives
                // FriendRunDetail.
                if(call.argument<String>("runUserId") == AppConfig.SELFINFO.userId){
                    intent.putExtra(AppConfig.ACTION_KEY, "RunDetail")
                }else{
                    intent.putExtra(AppConfig.ACTION_KEY, "FriendRunDetail")
                }
                activity.startActivity(intent)
                // Replies right after starting the activity, with no value.
                result.success(null)
            }else{
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
