/*
 * Adds each playback message it receives to its request's log.
 */
package com.velmerio.keeprunning.voicepack

internal class PlaySink(
    private val req: SpeechDispatcher.Request,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        req.log(msg)
    }
}
