/*
 * Adds each render message it receives to the log of its request.
 */
package com.velmerio.keeprunning.voicepack

internal class RenderLogSink(
    private val req: SpeechDispatcher.Request,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        req.log(msg)
    }
}
