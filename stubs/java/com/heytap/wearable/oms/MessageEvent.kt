// Stand-in for the HeyTap wearable SDK's MessageEvent (com.heytap.wearable.oms): a message from
// the watch, on a path, with an optional payload.
package com.heytap.wearable.oms

class MessageEvent(val path: String, val data: ByteArray?) {
    override fun toString(): String = "MessageEvent{path=$path, size=${data?.size ?: 0}}"
}
