/*
 * Declares the operations a client offers against a connected node, chosen by node id: reading its
 * OMS version, package info and linkage, and trying to install, open a URL in, or wake an app on
 * it. Every query and action hands back a PendingResult rather than an immediate value. Bluetooth
 * net proxy state can be read once through isBluetoothNetProxy or watched through listeners. The
 * underscore helpers let callers pass a plain lambda in place of a listener object.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status

abstract class CapabilityClient {
    abstract fun getOmsVersion(nodeId: String): PendingResult<CapabilityOmsVersion>

    abstract fun getPackageInfo(nodeId: String): PendingResult<CapabilityPackageInfo>

    abstract fun checkInstalled(nodeId: String): PendingResult<Status>

    abstract fun tryInstall(nodeId: String): PendingResult<Status>

    abstract fun tryOpenUrl(nodeId: String, url: String): PendingResult<Status>

    /**
     * data is nullable, so a wake-up can be sent with an action and no payload.
     */
    abstract fun tryAwaken(nodeId: String, action: String, data: ByteArray?): PendingResult<Status>

    abstract val linkage: PendingResult<CapabilityLinkage>

    abstract fun addBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener)

    abstract fun removeBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener)

    abstract val isBluetoothNetProxy: PendingResult<BluetoothNetProxyResult>

    /**
     * A new proxy is built on each call, so adding the same block twice registers two proxies that
     * compare equal.
     */
    fun _addBluetoothNetProxyChangedListener(block: (Boolean) -> Unit) {
        addBluetoothNetProxyChangedListener(OnBluetoothNetProxyChangedListenerProxy(block))
    }

    /**
     * The proxy built here is new, so it only matches the registered one when block equals the
     * block that was added, such as the same lambda reference.
     */
    fun _removeBluetoothNetProxyChangedListener(block: (Boolean) -> Unit) {
        removeBluetoothNetProxyChangedListener(OnBluetoothNetProxyChangedListenerProxy(block))
    }

    interface OnBluetoothNetProxyChangedListener {
        fun onChanged(enable: Boolean)
    }

    interface BluetoothNetProxyResult : Result {
        fun enable(): Boolean
    }

    // Data class equality lets a proxy wrapping the same block remove the one added before
    private data class OnBluetoothNetProxyChangedListenerProxy(val block: (Boolean) -> Unit) :
        OnBluetoothNetProxyChangedListener {
        override fun onChanged(enable: Boolean) {
            block(enable)
        }
    }
}
