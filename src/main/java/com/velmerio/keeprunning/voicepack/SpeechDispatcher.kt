/*
 * Turns text into speech from a voice pack's prerecorded clips and plays the results one at a
 * time. speak resolves the pack for the current speaker, composes the text into clip and pause
 * items, and queues a task on a single worker thread. The task renders the items into one PCM
 * array and hands it to the shared player under lock. A generation counter ties stop to queued and
 * running work: each request keeps the generation it was created in, and every check compares that
 * with the current value. Clips are decoded with MediaCodec unless the repository already holds
 * PCM for them.
 */
package com.velmerio.keeprunning.voicepack

import android.content.Context
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.velmerio.keeprunning.utils.RunVoiceLog
import java.nio.ByteOrder
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 语音包播报调度：文字经 [VoiceComposer] 按语音包切片组装成 16kHz PCM，排队后由 [ReusableTrackPlayer] 依次播放。
 * 语音包读不出的文字（无包、无法归一化、切片拼不全）speak 返回 null，由调用方改用 TTS。
 */
class SpeechDispatcher(
    context: Context,
    @Volatile var speaker: String,
    private val decode: (VoicePackRepository.ClipSource) -> ShortArray? = ::decodeClip,
    trackFactory: () -> LocalAudioTrack = { PlatformAudioTrack.create(SAMPLE_RATE) },
) {
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val repository = VoicePackRepository.get(context)
    private val lock = Any()
    private val player = ReusableTrackPlayer(lock, sampleRate = SAMPLE_RATE, trackFactory = trackFactory)
    private val traces = OnlineTraces()
    private val seq = AtomicLong()
    // stop() 递增代数，之前排队或正在播放的请求随之作废
    private val generation = AtomicInteger()
    // One daemon thread runs the tasks in submission order, so requests never overlap and do not
    // keep the process alive.
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "SpeechDispatcher").apply { isDaemon = true } }

    // Carries the id that tags log lines and the generation the request was queued under.
    class Request(val id: String, val text: String, internal val generation: Int) {
        fun log(msg: String) {
            RunVoiceLog.current()?.record("speech=$id $msg")
        }

        fun audioState(manager: AudioManager, track: AudioTrack?, event: String) {
            SpeechAudioState.capture(manager, track) { log("audio_state event=$event $it") }
        }
    }

    /** 组装成功则排队播放并返回请求，否则返回 null */
    fun speak(text: String): Request? {
        // Read once, so the pack lookup and the rendering inside the task use the same speaker
        // even if the property changes in between.
        val speaker = speaker
        val pack = repository.pack(speaker) ?: return null
        val items = VoiceComposer.compose(text, pack.trie).items ?: return null
        // Ids count up from 1 for each dispatcher.
        val req = Request(seq.incrementAndGet().toString(), text, generation.get())
        synchronized(traces) { traces[req.id] = req }
        req.log("enqueue speaker=$speaker items=${items.size} text=$text")
        worker.execute {
            // Becomes false once stop has run after this request was queued. It is also given to
            // the player for its own checks.
            val isCurrent = { req.generation == generation.get() }
            // Skips requests that were stopped while waiting in the queue.
            if (!isCurrent()) return@execute
            // If rendering fails, the task ends without playing, although speak has already
            // returned the request to the caller.
            val pcm = render(pack, speaker, items, req) ?: return@execute
            val sink = PlaySink(req)
            // Starting the session under the lock that stop also takes keeps starting and
            // cancelling from interleaving. A null session means nothing is played.
            val session = synchronized(lock) { player.beginLocked(pcm.size, isCurrent, sink) } ?: return@execute
            req.audioState(audioManager, session.track.androidTrack(), "begin")
            val stats = player.playSession(pcm, session, isCurrent, isCurrent, PlayFirstWriteListener(req, this), PlayRetrySink(req))
            req.log("done played=${stats.playedSamples}/${pcm.size} complete=${stats.complete}")
        }
        return req
    }

    /** 停止正在播放的和排队中的播报 */
    fun stop() {
        // The generation is raised first, so any request checked afterwards is already stale.
        generation.incrementAndGet()
        synchronized(lock) { player.cancelActiveLocked(CancelPlaybackLogger) }
    }

    // Builds one PCM array from the items in order. It returns null when any clip is missing from
    // the manifest or cannot be read.
    private fun render(pack: VoicePackRepository.Pack, speaker: String, items: List<VoiceComposer.Item>, req: Request): ShortArray? {
        val log = RenderLogSink(req)
        val parts = ArrayList<ShortArray>()
        for (item in items) {
            // A pause becomes silence of pauseMs: 300 ms at 16 kHz is 4800 zero samples.
            when (item) {
                is VoiceComposer.Item.Pause -> parts.add(ShortArray(pack.pauseMs(item.punct) * SAMPLE_RATE / 1000))
                is VoiceComposer.Item.Clip -> {
                    val clip = pack.manifest.clips[item.key] ?: return null
                    val pcm = clipPcm(speaker, clip) ?: return null.also { PlayErrorSink(req)("clip_unavailable ${clip.file}") }
                    // Join silence goes before every clip unless nothing precedes it, so it also
                    // follows a pause. A joinMs of 40 adds 640 samples.
                    if (parts.isNotEmpty() && pack.manifest.rules.joinMs > 0) parts.add(ShortArray(pack.manifest.rules.joinMs * SAMPLE_RATE / 1000))
                    parts.add(pcm)
                }
            }
        }
        // The total length is summed first, so each part is copied exactly once into a single
        // array.
        val out = ShortArray(parts.sumOf { it.size })
        var at = 0
        for (p in parts) { p.copyInto(out, at); at += p.size }
        log("render samples=${out.size} clips=${items.count { it is VoiceComposer.Item.Clip }}")
        return out
    }

    // 倒数音有预置 PCM 时直接用；其余解码切片，取 offset 起的 samples 个样本
    private fun clipPcm(speaker: String, clip: VoicePackRepository.Clip): ShortArray? {
        // Ready PCM is cut down or zero-padded to exactly clip.samples.
        repository.readCountdownPcm(speaker, clip)?.let { return it.copyOf(clip.samples) }
        val decoded = repository.openClip(speaker, clip.file)?.let(decode) ?: return null
        // Zero or negative samples means everything from offset to the end. An offset past the end
        // gives an empty array.
        if (clip.samples <= 0) return decoded.copyOfRange(minOf(clip.offset, decoded.size), decoded.size)
        // A range that runs past the decoded audio fails. Offset 1600 with 8000 samples needs at
        // least 9600 decoded samples.
        if (clip.offset + clip.samples > decoded.size) return null
        return decoded.copyOfRange(clip.offset, clip.offset + clip.samples)
    }

    companion object {
        const val SAMPLE_RATE = 16000

        /** 用 MediaCodec 把 AAC 切片解码成单声道 PCM16 */
        fun decodeClip(source: VoicePackRepository.ClipSource): ShortArray? {
            val extractor = MediaExtractor()
            var codec: MediaCodec? = null
            return try {
                when (source) {
                    is VoicePackRepository.ClipSource.FromFile -> extractor.setDataSource(source.file.path)
                    is VoicePackRepository.ClipSource.FromAsset ->
                        extractor.setDataSource(source.afd.fileDescriptor, source.afd.startOffset, source.afd.length)
                }
                // Always decodes the first track of the source.
                extractor.selectTrack(0)
                val format = extractor.getTrackFormat(0)
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
                codec.configure(format, null, null, 0)
                codec.start()
                val out = ArrayList<ShortArray>()
                val info = MediaCodec.BufferInfo()
                var inputDone = false
                while (true) {
                    if (!inputDone) {
                        // Timeouts are in microseconds, so each wait lasts at most 10 ms.
                        val i = codec.dequeueInputBuffer(10_000)
                        if (i >= 0) {
                            val n = extractor.readSampleData(codec.getInputBuffer(i)!!, 0)
                            // readSampleData returns a negative count at the end of the source. An
                            // empty buffer carrying the end flag tells the decoder that no more
                            // input follows.
                            if (n < 0) {
                                codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                codec.queueInputBuffer(i, 0, n, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val o = codec.dequeueOutputBuffer(info, 10_000)
                    // Negative results, such as a timeout or a format change, are skipped and the
                    // loop polls again.
                    if (o >= 0) {
                        // The byte order is set before asShortBuffer, which takes it over.
                        // Position and limit restrict the view to the valid bytes.
                        val buf = codec.getOutputBuffer(o)!!.order(ByteOrder.LITTLE_ENDIAN)
                        buf.position(info.offset).limit(info.offset + info.size)
                        out.add(ShortArray(info.size / 2).also { buf.asShortBuffer().get(it) })
                        codec.releaseOutputBuffer(o, false)
                        // The loop ends only when the decoder emits its end-of-stream flag on
                        // output, after all input has drained.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
                // Joins the chunks into one array in decode order.
                ShortArray(out.sumOf { it.size }).also { all -> var at = 0; for (s in out) { s.copyInto(all, at); at += s.size } }
            } catch (e: Exception) {
                // Any failure while opening or decoding yields null, which clipPcm turns into an
                // unavailable clip.
                null
            } finally {
                // stop throws if the codec never started, for instance when configure failed. It
                // is guarded so release still runs.
                try { codec?.stop() } catch (_: Exception) {}
                codec?.release()
                extractor.release()
                (source as? VoicePackRepository.ClipSource.FromAsset)?.afd?.close()
            }
        }
    }
}
