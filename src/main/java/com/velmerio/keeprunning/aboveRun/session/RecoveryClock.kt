/*
 * Recovers the latest run clock from log files and turns it into a boundary position. latest first
 * takes the last clock sample in the raw log tail whose start stamp matches this run. Failing
 * that, it checks the legacy log's first nine lines for this user and start second, then uses the
 * last RunTime entry. boundary accepts a reading only if it advances time plausibly, then clones
 * the last position with the new times.
 */
package com.velmerio.keeprunning.aboveRun.session

import cn.velmerio.sport.SportContext
import cn.velmerio.sport.data.Position
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import kotlin.math.max

internal object RecoveryClock {
    private val sample =
        Regex("""\"clockNet\":(\d+),\"clockWhole\":(\d+),\"clockAt\":(\d+),\"clockFor\":(\d+)\}""")
    private val legacy =
        Regex("""(?m)^(\d+)\|[^\n]*\n当前RunTime:(\d+)--""")

    data class Reading(val net: Double, val whole: Double, val at: Double)

    // Reads at most the last 32 KiB of the file; empty on I/O failure.
    private fun tail(file: File): String =
        try {
            RandomAccessFile(file, "r").use { f ->
                val n = minOf(32_768L, f.length()).toInt()
                val bytes = ByteArray(n)
                // A file smaller than 32 KiB gives n equal to its length, so reading starts at
                // offset 0.
                f.seek(f.length() - n)
                f.readFully(bytes)
                String(bytes, Charsets.UTF_8)
            }
        } catch (_: IOException) {
            ""
        }

    fun latest(raw: File, oldLog: File, context: SportContext): Reading? {
        val last = context.lastPosition ?: return null
        val begin = context.startTime?.millis ?: return null
        sample.findAll(tail(raw)).lastOrNull { it.groupValues[4].toLongOrNull() == begin }
            ?.let {
                // clockAt is divided by 1000, while net and whole are kept as parsed.
                return Reading(
                    it.groupValues[1].toDouble(),
                    it.groupValues[2].toDouble(),
                    it.groupValues[3].toDouble() / 1000
                )
            }
        // The legacy log is only trusted when its header belongs to this user and this run.
        val header = try {
            BufferedReader(InputStreamReader(oldLog.inputStream(), Charsets.UTF_8)).use { r ->
                List(9) { r.readLine() }.filterNotNull()
            }
        } catch (_: IOException) {
            return null
        }
        // begin is in milliseconds, while the header holds whole seconds.
        if ("用户UserId：${context.userId}" !in header ||
            "运动开始时间戳：${begin / 1000}" !in header
        ) return null
        val match = legacy.findAll(tail(oldLog)).lastOrNull() ?: return null
        val legacyNet = match.groupValues[2].toDouble()
        // Whole time is extrapolated from the last position: wholeTime 620 at time 600, with
        // legacy net 630, gives 650.
        return Reading(
            legacyNet,
            last.wholeTime + (legacyNet - last.time),
            match.groupValues[1].toDouble() / 1000
        )
    }

    fun boundary(context: SportContext, reading: Reading?): Position? {
        val last = context.lastPosition ?: return null
        val current = reading ?: return null
        // A gain of 10 in net time with only 7 in at fails, since 10 exceeds 7 plus the 2 s slack.
        if (context.currentSegment == null ||
            current.net <= last.time ||
            current.at < last.timestamp ||
            current.net - last.time > current.at - last.timestamp + 2.0 ||
            current.whole < current.net
        ) return null
        return last.clone().apply {
            time = current.net
            // max keeps wholeTime from moving backward.
            wholeTime = max(current.whole, last.wholeTime)
            timestamp = current.at
        }
    }
}
