// Stand-in for the HeyTap wearable SDK's Result (com.heytap.wearable.oms.common): every answer of
// the watch service carries a Status.
package com.heytap.wearable.oms.common

interface Result {
    val status: Status
}
