/*
 * Handles the result of a push-binding request. On success it stores in prefs the poll user and
 * the current lease; on error it leaves prefs unchanged.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.Login
import com.velmerio.keeprunning.im.HpIm.Result
import com.velmerio.keeprunning.im.HpIm.lease
import com.velmerio.keeprunning.im.HpIm.prefs

import org.json.JSONObject

internal class BindPushResult(
    private val provider: String,
    private val session: Login
) : Result {
    override fun done(value: Any?, error: String?) {
        val parsed = value as? JSONObject
        // The constructor's provider is used only when value is not a JSONObject. A JSONObject
        // without a provider field yields an empty string instead.
        val pushProvider = parsed?.optString("provider") ?: provider
        if (error == null) {
            // pollUser is set to the session user only for the android-poll provider and is
            // blanked for any other provider.
            prefs.edit().putString(
                "pollUser",
                if (pushProvider == "android-poll") session.user else ""
            ).putString(
                "pollLease",
                lease
            ).apply()
        }
    }
}
