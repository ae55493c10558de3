/*
 * Picks each speaker's voice pack by comparing the manifest bundled in assets with one downloaded
 * into app storage, then caches the chosen Pack per speaker. A single background thread fetches
 * the remote meta file and, for each speaker whose active version differs from the cached one,
 * downloads only clips found neither in assets nor on disk. Each clip is checked against the hash
 * prefix in its name, then manifest.json is replaced, the cached Pack is swapped, and unreferenced
 * clips are deleted. Clip bytes are served from disk first and assets second. The packs map is
 * shared between callers and the sync thread under the instance monitor.
 */
package com.velmerio.keeprunning.voicepack

import android.content.Context
import android.content.res.AssetFileDescriptor
import com.velmerio.keeprunning.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 语音包仓库：负责 清单 + 切片资源 的取用与同步。
 *
 * 取用来源：
 *  1) filesDir/voicepack/<speaker>/ —— CDN 热更下来的版本
 *  2) assets/voicepack/<speaker>/   —— 打进 apk 的预置包
 * 两者都有时取版本号大的，版本相同时用预置包。
 *
 * 切片逐个校验 sha1 前缀后才落盘，manifest 最后写；已落盘的切片不会重复下载。
 */
class VoicePackRepository private constructor(private val context: Context) {

    companion object {
        private const val TAG = "VoicePack"
        const val META_URL = "https://cdn.example/voicepack/meta.json"
        const val ASSET_ROOT = "voicepack"
        val SPEAKERS = listOf("female", "male")

        // rules.pauseMs 中没有对应停顿字时的默认静音毫秒
        const val DEFAULT_PAUSE_MS = 200

        // 只接受该 schema 的清单，其他 schema 的清单按无效处理
        const val SUPPORTED_SCHEMA = 1

        @Volatile
        private var instance: VoicePackRepository? = null

        /**
         * Double-checked locking on the volatile field, so at most one instance is created; it
         * keeps the application context, not the one passed in.
         */
        fun get(context: Context): VoicePackRepository {
            return instance ?: synchronized(this) {
                instance ?: VoicePackRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    class Rules(
        val pauseMs: Map<String, Int> = emptyMap(),
        val joinMs: Int = 0
    )

    class Manifest(
        val schema: Int = 0,
        val speaker: String = "",
        val version: String = "",
        val createdAt: String = "",
        val rules: Rules = Rules(),
        val clipBaseUrl: String = "",
        val clips: Map<String, Clip> = emptyMap()
    )

    // 所有参数都有默认值，因而有无参构造器，Gson 反序列化时缺失的字段保留默认值。
    class Clip(
        @SerializedName("f") val file: String = "",
        @SerializedName("b") val bytes: Int = 0,
        @SerializedName("d") val durationMs: Int = 0,
        @SerializedName("o") val offset: Int = 0,
        @SerializedName("n") val samples: Int = 0,
        @SerializedName("l") val lead: Int = -1,
        @SerializedName("s") val source: String = "",
        @SerializedName("g") val group: String = "",
    )

    class Meta(
        val schema: Int = 0,
        val speakers: Map<String, MetaSpeaker> = emptyMap()
    )

    class MetaSpeaker(
        val active: String? = null,
        val versions: List<MetaVersion> = emptyList()
    )

    class MetaVersion(
        val version: String = "",
        val manifest: String = ""
    )

    /**
     * 一套语音包的解析结果：清单 + 基于 manifest.clips 的键构建的 Trie。
     */
    class Pack(val manifest: Manifest, val fromAssets: Boolean) {
        /**
         * Built once per Pack from the manifest's clip keys, so replacing the cached Pack also
         * replaces its trie.
         */
        val trie: VoiceComposer.Trie = VoiceComposer.Trie(manifest.clips.keys)

        /**
         * A pause character missing from rules.pauseMs falls back to DEFAULT_PAUSE_MS, so an empty
         * rules map yields 200 for every character.
         */
        fun pauseMs(p: Char): Int =
            manifest.rules.pauseMs[p.toString()] ?: DEFAULT_PAUSE_MS
    }

    private val gson = Gson()
    /**
     * Keyed by speaker and read or written only while holding this instance's monitor, through
     * pack() and the synchronized block in syncSpeaker.
     */
    private val packs = HashMap<String, Pack>()

    // assets 下每套包的切片文件名列表，按 speaker 缓存。
    private var assetClips: Map<String, Set<String>> = emptyMap()
    /**
     * The cache is replaced with a new map rather than mutated; a failed or null list() is cached
     * as an empty set, so it is not retried later.
     */
    private fun assetClipNames(speaker: String): Set<String> =
        assetClips[speaker] ?: (try {
            context.assets.list("$ASSET_ROOT/$speaker/clips")?.toSet() ?: emptySet()
        } catch (_: Exception) { emptySet<String>() }).also { assetClips = assetClips + (speaker to it) }

    /** 非空时代替 META_URL 拉取 meta.json */
    @Volatile
    var metaUrlOverride: String? = null

    /** 立即在同步线程上排一次同步，失败只记日志。 */
    fun syncNow() {
        // Does not touch the syncing flag, so it runs even after syncAsync has queued; the
        // single-thread executor keeps the two from overlapping.
        io.execute {
            try {
                sync()
            } catch (e: Throwable) {
                LogUtils.e(TAG, "语音包同步失败: ${e.message}")
            }
        }
    }

    @Synchronized
    fun pack(speaker: String): Pack? {
        // A null load is not cached, so the next call tries loading from disk and assets again.
        packs[speaker]?.let { return it }
        return loadLocal(speaker)?.also { packs[speaker] = it }
    }

    private fun speakerDir(speaker: String) = File(context.filesDir, "$ASSET_ROOT/$speaker")

    private fun loadLocal(speaker: String): Pack? {
        val fromAssets = try {
            // parse returns null for a wrong schema or an empty clip map, which makes that source
            // count as absent.
            context.assets.open("$ASSET_ROOT/$speaker/manifest.json").use { parse(it.readBytes()) }
        } catch (e: Exception) {
            LogUtils.e(TAG, "预置语音包读取失败 $speaker: ${e.message}")
            null
        }
        val fromFiles = try {
            File(speakerDir(speaker), "manifest.json").takeIf { it.exists() }?.let { parse(it.readBytes()) }
        } catch (e: Exception) {
            LogUtils.e(TAG, "本地语音包读取失败 $speaker: ${e.message}")
            null
        }

        // Example: files at "1.10" and assets at "1.9" compare 10 against 9, so the downloaded
        // pack wins; equal versions fall to the assets branch.
        val chosen = when {
            fromFiles == null -> fromAssets?.let { Pack(it, true) }
            fromAssets == null -> Pack(fromFiles, false)
            // 版本串按各段数值比较；相同时用预置包
            compareVersion(fromFiles.version, fromAssets.version) > 0 -> Pack(fromFiles, false)
            else -> Pack(fromAssets, true)
        }

        // When neither source loads, this logs a null version and returns null.
        LogUtils.i(TAG, "语音包 $speaker 使用 ${chosen?.manifest?.version}（${if (chosen?.fromAssets == true) "预置" else "热更新"}）")
        return chosen
    }

    private fun parse(bytes: ByteArray): Manifest? {
        // A null Gson result, a schema other than SUPPORTED_SCHEMA, or an empty clip map all make
        // the manifest invalid.
        val manifest = gson.fromJson(String(bytes, Charsets.UTF_8), Manifest::class.java) ?: return null
        if (manifest.schema != SUPPORTED_SCHEMA || manifest.clips.isEmpty()) return null
        return manifest
    }

    /**
     * Missing segments count as "0", so "1.2" equals "1.2.0"; a segment that is not numeric on
     * both sides is compared as a string, so "1.a" is less than "1.b".
     */
    private fun compareVersion(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrElse(i) { "0" }
            val y = pb.getOrElse(i) { "0" }
            val nx = x.toLongOrNull()
            val ny = y.toLongOrNull()
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    /**
     * 倒数音的原始 PCM：仅对单个中文数字的切片，从 assets 的 countdown 目录读取小端 16 位 PCM。
     * 文件缺失、为空、长度不是偶数或样本数少于 clip.samples 时返回 null。
     */
    internal fun readCountdownPcm(speaker: String, clip: Clip): ShortArray? {
        // Only clips whose source is exactly one of the Chinese numerals one to ten have countdown
        // PCM.
        if (clip.source.length != 1 || "一二三四五六七八九十".indexOf(clip.source[0]) < 0) return null
        // The PCM file name is the clip file name with a trailing ".aac" removed.
        val name = clip.file.removeSuffix(".aac")
        val bytes = try {
            context.assets.open("$ASSET_ROOT/$speaker/countdown/$name.pcm").use { it.readBytes() }
        } catch (e: IOException) {
            // 没有对应的 PCM 文件
            return null
        }
        // Example: 4000 bytes give 2000 samples, so a clip declaring 2100 samples gets null; a
        // longer file is returned whole, not trimmed to clip.samples.
        if (bytes.isEmpty() || bytes.size % 2 != 0 || bytes.size / 2 < clip.samples) return null
        return ShortArray(bytes.size / 2).also {
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it)
        }
    }

    /** 取一个切片的原始数据入口。本地有就用本地，否则回落 assets。 */
    fun openClip(speaker: String, file: String): ClipSource? {
        val local = File(speakerDir(speaker), "clips/$file")
        if (local.exists()) return ClipSource.FromFile(local)

        // Checking the cached asset listing first avoids an openFd exception for clips absent from
        // assets; a returned descriptor is left open for the caller.
        return if (assetClipNames(speaker).contains(file)) {
            try {
                ClipSource.FromAsset(context.assets.openFd("$ASSET_ROOT/$speaker/clips/$file"))
            } catch (e: Exception) {
                // list() 列出但 openFd() 打不开
                LogUtils.e(TAG, "预置切片打开失败 $file: ${e.message}")
                null
            }
        } else null
    }

    sealed class ClipSource {
        class FromFile(val file: File) : ClipSource()
        class FromAsset(val afd: AssetFileDescriptor) : ClipSource()
    }

    // 单线程、最低优先级的同步线程。
    private val io: ExecutorService =
        Executors.newSingleThreadExecutor { r -> Thread(r, "voicepack-sync").apply { priority = Thread.MIN_PRIORITY } }

    /** 是否已排过同步，一次启动只排一次。 */
    private val syncing = AtomicBoolean(false)

    /**
     * 后台异步同步：立即返回，延迟 delayMs（默认 8 秒）后再跑，且只排一次。
     */
    fun syncAsync(delayMs: Long = 8_000) {
        // Only the first call wins the compare-and-set; the flag is never reset, so later calls
        // return at once.
        if (!syncing.compareAndSet(false, true)) return
        io.execute {
            try {
                // The sleep runs on the only sync thread, so a syncNow queued during the delay
                // waits behind it.
                Thread.sleep(delayMs)
                sync()
            } catch (e: Throwable) {
                LogUtils.e(TAG, "语音包同步失败: ${e.message}")
            }
        }
    }

    /**
     * Built lazily on the first request, on the sync thread.
     */
    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /** noCache：加时间戳参数绕过缓存。 */
    private fun get(url: String, noCache: Boolean): ByteArray {
        // Example: a URL without '?' gets "?t=<millis>" appended, one with '?' gets "&t=<millis>".
        val finalUrl = if (noCache) url + (if ("?" in url) "&" else "?") + "t=${System.currentTimeMillis()}" else url
        val request = Request.Builder().url(finalUrl).build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} $url")
            // Non-2xx responses throw with the status code, and the caller's try/catch logs that
            // as a failed sync.
            return response.body!!.bytes()
        }
    }

    /**
     * 同步：只采用 meta 里每个 speaker 的 active 版本。
     * 串行逐套同步；任一步失败抛出，中止本次同步。
     */
    private fun sync() {
        // A null parse of the meta body ends the sync without touching any pack.
        val meta = gson.fromJson(String(get(metaUrlOverride ?: META_URL, noCache = true)), Meta::class.java) ?: return

        for (speaker in SPEAKERS) {
            val remote = meta.speakers[speaker] ?: continue
            val activeVersion = remote.active ?: continue

            // Goes through pack(), so a speaker not yet loaded is read from disk or assets before
            // its version is compared.
            val current = pack(speaker)
            if (current?.manifest?.version == activeVersion) continue // 已是 active

            // An active version missing from the versions list skips that speaker.
            val versionEntry = remote.versions.firstOrNull { it.version == activeVersion } ?: continue
            syncSpeaker(speaker, versionEntry, current)
        }
    }

    private fun syncSpeaker(speaker: String, entry: MetaVersion, current: Pack?) {
        val manifestBytes = get(entry.manifest, false)
        // A manifest with the wrong schema or no clips is dropped silently, leaving the current
        // pack in use.
        val remote = parse(manifestBytes) ?: return
        // 完整性：speaker 或版本对不上的清单不收
        if (remote.speaker != speaker || remote.version != entry.version) return

        val dir = speakerDir(speaker)
        val clipDir = File(dir, "clips").apply { mkdirs() }
        // 切片文件名必须落在 clips 目录内
        remote.clips.values.forEach { clipFile(clipDir, it.file) }

        val bundled = assetClipNames(speaker)
        val need = remote.clips.values.map { it.file }.toSet()
            .filter { name -> !bundled.contains(name) && !File(clipDir, name).exists() } // 预置包或已落盘的不重下
        LogUtils.i(TAG, "语音包 $speaker ${current?.manifest?.version} → ${entry.version}，需下载 ${need.size} 片")

        // 先下载落盘并校验——任何失败抛出去，本版本整体不激活（旧包保持原样）
        for (name in need) {
            val bytes = get(remote.clipBaseUrl + name, false)
            // For "ab12cd.aac" the lowercase hex SHA-1 must start with "ab12cd"; a name without a
            // dot is compared whole.
            val expected = name.substringBefore('.') // 文件名以内容 sha1 前缀开头
            if (!sha1(bytes).startsWith(expected)) throw IllegalStateException("切片校验失败 $name")
            val target = clipFile(clipDir, name)
            // Writing to a temp file and renaming keeps a partial file from getting the final
            // name, which the existence check above would treat as already done.
            val tmp = File(target.parentFile, "${target.name}.tmp")
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(target)) throw IllegalStateException("切片落盘失败 $name")
        }

        // 原子激活：先写 manifest.json.tmp 再 rename
        val tmp = File(dir, "manifest.json.tmp")
        // Reached only after every clip is stored; if the rename fails, the previous manifest.json
        // stays in place.
        tmp.writeBytes(manifestBytes)
        if (!tmp.renameTo(File(dir, "manifest.json"))) throw IllegalStateException("manifest 落盘失败")

        // Takes the same monitor as pack(), so readers see either the old Pack or the new one.
        synchronized(this) { packs[speaker] = Pack(remote, false) }

        // 清扫：删掉新 manifest 未引用的切片
        val keep = remote.clips.values.map { it.file }.toSet()
        // Leftover ".tmp" files are removed here too, because they are never in the keep set.
        clipDir.listFiles()?.forEach { if (it.name !in keep) it.delete() }

        LogUtils.i(TAG, "语音包 $speaker 已切换到 ${entry.version}")
    }

    private fun clipFile(clipDir: File, name: String): File {
        // Canonical paths resolve ".." and symlinks; requiring the parent to equal the clips
        // directory rejects "../x" as well as nested names like "a/b.aac".
        val base = clipDir.canonicalFile
        val target = File(base, name).canonicalFile
        if (name.isEmpty() || target.parentFile != base) throw IllegalStateException("切片文件名无效 $name")
        return target
    }

    private fun sha1(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(data)
        // Produces 40 lowercase hex characters, matching the lowercase prefix check above.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
