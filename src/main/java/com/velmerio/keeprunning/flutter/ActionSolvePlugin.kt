/*
 * Exposes an "actionSolve" call on the "action_solve_utils" method channel. The call passes an
 * action, its id and its params to ActionSolveUtils, which is built around an Activity. The
 * activity-aware callbacks keep flutterActivity in step with the hosting activity. A
 * targetActivity given to the constructor takes priority over it, so the plugin can act whether or
 * not the engine is attached to an activity.
 */
package com.velmerio.keeprunning.flutter

import android.app.Activity
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.toastMessage
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class ActionSolvePlugin(private val targetActivity: Activity? = null) : FlutterPlugin,
    ActivityAware {
    /**
     * Read only when targetActivity is null.
     */
    private var flutterActivity: Activity? = null
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, "action_solve_utils")
            .setMethodCallHandler { call, result ->
                if (call.method == "actionSolve") {
                    // Missing arguments become empty strings rather than failing the call.
                    val action: String = call.argument<String>("action") ?: ""
                    val actionId: String = call.argument<String>("actionId") ?: ""
                    val actionParams: String = call.argument<String>("actionParams") ?: ""
                    // targetActivity is tried first and flutterActivity second. When neither is
                    // available, only a toast is shown, using the application instance because no
                    // activity exists.
                    targetActivity?.let { ActionSolveUtils(it).onClickRecommendItem(action, actionId, actionParams) }
                        ?: flutterActivity?.let { ActionSolveUtils(it).onClickRecommendItem(action, actionId, actionParams) }
                        ?: "应用上下文获取失败，您的操作可能不会响应，请联系管理员或退出重试:)".toastMessage(VelmerioApplication.getInstance())
                    // Flutter always gets a success with no value here, so it cannot tell whether
                    // the action ran.
                    result.success(null)
                } else {
                    result.notImplemented()
                }
            }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.flutterActivity = binding.activity
    }

    /**
     * Config-change detach clears flutterActivity, and reattach sets it to the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        flutterActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.flutterActivity = binding.activity
    }

    override fun onDetachedFromActivity() {
        flutterActivity = null
    }

}
