// Stand-in for the HeyTap wearable SDK's Wearable (com.heytap.wearable.oms): hands out the
// clients of the watch link stand-in (WatchLink.kt), which implement the project's NodeClient,
// MessageClient and CapabilityClient.
package com.heytap.wearable.oms

import android.content.Context

object Wearable {
    @JvmStatic
    fun getNodeClient(context: Context): NodeClient = WatchNodeClient

    @JvmStatic
    fun getMessageClient(context: Context): MessageClient = WatchMessageClient

    @JvmStatic
    fun getCapabilityClient(context: Context): CapabilityClient = WatchCapabilityClient
}
