/*
 * OkHttp callback that turns a JSON response into a status, value and error and posts them to the
 * main thread. cb receives them only if generation still equals the generation captured for the
 * request.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.StatusResult
import com.velmerio.keeprunning.im.HpIm.generation
import com.velmerio.keeprunning.im.HpIm.main

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

internal class ExecuteStatusCallback(
    private val requestGeneration: Long,
    private val cb: StatusResult
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A network failure reports status 0, which no real HTTP response uses.
        finish(0, null, "连接失败，请重试")
    }

    override fun onResponse(call: Call, response: Response) {
        val status = response.code
        // A missing, empty or non-JSON body parses to null and takes the failure branch with the
        // generic message.
        val data = response.use { r -> runCatching { JSONObject(r.body?.string() ?: "") }.getOrNull() }
        if (data?.optBoolean("success") == true) finish(status, data.opt("value"), null)
        else {
            // For NOT_IN_GROUP or GROUP_UNAVAILABLE the value is an empty JSONArray alongside the
            // error message; other failures pass null.
            val memberRequired = data?.optString("code") in setOf("NOT_IN_GROUP", "GROUP_UNAVAILABLE")
            finish(
                status, if (memberRequired) JSONArray() else null,
                data?.optString("message")?.takeIf { it.isNotBlank() } ?: "请求失败，请重试"
            )
        }
    }

    fun finish(status: Int, value: Any?, error: String?) {
        // The generation is compared on the main thread, so a reply that arrives after generation
        // has changed is dropped without calling cb.
        main.post { if (requestGeneration == generation) cb.done(status, value, error) }
    }
}
