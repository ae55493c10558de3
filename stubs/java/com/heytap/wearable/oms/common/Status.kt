// Stand-in for the HeyTap wearable SDK's Status (com.heytap.wearable.oms.common): outcome of a
// call to the watch service; a Status is itself a Result.
package com.heytap.wearable.oms.common

class Status(val statusCode: Int, val statusMessage: String?) : Result {
    override val status: Status
        get() = this

    override fun toString(): String = "Status{statusCode=$statusCode, statusMessage=$statusMessage}"
}
