/*
 * Declares a client that sends a byte payload to a node under a path and passes incoming
 * MessageEvents to registered listeners. sendMessage answers with a PendingResult whose result
 * carries a request id. The underscore helpers wrap a lambda in the private proxy, so removing it
 * needs the same lambda that was added.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result

abstract class MessageClient {
    /**
     * data is nullable, so a message can carry only its path.
     */
    abstract fun sendMessage(nodeId: String, path: String, data: ByteArray?): PendingResult<SendMessageResult>

    abstract fun addListener(listener: OnMessageReceivedListener)

    abstract fun removeListener(listener: OnMessageReceivedListener)

    fun _addListener(block: (MessageEvent) -> Unit) {
        addListener(OnMessageReceivedListenerProxy(block))
    }

    fun _removeListener(block: (MessageEvent) -> Unit) {
        removeListener(OnMessageReceivedListenerProxy(block))
    }

    interface SendMessageResult : Result {
        val requestId: Int
    }

    interface OnMessageReceivedListener {
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    // Data class equality lets a proxy wrapping the same block remove the one added before
    private data class OnMessageReceivedListenerProxy(val block: (MessageEvent) -> Unit) :
        OnMessageReceivedListener {
        override fun onMessageReceived(messageEvent: MessageEvent) {
            block(messageEvent)
        }
    }
}
