/*
 * A headless entry activity that checks a push deep link. If the link is valid, it passes the
 * recipient, conversation id and chat type as extras to either the chat screen or the splash
 * screen. It finishes in every case.
 */
package com.velmerio.keeprunning.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.velmerio.keeprunning.aboveMessage.ChatActivity
import com.velmerio.keeprunning.activity.SplashActivity
import com.velmerio.keeprunning.app.AppConfig

/**
 * 推送深链入口（无 UI）：解析后跳转到会话页。
 *
 * URI 格式统一为：huipao-im://chat/&lt;接收账号id&gt;/&lt;类型&gt;/&lt;会话id&gt;
 *   类型：1=单聊，2=群聊。
 */
class HpPushOpenActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val seg = uri?.pathSegments ?: emptyList()
        val valid = uri != null && uri.scheme == "huipao-im" && uri.host == "chat" && seg.size == 3
            && seg[0].toLongOrNull()?.let { it > 0 } == true
            && seg[2].toLongOrNull()?.let { it > 0 } == true
            && seg[1] in setOf("1", "2")
        if (valid) {
            val extras = Intent()
                .putExtra("imRecipient", seg[0])
                .putExtra(AppConfig.ID_KEY, seg[2])
                .putExtra(AppConfig.ACTION_KEY, if (seg[1] == "2") "ChatGroupJumpIn" else "ChatRoomJumpIn")
            // 已登录且就是该推送的接收账号：直接跳会话。
            if (AppConfig.IS_LOGIN && AppConfig.USER_ID == seg[0]) {
                startActivity(extras.setClass(this, ChatActivity::class.java))
            } else {
                // 未登录或账号不符：经启动页进入。
                startActivity(extras.setClass(this, SplashActivity::class.java))
            }
        }
        // An invalid link starts nothing, but the activity still closes.
        finish()
    }
}
