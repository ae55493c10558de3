/*
 * Handles a list refresh. An accepted array is cached per user and shown; on every result the gate
 * is then finished and the next refresh is scheduled.
 */
package com.velmerio.keeprunning.im

import android.os.SystemClock

import com.velmerio.keeprunning.im.HpIm.Login
import com.velmerio.keeprunning.im.HpIm.Result
import com.velmerio.keeprunning.im.HpIm.listGate
import com.velmerio.keeprunning.im.HpIm.prefs
import com.velmerio.keeprunning.im.HpIm.scheduleList
import com.velmerio.keeprunning.im.HpIm.setRows
import com.velmerio.keeprunning.im.HpIm.signal

import org.json.JSONArray

internal class ListRefreshResult(private val session: Login) : Result {
    override fun done(value: Any?, error: String?) {
        val accepted = value is JSONArray && error == null
        // 失败时保留显示中的列表
        if (accepted) {
            // The cache key is "list:" plus the session user, which keeps each account's cached
            // list separate.
            prefs.edit().putString("list:${session.user}", (value as JSONArray).toString())
                .apply()
            setRows(value); signal()
        }
        // finish runs on both success and failure with the uptime clock, so scheduleList follows
        // every result.
        listGate.finish(accepted, SystemClock.uptimeMillis())
        scheduleList()
    }
}
