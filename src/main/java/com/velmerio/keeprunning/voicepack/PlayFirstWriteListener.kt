/*
 * When invoked, asks the request to record the audio state, using the dispatcher's AudioManager,
 * the local track's Android track and the label first_write.
 */
package com.velmerio.keeprunning.voicepack

internal class PlayFirstWriteListener(
    private val req: SpeechDispatcher.Request,
    private val dispatcher: SpeechDispatcher,
) : (LocalAudioTrack, Int) -> Unit {
    override fun invoke(
        localTrack: LocalAudioTrack,
        writtenFrames: Int,
    ) {
        req.audioState(dispatcher.audioManager, localTrack.androidTrack(), "first_write")
    }
}
