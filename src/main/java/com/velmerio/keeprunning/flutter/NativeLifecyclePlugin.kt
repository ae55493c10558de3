/*
 * Streams native lifecycle events to Flutter over an event channel; onUILoaded is the only event
 * so far. Native code calls onUILoaded. If Flutter is not listening yet, the event is remembered
 * and sent as soon as onListen provides a sink.
 */
package com.velmerio.keeprunning.flutter

import com.velmerio.keeprunning.utils.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class NativeLifecyclePlugin : FlutterPlugin, EventChannel.StreamHandler {
    var eventChannel: EventChannel? = null
    var eventSink: EventChannel.EventSink? = null

    val channelName = "native_lifecycle_channel"
    val TAG = "NativeLifecyclePlugin"

    /**
     * This is a flag, not a count. Several onUILoaded calls made before anyone listens still
     * produce one delivery in onListen.
     */
    var onUiLoadedCache = false
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel = EventChannel(binding.binaryMessenger, channelName)
        eventChannel?.setStreamHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
       LogUtils.d(TAG, "onListen-原生Flutter消息:$events")
        eventSink = events
        if (onUiLoadedCache) {
            onUILoaded()
            // Cleared after the replay, so a later re-listen after onCancel does not send the
            // event again.
            onUiLoadedCache = false
        }
    }

    override fun onCancel(arguments: Any?) {
        LogUtils.d(TAG, "onCancel-原生取消Flutter消息")
        // With the sink cleared, onUILoaded calls made after cancel are cached again instead of
        // sent.
        eventSink = null
    }

    fun onUILoaded() {
        LogUtils.d(TAG, "onUILoaded-原生发送onUILoaded消息给Flutter")
        if (eventSink != null) {
            LogUtils.d(TAG, "onUILoaded-原生发送onUILoaded消息给Flutter成功")
            eventSink?.success(NativeLifecycleEvent.onUILoaded.message)
        } else {
            LogUtils.d(TAG, "onUILoaded-原生发送onUILoaded消息给Flutter失败")
            onUiLoadedCache = true
        }
    }
}
