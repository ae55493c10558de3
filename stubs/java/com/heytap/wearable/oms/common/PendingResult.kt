// Stand-in for the HeyTap wearable SDK's PendingResult (com.heytap.wearable.oms.common): a result
// handed to the callback later, on the main thread.
package com.heytap.wearable.oms.common

import android.os.Handler
import android.os.Looper

class PendingResult<R : Result>(private val result: R) {
    fun _setResultCallback(block: (R) -> Unit) {
        Handler(Looper.getMainLooper()).post { block(result) }
    }
}
