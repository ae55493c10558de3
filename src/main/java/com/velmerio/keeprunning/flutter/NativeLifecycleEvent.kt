/*
 * Event messages that native code sends to Flutter over the lifecycle event channel.
 */
package com.velmerio.keeprunning.flutter

enum class NativeLifecycleEvent(val message: String) {
    onUILoaded("onUILoaded");
}
