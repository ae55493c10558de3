/*
 * Adds each retry message it receives to the log of its request.
 */
package com.velmerio.keeprunning.voicepack

internal class PlayRetrySink(
    private val req: SpeechDispatcher.Request,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        req.log(msg)
    }
}
