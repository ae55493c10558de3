/*
 * Builds a per-workout zip of run logs and prepares a copy of it for upload. prepare gathers fresh
 * logs into a temporary hidden directory, then restores matching entries from the previous archive
 * after checking each one's CRC and size. It rewrites the archive from that directory and returns
 * Ready or Failed rather than throwing. prepareUpload turns Failed into a thrown exception and
 * copies a Ready archive into its own snapshot directory.
 */
package com.velmerio.keeprunning.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile

internal object SportLogArchive {
    /**
     * On success the upload snapshot directory is not deleted here; it is returned inside the
     * PreparedSportReport.
     */
    internal fun prepareUpload(
        dir: File,
        startInSeconds: Long,
        extraFiles: (File) -> Map<String, List<File>> = { emptyMap() },
    ): PreparedSportReport = when (val result = prepare(dir, startInSeconds)) {
        is SportLogArchiveResult.Ready -> {
            val source = result.file
            val snapshot = File(dir, ".sport-upload-${UUID.randomUUID()}")
            if (!snapshot.mkdir()) throw IOException("Cannot create upload snapshot")
            try {
                // The "file" key holds the copy of the archive; because putAll runs afterwards, a
                // "file" key returned by extraFiles replaces it.
                val param = hashMapOf<String, List<File>>(
                    "file" to listOf(source.copyTo(File(snapshot, source.name))),
                ).apply { putAll(extraFiles(snapshot)) }
                PreparedSportReport(snapshot, param)
            } catch (e: Exception) {
                // Any failure, including one from extraFiles, removes the partial snapshot before
                // rethrowing.
                snapshot.deleteRecursively()
                throw e
            }
        }
        is SportLogArchiveResult.Failed -> throw result.cause
    }

    /**
     * Locks the SportLogArchive object, so concurrent prepare calls in one process run one at a
     * time.
     */
    @Synchronized
    fun prepare(dir: File, startInSeconds: Long): SportLogArchiveResult {
        var snapshot: File? = null
        return try {
            // The IllegalArgumentException from require is caught below and returned as Failed
            // like every other error.
            require(startInSeconds > 0L) { "Invalid workout start" }
            if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create log directory")
            snapshot = File(dir, ".sport-zip-${UUID.randomUUID()}")
            if (!snapshot.mkdir()) throw IOException("Cannot create sport log snapshot")
            RunVoiceLog.snapshotRunFiles(dir, startInSeconds, snapshot)
            val textName = "$startInSeconds-HuiPaoSportLog.txt"
            File(dir, textName).takeIf { it.isFile }?.copyTo(File(snapshot, textName))
            File(dir, "$startInSeconds-HuiPaoSportLog.zip").takeIf { it.isFile }
                ?.also { archive ->
                    val repairedFileNames = snapshot.listFiles()?.map { it.name }?.toSet().orEmpty()
                    try {
                        ZipFile(archive).use { zip ->
                            zip.entries().asSequence()
                                .filter { !it.isDirectory &&
                                    (it.name == textName ||
                                        RunVoiceLog.isRunFile(it.name, startInSeconds)) }
                                .forEach { entry ->
                                    val target = File(snapshot, entry.name)
                                    // The CRC and byte count are taken over the full decompressed
                                    // stream, even when nothing is written.
                                    val actual = CRC32()
                                    var unpacked = 0L
                                    // Entries already present in the snapshot are only verified, not overwritten.
                                    (if (!target.exists()) FileOutputStream(target) else null).use { output ->
                                        zip.getInputStream(entry).use { input ->
                                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                            while (true) {
                                                val count = input.read(buffer)
                                                if (count < 0) break
                                                actual.update(buffer, 0, count)
                                                unpacked += count
                                                output?.write(buffer, 0, count)
                                            }
                                        }
                                    }
                                    // A mismatch raises ZipException, which is an IOException, so
                                    // it reaches the repair branch below.
                                    if (actual.value != entry.crc || unpacked != entry.size) {
                                        throw ZipException("Invalid archived entry")
                                    }
                                }
                        }
                    } catch (e: IOException) {
                        // Drop entries restored from the damaged archive, keep a backup of it,
                        // and rebuild the archive from the fresh files only.
                        if (repairedFileNames.isEmpty()) throw e
                        // Kept names include fresh files that matched an archive entry, because
                        // those were only verified and never overwritten.
                        snapshot.listFiles()?.toList().orEmpty().forEach { source ->
                            if (source.name !in repairedFileNames && !source.delete()) {
                                throw IOException("Cannot remove incomplete archived entry", e)
                            }
                        }
                        // For startInSeconds 1234 the backup is named like
                        // 1234-HuiPaoSportLog.zip.corrupt-<uuid>.bak; a partial backup is deleted
                        // and the copy error becomes the result.
                        File(dir, "${archive.name}.corrupt-${UUID.randomUUID()}.bak").let {
                            try {
                                archive.copyTo(it)
                            } catch (copyError: Exception) {
                                it.delete()
                                throw copyError
                            }
                        }
                    }
                }
            val files = snapshot.listFiles()?.toList() ?: throw IOException("Cannot list snapshot")
            // An empty snapshot means there are neither fresh logs nor restored entries, so the
            // existing archive is left untouched.
            if (files.isEmpty()) throw IOException("No workout logs to archive")
            // Replaces the archive with the snapshot contents, so entries missing from the current
            // fresh files survive through the restored copies.
            zip(files, File(dir, "$startInSeconds-HuiPaoSportLog.zip").absolutePath)
            SportLogArchiveResult.Ready(File(dir, "$startInSeconds-HuiPaoSportLog.zip"))
        } catch (e: Exception) {
            SportLogArchiveResult.Failed(e)
        } finally {
            // Runs on every path; runCatching stops a cleanup error from replacing the returned
            // result.
            runCatching { snapshot?.deleteRecursively() }
        }
    }
}
