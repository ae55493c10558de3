/*
 * Sends each text to the voice pack first and hands it to the system TextToSpeech only when the
 * voice pack returns null. Every system utterance is tracked by an id from utteranceSeq. Texts
 * queued before the engine reports ready wait in pending, and onInit speaks them. The progress
 * listener uses the same ids to finish countdown Deferreds held in playbacks, or to register
 * finished prewarm files held in syntheses. After release, requests that reach the system engine
 * complete at once without being spoken.
 */
package com.velmerio.keeprunning.utils

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.velmerio.keeprunning.voicepack.SpeechDispatcher
import com.velmerio.keeprunning.voicepack.VoicePackRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 应用的语音播报：先交语音包（SpeechDispatcher）用切片拼读，语音包读不出的文字再通过系统TextToSpeech朗读；
 * 创建时在后台同步语音包。TTS引擎初始化完成前的播报先排队，初始化后依次播出。
 * 倒计时文字可以预先合成为音频文件，之后朗读同样的文字时直接播放文件。
 */
class BaiduTTSManager(context: Context, female: Boolean) {
    private val appContext = context.applicationContext
    private val utteranceSeq = AtomicLong()
    /**
     * Guarded by its own monitor together with ready. A text is either queued here before onInit
     * drains the list, or spoken directly afterwards, never both.
     */
    private val pending = ArrayList<Pair<String, String>>()
    /**
     * These are concurrent maps because the progress listener may be called on a different thread
     * from the one that speaks.
     */
    private val playbacks = ConcurrentHashMap<String, CompletableDeferred<Unit>>()
    private val syntheses = ConcurrentHashMap<String, Pair<String, File>>()
    private var ready = false
    private var prewarmTexts: List<String>? = null
    private var isFemale = female
    private val dispatcher = SpeechDispatcher(appContext, if (female) "female" else "male")

    /** release后为true，需要重新创建 */
    @Volatile
    var isReleased = false
        private set

    /** 手机上找不到TTS引擎时，构造函数里就回调onInit(失败)，那时tts还没有赋值 */
    private lateinit var tts: TextToSpeech

    init {
        tts = TextToSpeech(appContext) { status -> onInit(status) }
        VoicePackRepository.get(appContext).syncAsync()
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}

            override fun onDone(utteranceId: String) {
                syntheses.remove(utteranceId)?.let { (text, file) -> tts.addSpeech(text, file) }
                playbacks.remove(utteranceId)?.complete(Unit)
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                // Deleting a failed file leaves its length at 0. A later prewarmCountdown
                // therefore synthesizes that text again instead of registering a broken file.
                syntheses.remove(utteranceId)?.second?.delete()
                playbacks.remove(utteranceId)?.complete(Unit)
            }

