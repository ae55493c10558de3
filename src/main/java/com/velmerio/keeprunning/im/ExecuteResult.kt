/*
 * Adapts a Result to the StatusResult interface by dropping the status and passing value and error
 * through.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.Result
import com.velmerio.keeprunning.im.HpIm.StatusResult

private class ExecuteResult(private val cb: Result) : StatusResult {
    override fun done(status: Int, v: Any?, error: String?) {
        cb.done(v, error)
    }
}
