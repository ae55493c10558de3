/*
 * Adds each error message it receives to the log of the request it was built with.
 */
package com.velmerio.keeprunning.voicepack

internal class PlayErrorSink(
    private val req: SpeechDispatcher.Request,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        req.log(msg)
    }
}
