/*
 * Heartbeat that sends a PING over the socket while the session is authenticated, and reposts
 * itself on the main handler every 30 seconds.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.authenticated
import com.velmerio.keeprunning.im.HpIm.main
import com.velmerio.keeprunning.im.HpIm.socket

internal class Beat : Runnable {
    override fun run() {
        if (authenticated) {
            socket?.send("""{"type":"PING"}""")
            main.postDelayed(this, 30_000L)
        }
    }
}
