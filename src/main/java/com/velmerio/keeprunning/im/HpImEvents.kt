/*
 * Maps incoming event type strings to refresh callbacks; history invalidation always also
 * refreshes the list.
 */
package com.velmerio.keeprunning.im

class HpImEvents(
    private val historyChanged: () -> Unit,
    private val listChanged: () -> Unit
) {
    fun invalidateHistory() {
        historyChanged()
        listChanged()
    }

    fun received(type: String) {
        // Unknown types are ignored.
        when (type) {
            "MSG", "RECALLED", "GROUP_EVENT", "CONV_SYNC" -> invalidateHistory()
            "READ_SYNC", "READ_RECEIPT" -> listChanged()
        }
    }
}
