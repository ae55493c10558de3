/*
 * Bridges native run tracking and Flutter over two channels. Native code pushes JSON envelopes
 * through the event channel, and Flutter sends queries and commands through the method channel.
 * The host fills the callback fields. Query cases reply notImplemented when their callback is
 * null, while command cases reply "" either way. Events reach Flutter only between onListen and
 * onCancel, and onDetachedFromEngine clears every callback, so the host must set them again after
 * the next attach.
 */
package com.velmerio.keeprunning.flutter

import android.app.Activity
import cn.velmerio.sport.data.Position
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class RunInfoPlugin : FlutterPlugin, EventChannel.StreamHandler, ActivityAware {

    private val CHANNEL_NAME = "sport_event_channel"
    private val SPORT_CONTROL_CHANNEL = "sport_method_channel"

    private lateinit var eventChannel: EventChannel
    private var eventSink: EventChannel.EventSink? = null
    private var controlChannel: MethodChannel? = null
    /**
     * Set while an activity is attached; it is null across config-change detaches and after
     * detach, so callers must null-check it.
     */
    var flutterActivity: Activity? = null;
    /**
     * Receives the raw "data" string of setCurrentSportStatus.
     */
    var sportControlHandler: ((String) -> Unit)? = null
    var getAllPositionsCallback: (() -> List<Position>)? = null
    /**
     * Called with a position while encoding positions, and with null for the getLiveMetrics query;
     * returning null leaves the position without a liveMetrics key.
     */
    var getLiveMetricsCallback: ((Position?) -> Map<String, Any?>?)? = null
    var getLiveClockCallback: (() -> Map<String, Any?>?)? = null
    var getCurrentSportStatusCallback: (() -> Int)? = null
    var getCurrentSportModeCallback: (() -> String?)? = null
    var notifyNativeChangeSportModeCallback: (() -> Unit)? = null
    var terminateAudioCallback: (() -> Unit)? = null
    var playAudioCallback: ((String) -> Unit)? = null
    /**
     * Turns each position into a Gson JSON object and returns a JSON array string. For example,
     * two positions and no metrics callback give "[{...},{...}]"; an empty list gives "[]".
     */
    private fun positionsJson(positions: List<Position>): String {
        val gson = Gson()
        val encoded = positions.map { position ->
            val tree: JsonObject = gson.toJsonTree(position).asJsonObject
            // When the callback is missing or returns null, the object stays exactly as Gson
            // produced it.
            getLiveMetricsCallback?.invoke(position)?.let { metrics ->
                tree.add("liveMetrics", gson.toJsonTree(metrics))
            }
            tree
        }
        return gson.toJson(encoded)
    }

    /**
     * eventChannel is lateinit, so it exists only after this runs; sendSportData and every method
     * call depend on this setup.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel = EventChannel(binding.binaryMessenger, CHANNEL_NAME)
        eventChannel.setStreamHandler(this)
        controlChannel =
            MethodChannel(binding.binaryMessenger, SPORT_CONTROL_CHANNEL).also {
                it.setMethodCallHandler { call, result ->
                    LogUtils.d("sportControlChannel call: ${call.method}")
                    when (call.method) {
                        "getLiveMetrics" -> {
                            // Reading the mutable property into a local lets Kotlin smart-cast it
                            // and keeps the check and the call on the same value.
                            val callback = getLiveMetricsCallback
                            if (callback != null) {
                                // Null asks for metrics not tied to any position; the reply is
                                // {"data": ...}, and "data" may itself be null.
                                result.success(mapOf("data" to callback(null)))
                            } else {
                                result.notImplemented()
                            }
                        }
                        "getLiveClock" -> {
                            val callback = getLiveClockCallback
                            if (callback != null) {
                                result.success(mapOf("data" to callback()))
                            } else {
                                result.notImplemented()
                            }
                        }
                        // Routing uses the enum constant names as strings, so renaming a constant
                        // changes what Dart must send.
                        RunExchangeDataWithFlutterArgumentMethodName.getInitialPositions.name -> {
                            // Null only when no callback is set; an empty list still succeeds with
                            // "[]".
                            val payload = getAllPositionsCallback?.invoke()?.let { positionsJson(it) }
                            if (payload != null) {
                                result.success(payload)
                            } else {
                                result.notImplemented()
                            }
                        }
                        RunExchangeDataWithFlutterArgumentMethodName.Positions.name -> {
                            // No reply is sent for this call.
                        }
                        RunExchangeDataWithFlutterArgumentMethodName.getCurrentSportMode.name -> {
                            val mode = getCurrentSportModeCallback?.invoke()
                            if (mode != null) {
                                // The mode is passed through useGsonToJson before replying,
                                // whereas the status query below sends its Int unchanged.
                                result.success(mode.useGsonToJson())
                            } else {
                                result.notImplemented()
                            }
                        }

                        RunExchangeDataWithFlutterArgumentMethodName.notifyNativeChangeSportMode.name -> {
                            notifyNativeChangeSportModeCallback?.invoke()
                            // Replies "" whether or not a callback was set, so Dart cannot tell if
                            // native handled it.
                            result.success("")
                        }

                        // The enum name and the literal "getCurrentSportStatus" both route here.
                        RunExchangeDataWithFlutterArgumentMethodName.SportStatusGet.name,
                        "getCurrentSportStatus" -> {
                            val callback = getCurrentSportStatusCallback
                            if (callback != null) {
                                result.success(callback())
                            } else {
                                result.notImplemented()
                            }
                        }
                        RunExchangeDataWithFlutterArgumentMethodName.setCurrentSportStatus.name -> {
                            // A missing "data" argument skips the handler, but success is still
                            // sent.
                            call.argument<String>("data")?.let { status ->
                                sportControlHandler?.invoke(status)
                            }
                            result.success("")
                        }

                        RunExchangeDataWithFlutterArgumentMethodName.playAudio.name -> {
                            call.argument<String>("data")?.let { audioJson ->
                                playAudioCallback?.invoke(audioJson)
                            }
                            result.success("")
                        }

                        RunExchangeDataWithFlutterArgumentMethodName.terminateAudio.name -> {
                            terminateAudioCallback?.invoke()
                            result.success("")
                        }

                        else -> result.notImplemented()
                    }
                }
            }
    }

    /**
     * Drops the channel handlers and all host references so nothing from the old engine is kept or
     * called.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel.setStreamHandler(null)
        controlChannel?.setMethodCallHandler(null)
        controlChannel = null
        eventSink = null
        flutterActivity = null
        sportControlHandler = null
        getAllPositionsCallback = null
        getLiveMetricsCallback = null
        getLiveClockCallback = null
        getCurrentSportStatusCallback = null
        getCurrentSportModeCallback = null
        notifyNativeChangeSportModeCallback = null
        playAudioCallback = null;
        terminateAudioCallback = null;
    }

    // 向 Flutter 发送运动数据
    fun sendSportData(
        type: SportDataType,
        data: Any,
        clock: Map<String, Any>? = null
    ) {
        // Builds {"type": name, "data": ..., optional "clock"} and sends it as one JSON string.
        val envelope = hashMapOf<String, Any?>("type" to type.name)
        val payload = when {
            // Only onNewPositionsArrived with a list is re-encoded, and filterIsInstance drops any
            // non-Position elements. Parsing back to a JsonElement nests the array in the
            // envelope: "data":[{...}] rather than the escaped string "data":"[{...}]".
            type == SportDataType.onNewPositionsArrived && data is List<*> ->
                JsonParser.parseString(
                    positionsJson(data.filterIsInstance<Position>())
                )
            else -> data
        }
        envelope["data"] = payload
        // The clock key is omitted entirely when null.
        clock?.let { envelope["clock"] = it }
        LogUtils.d("sendSportData: " + envelope.useGsonToJson())
        // With no listener the sink is null and the event is silently dropped.
        eventSink?.success(envelope.useGsonToJson())
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        println("onListen: $arguments")
        // Only one sink is kept; a new listen replaces the previous one.
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        println("onCancel: $arguments")
        eventSink = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        LogUtils.d("RunInfoPlugin onAttachedToActivity")
        this.flutterActivity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        flutterActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.flutterActivity = binding.activity
    }

    override fun onDetachedFromActivity() {
        LogUtils.d("RunInfoPlugin onDetachedFromActivity")
        flutterActivity = null
    }

}
