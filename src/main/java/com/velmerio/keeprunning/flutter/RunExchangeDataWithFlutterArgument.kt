/*
 * Message envelope that pairs a run data exchange method name with an optional payload.
 */
package com.velmerio.keeprunning.flutter

data class RunExchangeDataWithFlutterArgument(
    val type: RunExchangeDataWithFlutterArgumentMethodName,
    val data: Any? = null
)
