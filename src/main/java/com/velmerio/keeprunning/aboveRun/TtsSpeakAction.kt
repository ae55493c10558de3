/*
 * Forwards the given text to the application's shared TTS manager so that it is spoken aloud.
 */
package com.velmerio.keeprunning.aboveRun

import com.velmerio.keeprunning.app.application.VelmerioApplication

/** baiduTTSManager.speak(..)（TTS 播报 lambda） */
internal object TtsSpeakAction : (String) -> Unit {
    override fun invoke(text: String) {
        VelmerioApplication.baiduTTSManager.speak(text)
    }
}
