// Stand-in for the HeyTap wearable service (com.heytap.wearable.oms): a watch link driven by
// settings instead of Bluetooth.
//   keeprunning.watch.node      id of the paired watch; unset means no watch is connected.
//   keeprunning.watch.messages  file of messages the watch sends once a message listener is
//                               added, one a line: "[+millis] <path> <payload>", where +millis
//                               waits that long after the previous line; '#' starts a comment.
// Messages the phone sends are printed on the log (tag WatchLink) and reach only the set node.
package com.heytap.wearable.oms

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Status
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

internal object WatchLink {
    const val TAG = "WatchLink"
    private val main = Handler(Looper.getMainLooper())

    val nodeId: String?
        get() = System.getProperty("keeprunning.watch.node")?.trim()?.takeIf { it.isNotEmpty() }

    fun ok() = Status(0, "success")

    fun failed(message: String) = Status(1, message)

    fun post(delayMillis: Long, block: () -> Unit) {
        main.postDelayed(block, delayMillis)
    }

    /** The scripted messages as (delay after the previous one, path, payload). */
    fun script(): List<Triple<Long, String, ByteArray>> {
        val name = System.getProperty("keeprunning.watch.messages")?.takeIf { it.isNotBlank() } ?: return emptyList()
        return File(name).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map { line ->
            var rest = line
            var delay = 0L
            if (rest.startsWith("+")) {
                delay = rest.substring(1).substringBefore(' ').toLong()
                rest = rest.substringAfter(' ', "").trim()
            }
            Triple(delay, rest.substringBefore(' '), rest.substringAfter(' ', "").toByteArray())
        }
    }
}

internal object WatchNodeClient : NodeClient() {
    private val listeners = CopyOnWriteArrayList<OnNodeChangedListener>()

    override fun addListener(listener: OnNodeChangedListener) {
        if (!listeners.addIfAbsent(listener)) return
        val id = WatchLink.nodeId ?: return
        WatchLink.post(0) { if (listener in listeners) listener.onPeerConnected(Node(id)) }
    }

    override fun removeListener(listener: OnNodeChangedListener) {
        listeners.remove(listener)
    }

    override val node: PendingResult<NodeResult>
        get() {
            val id = WatchLink.nodeId
            val state = if (id != null) WatchLink.ok() else WatchLink.failed("no watch connected")
            return PendingResult(object : NodeResult {
                override val node = Node(id ?: "")
                override val status = state
            })
        }
}

internal object WatchMessageClient : MessageClient() {
    private val listeners = CopyOnWriteArrayList<OnMessageReceivedListener>()
    private val requestIds = AtomicInteger()

    override fun sendMessage(nodeId: String, path: String, data: ByteArray?): PendingResult<SendMessageResult> {
        val id = requestIds.incrementAndGet()
        val result = if (nodeId == WatchLink.nodeId) {
            Log.i(WatchLink.TAG, "phone -> watch $nodeId $path ${data?.let { String(it) } ?: ""}")
            WatchLink.ok()
        } else {
            WatchLink.failed("node $nodeId is not connected")
        }
        return PendingResult(object : SendMessageResult {
            override val requestId = id
            override val status = result
        })
    }

    override fun addListener(listener: OnMessageReceivedListener) {
        if (!listeners.addIfAbsent(listener) || WatchLink.nodeId == null) return
        var at = 0L
        for ((delay, path, data) in WatchLink.script()) {
            at += delay
            WatchLink.post(at) { if (listener in listeners) listener.onMessageReceived(MessageEvent(path, data)) }
        }
    }

    override fun removeListener(listener: OnMessageReceivedListener) {
        listeners.remove(listener)
    }
}

/** The stand-in watch runs no capability service: every query answers failed. */
internal object WatchCapabilityClient : CapabilityClient() {
    private fun unavailable() = WatchLink.failed("capability service not available")

    override fun getOmsVersion(nodeId: String) = PendingResult(CapabilityOmsVersion(unavailable()))

    override fun getPackageInfo(nodeId: String) = PendingResult(CapabilityPackageInfo(unavailable()))

    override fun checkInstalled(nodeId: String) = PendingResult(unavailable())

    override fun tryInstall(nodeId: String) = PendingResult(unavailable())

    override fun tryOpenUrl(nodeId: String, url: String) = PendingResult(unavailable())

    override fun tryAwaken(nodeId: String, action: String, data: ByteArray?) = PendingResult(unavailable())

    override val linkage: PendingResult<CapabilityLinkage>
        get() = PendingResult(CapabilityLinkage(unavailable()))

    override fun addBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener) {
    }

    override fun removeBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener) {
    }

    override val isBluetoothNetProxy: PendingResult<BluetoothNetProxyResult>
        get() = PendingResult(object : BluetoothNetProxyResult {
            override fun enable() = false
            override val status = unavailable()
        })
}
