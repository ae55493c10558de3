/*
 * Result that ignores both value and error, for calls whose outcome is not used.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.Result

private object LogoutResult : Result {
    override fun done(v: Any?, error: String?) {}
}
