package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result

abstract class NodeClient {
    abstract fun addListener(listener: OnNodeChangedListener)

    abstract fun removeListener(listener: OnNodeChangedListener)

    abstract val node: PendingResult<NodeResult>

    /**
     * Connect and disconnect events both reach the one block, so it must check the flag.
     */
    fun _addListener(block: (Node, Boolean) -> Unit) {
        addListener(OnNodeChangedListenerProxy(block))
    }

    /**
     * A new proxy is built here and matches the registered one only when the block compares equal
     * to the one added.
     */
    fun _removeListener(block: (Node, Boolean) -> Unit) {
        removeListener(OnNodeChangedListenerProxy(block))
    }

    interface OnNodeChangedListener {
        fun onPeerConnected(node: Node)
        fun onPeerDisconnected(node: Node)
    }

    interface NodeResult : Result {
        val node: Node
    }

    // Passes true on connect and false on disconnect; data class equality lets
    // a proxy wrapping the same block remove the one added before
    private data class OnNodeChangedListenerProxy(val block: (Node, Boolean) -> Unit) :
        OnNodeChangedListener {
        override fun onPeerConnected(node: Node) {
            block(node, true)
        }

        override fun onPeerDisconnected(node: Node) {
            block(node, false)
        }
    }
}
