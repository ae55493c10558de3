/*
 * A read-only view over one message JSON object. Each property reads the JSON again on every
 * access, and missing fields fall back to an empty string, zero, false or an empty object.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.app.AppConfig

import org.json.JSONObject

class HpMessage(val json: JSONObject) {
    val from: String get() = json.optString("from")
    val msgId: String get() = json.optString("msgId")
    val msgTime get() = json.optLong("ts")

    val seq get() = json.optLong("seq")
    val clientMsgId: String get() = json.optString("clientMsgId")
    val local get() = json.optBoolean("local")
    /**
     * Failed and sending are true only for locally created messages, whatever sendState holds.
     */
    val failed get() = local && json.optString("sendState") == "failed"
    val sending get() = local && json.optString("sendState") == "sending"
    val body get() = json.optJSONObject("body") ?: JSONObject()
    val ext get() = json.optJSONObject("ext") ?: JSONObject()
    val mine get() = from == AppConfig.USER_ID
    /**
     * The recalled flag overrides the stored msgType, so summary shows the recalled text whatever
     * the original type was.
     */
    val kind: String get() = if (json.optBoolean("recalled")) "recalled" else json.optString("msgType")

    val summary: String
        get() = when (kind) {
            "text", "system" -> body.optString("text")
            "image" -> "[图片]"
            "video" -> "[视频]"
            "voice" -> "[语音]"
            "location" -> "[位置] ${body.optString("address")}"
            "recalled" -> "消息已撤回"
            "card" -> ImPresentation.summary(body, ext)
            else -> "[消息]"
        }
}
