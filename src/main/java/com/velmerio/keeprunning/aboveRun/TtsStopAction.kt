/*
 * Asks the application's shared TTS manager to stop whenever this callback is invoked.
 */
package com.velmerio.keeprunning.aboveRun

import com.velmerio.keeprunning.app.application.VelmerioApplication

/** baiduTTSManager.stop()（TTS 停止 lambda） */
internal object TtsStopAction : () -> Unit {
    override fun invoke() {
        VelmerioApplication.baiduTTSManager.stop()
    }
}
