/*
 * Sends each message it receives to LogUtils.e under the SpeechDispatcher tag.
 */
package com.velmerio.keeprunning.voicepack

import com.velmerio.keeprunning.utils.LogUtils

internal object CancelPlaybackLogger : (String) -> Unit {
    override fun invoke(msg: String) {
        LogUtils.e("SpeechDispatcher", msg)
    }
}
