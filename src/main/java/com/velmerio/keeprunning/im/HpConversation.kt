/*
 * Reads a conversation's unread count and last message from its JSON row on each access; a missing
 * count yields 0.
 */
package com.velmerio.keeprunning.im

import org.json.JSONObject

class HpConversation(val target: String, val group: Boolean, var row: JSONObject = JSONObject()) {
    fun conversationId(): String = target

    val unreadMsgCount: Int
        get() = row.optInt("unread")

    val lastMessage: HpMessage?
        get() = row.optJSONObject("lastMessage")?.let(::HpMessage)
}