            override fun onStop(utteranceId: String, interrupted: Boolean) {
                syntheses.remove(utteranceId)?.second?.delete()
                playbacks.remove(utteranceId)?.complete(Unit)
            }
        })
    }

    private fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtils.e(TAG, "TextToSpeech init failed: $status")
            release()
            return
        }
        tts.language = Locale.CHINESE
        applySpeaker()
        // Setting ready and copying the queue happen under one lock. Speaking happens after the
        // lock, in the order the texts were queued.
        val queued = synchronized(pending) {
            ready = true
            ArrayList(pending).also { pending.clear() }
        }
        queued.forEach { (text, id) -> tts.speak(text, TextToSpeech.QUEUE_ADD, null, id) }
        prewarmTexts?.let { prewarmCountdown(it) }
    }

    /** 朗读文字，排在正在朗读的内容之后；语音包读不出时用TTS */
    fun speak(text: String?) {
        if (text.isNullOrBlank()) return
        if (dispatcher.speak(text) == null) enqueue(text)
    }

    /**
     * 倒计时播报：返回朗读结束（或被停止、出错、跳过）时完成的Deferred。
     * 生成已超过一秒的倒计时文字已经过时，不再朗读。
     */
    fun enqueueCountdown(text: String, createdAtNanos: Long): Deferred<Unit> {
        // Example: a text created 1.2 s ago has an age of 1_200_000_000 ns, which is above
        // STALE_COUNTDOWN_NANOS. An already completed Deferred is returned and nothing is spoken.
        if (isReleased || System.nanoTime() - createdAtNanos > STALE_COUNTDOWN_NANOS) {
            return CompletableDeferred(Unit)
        }
        val playback = CompletableDeferred<Unit>()
        enqueue(text, playback)
        return playback
    }

    /** 把倒计时文字预先合成为音频文件，之后朗读这些文字时直接播放文件 */
    fun prewarmCountdown(texts: List<String>) {
        if (!ready) {
            // 引擎初始化完成后再合成
            prewarmTexts = texts
            return
        }
        prewarmTexts = null
        // Separate subfolders per voice keep female and male audio for the same text apart.
        val dir = File(appContext.cacheDir, "tts_prewarm/${if (isFemale) "female" else "male"}")
        if (!dir.exists() && !dir.mkdirs()) return
        texts.forEach { text ->
            val file = File(dir, "${text.hashCode()}.wav")
            // File names come from String.hashCode, which is fixed for a given text, so a file
            // synthesized earlier is found again. A missing file also reports length 0, so it goes
            // to synthesis, and onDone then registers it.
            if (file.length() > 0) {
                tts.addSpeech(text, file)
            } else {
                val id = nextId()
                syntheses[id] = text to file
                tts.synthesizeToFile(text, Bundle(), file, id)
            }
        }
    }

    /** 切换女声/男声 */
    fun loadFemaleModel(female: Boolean) {
        isFemale = female
        dispatcher.speaker = if (female) "female" else "male"
        // Before init only the flag changes; onInit applies the voice later.
        if (ready) applySpeaker()
    }

    /** 停止当前和排队中的朗读 */
    fun stop() {
        synchronized(pending) { pending.clear() }
        dispatcher.stop()
        if (!isReleased) tts.stop()
        completeAll()
    }

    private fun release() {
        isReleased = true
        // isReleased is set before stop, so stop skips tts.stop. This matters when init failed
        // inside the constructor and tts was never assigned.
        stop()
        if (::tts.isInitialized) tts.shutdown()
    }

    private fun enqueue(text: String, playback: CompletableDeferred<Unit>? = null) {
        if (isReleased) {
            playback?.complete(Unit)
            return
        }
        val id = nextId()
        // The Deferred is registered before speaking so that a fast onDone can still find and
        // complete it.
        playback?.let { playbacks[id] = it }
        val speakNow = synchronized(pending) {
            if (!ready) pending.add(text to id)
            ready
        }
        // A rejected speak call never reaches the listener. Its Deferred is completed here so the
        // caller is not left waiting.
        if (speakNow && tts.speak(text, TextToSpeech.QUEUE_ADD, null, id) != TextToSpeech.SUCCESS) {
            playbacks.remove(id)?.complete(Unit)
        }
    }

    /** 有名称含female/male的声音时选用，否则用音调区分 */
    private fun applySpeaker() {
        val wanted = if (isFemale) "female" else "male"
        val voice = try {
            // Example: when looking for male, a voice named with "female" also contains "male", so
            // the extra check skips it. When looking for female, the first Chinese voice whose
            // name contains "female" wins.
            tts.voices?.firstOrNull {
                it.locale.language == Locale.CHINESE.language &&
                    it.name.lowercase(Locale.ROOT).contains(wanted) &&
                    (isFemale || !it.name.lowercase(Locale.ROOT).contains("female"))
            }
        } catch (e: RuntimeException) {
            null
        }
        if (voice != null) {
            tts.voice = voice
            tts.setPitch(1.0f)
        } else {
            tts.setPitch(if (isFemale) 1.2f else 0.9f)
        }
    }

    private fun completeAll() {
        // Keys are copied first. remove returns null for an id the listener already finished, so
        // each Deferred is completed once.
        playbacks.keys.toList().forEach { id -> playbacks.remove(id)?.complete(Unit) }
    }

    private fun nextId() = "hp_tts_${utteranceSeq.incrementAndGet()}"

    companion object {
        private const val TAG = "BaiduTTSManager"
        private const val STALE_COUNTDOWN_NANOS = 1_000_000_000L
    }
}
