/*
 * Appends every object of a successful JSONArray result to the accumulated array and always calls
 * cb with that array and no error. A failed fetch therefore still yields the items collected
 * earlier.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.Result

import org.json.JSONArray

private class HistoryAroundDone(
    private val value: JSONArray,
    private val cb: Result
) : Result {
    override fun done(v: Any?, error: String?) {
        if (error == null && v is JSONArray) for (i in 0 until v.length()) value.put(v.getJSONObject(i))
        cb.done(value, null)
    }
}
