/*
 * Upload callback for one outbox media entry. When a URL comes back, it saves the URL into the
 * entry body, deletes the local file and passes the updated entry to HpIm.transmit; otherwise it
 * fails the entry.
 */
package com.velmerio.keeprunning.im

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

class UploadDone(
    private val entry: HpOutbox.Entry,
    private val result: HpIm.Result,
    private val file: File
) : HpIm.Result {
    override fun done(data: Any?, errorMessage: String?) {
        val url = (data as? JSONArray)?.optString(0).orEmpty()
        if (url.isEmpty()) {
            // While offline and not stopped, the callback is parked in waitingUploads instead of
            // failing the entry.
            if (HpIm.offline && !HpIm.stopped) HpIm.waitingUploads[entry.id] = result
            else {
                HpIm.outbox.fail(entry.id, errorMessage ?: "上传失败")
                HpIm.signal()
                result.done(null, errorMessage ?: "上传失败")
            }
            return
        }
        val body = JSONObject(entry.body).put("url", url).toString()
        if (!HpIm.outbox.uploaded(entry.id, body)) {
            HpIm.outbox.fail(entry.id, "附件地址保存失败，请重试")
            HpIm.signal()
            result.done(null, "附件地址保存失败，请重试")
            return
        }
        file.delete()
        HpIm.transmit(HpIm.outbox.get(entry.id) ?: return, result)
    }
}
