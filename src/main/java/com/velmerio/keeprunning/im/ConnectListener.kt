/*
 * WebSocket listener for one login session. It authenticates when the socket opens and then drives
 * the shared HpIm state from server frames. Every callback except onClosing runs its body through
 * dispatch with the socket. A successful AUTH_REPLY marks the connection authenticated, resets the
 * backoff, redelivers pending sends and restarts the heartbeat. ACK frames settle individual
 * sends, KICKED and the fatal auth codes stop the client, and both close and failure funnel into
 * lost().
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.Login
import com.velmerio.keeprunning.im.HpIm.authenticated
import com.velmerio.keeprunning.im.HpIm.beat
import com.velmerio.keeprunning.im.HpIm.bindPush
import com.velmerio.keeprunning.im.HpIm.changed
import com.velmerio.keeprunning.im.HpIm.clearConnectingNotice
import com.velmerio.keeprunning.im.HpIm.connecting
import com.velmerio.keeprunning.im.HpIm.credentials
import com.velmerio.keeprunning.im.HpIm.delayMs
import com.velmerio.keeprunning.im.HpIm.deliver
import com.velmerio.keeprunning.im.HpIm.dispatch
import com.velmerio.keeprunning.im.HpIm.events
import com.velmerio.keeprunning.im.HpIm.finishSend
import com.velmerio.keeprunning.im.HpIm.fullRevision
import com.velmerio.keeprunning.im.HpIm.kicked
import com.velmerio.keeprunning.im.HpIm.kickedAt
import com.velmerio.keeprunning.im.HpIm.lost
import com.velmerio.keeprunning.im.HpIm.main
import com.velmerio.keeprunning.im.HpIm.maintenance
import com.velmerio.keeprunning.im.HpIm.pending
import com.velmerio.keeprunning.im.HpIm.resumeUploads
import com.velmerio.keeprunning.im.HpIm.signal
import com.velmerio.keeprunning.im.HpIm.status
import com.velmerio.keeprunning.im.HpIm.stop

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

internal class ConnectListener(private val session: Login) : WebSocketListener() {

    /**
     * The auth frame is the session's credentials object with v=1, platform=android and type=AUTH
     * added.
     */
    override fun onOpen(ws: WebSocket, response: Response) = dispatch(ws) {
        ws.send(
            credentials(session).put("v", 1).put("platform", "android").put("type", "AUTH")
                .toString()
        )
    }

    override fun onMessage(ws: WebSocket, text: String) = dispatch(ws) {
        // Frames that are not valid JSON are dropped without any effect.
        val msg = runCatching { JSONObject(text) }.getOrNull() ?: return@dispatch
        when (msg.optString("type")) {
            "AUTH_REPLY" -> if (msg.optBoolean("success")) {
                authenticated = true
                delayMs = 1_000                   // 握手成功才算连接稳定，重置退避
                // imEnabled defaults to true, so maintenance is on only when the server explicitly
                // sends false.
                maintenance = msg.optBoolean("imEnabled", true).not()
                clearConnectingNotice()
                connecting = false
                status = if (maintenance) "聊天功能维护中，暂时不能发送" else ""
                bindPush()
                resumeUploads()
                // Sends queued in pending are redelivered by client message id once auth succeeds.
                pending.forEach { (cid, p) -> deliver(cid, p) }
                fullRevision++
                main.removeCallbacks(beat)
                main.postDelayed(beat, 30_000L)
                changed(); signal()
            } else {
                val code = msg.optString("code")
                // Only these two codes are fatal. They stop the client with the server's message,
                // falling back to the code itself when no message is sent.
                if (code == "UNAUTHORIZED" || code == "UPGRADE_REQUIRED") {
                    stop(msg.optString("message", code))
                } else {
                    ws.cancel() // 其他失败：断开连接，由 onFailure 收敛到 lost
                }
            }
            "ACK" -> {
                val cid = msg.optString("clientMsgId")
                // Success is forwarded unconditionally. A failure is reported only while the id is
                // still pending, so late or duplicate failures are ignored.
                if (msg.optBoolean("success")) finishSend(cid, msg.optJSONObject("msg"), null)
                else if (pending.containsKey(cid)) finishSend(
                    cid,
                    null,
                    msg.optString("message", "发送失败")
                )
            }
            "KICKED" -> {
                kicked = true
                // The wall-clock time of the kick is recorded before the client stops and the user
                // is prompted.
                kickedAt = System.currentTimeMillis()
                stop("账号已在另一台手机登录")
                ImPresentation.promptKicked()
            }
            else -> {
                // 撤回和会话同步会改变历史，需要切换历史世代
                if (msg.optString("type") == "RECALLED" || msg.optString("type") == "CONV_SYNC")
                    fullRevision++
                events.received(msg.optString("type"))
            }
        }
    }

    /**
     * Answers the server's close with the same code; the onClosed callback that follows then calls
     * lost().
     */
    override fun onClosing(ws: WebSocket, code: Int, reason: String) {
        ws.close(code, null)
    }

    // 服务端关闭/失败都收敛到 lost
    override fun onClosed(ws: WebSocket, code: Int, reason: String) = dispatch(ws) { lost() }

    override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) =
        dispatch(ws) { lost() }
}
