/*
 * Increments historyRevision and then calls signal, so observers see the new revision.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.historyRevision
import com.velmerio.keeprunning.im.HpIm.signal

internal val HistoryRevisionBump: () -> Unit = {
    historyRevision++
    signal()
}
