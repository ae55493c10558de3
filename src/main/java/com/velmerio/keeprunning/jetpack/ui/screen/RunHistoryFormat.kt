/*
 * Formats run-history records for display: distances, paces, durations, dates, source labels,
 * run-type icons and names, and week/month grouping keys, titles and chart labels. Kilometre or
 * mile output is decided on every call by isMile, which reads AppConfig.SELFINFO, so length,
 * lengthUnit and pace always agree. Grouping runs through startOfBucket, which gives the
 * local-midnight start of a Monday-based week or of a month; groupKey and groupStart derive from
 * it. groupTitle recognises the current and previous bucket only when its start is such a bucket
 * start.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryGroup
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryItem
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryGroupBy
import com.velmerio.keeprunning.utils.Utils
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * 跑步历史页的格式化工具。
 * 所有跑步数值统一按 AppConfig.SELFINFO.distance_style 区分公里/英里显示。
 */
object RunHistoryFormat {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private val WEEKDAYS =
        arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * Matches only integer coordinates separated by exactly one space; any token in another form,
     * such as one with decimals, is skipped by findAll.
     */
    private val PATH_TOKEN = Regex("[ML](-?\\d+) (-?\\d+)")

    /** 是否按英里展示 */
    fun isMile(): Boolean =
        AppConfig.SELFINFO?.distanceStyle?.equals(AppConfig.STYLE_MILE, ignoreCase = true) == true

    fun lengthUnit(): String = if (isMile()) "英里" else "公里"

    fun mainValue(item: RunHistoryItem): MainValue {
        // Types 6 and 7 show whole metres with grouping commas (1500.4 becomes "1,500" 米), type 17
        // shows its duration with an empty unit, and every other type shows the converted length.
        return when (item.runType) {
            6, 7 -> MainValue(String.format(Locale.CHINA, "%,d", Math.round(item.distance)), "米")
            17 -> MainValue(duration(item.time), "")
            else -> MainValue(length(item.distance), lengthUnit())
        }
    }

    /** 距离，自动按单位换算 */
    fun length(meters: Double): String {
        val text = if (isMile()) {
            // Passes miles times 1000, so the helper gets the same scale it gets for metres:
            // 1609.344 m becomes 1000.
            Utils.getHistoryLength(meters * 1000 / 1609.344)
        } else {
            Utils.getHistoryLength(meters)
        }
        return text
    }

    /** 配速。averagePace 以秒/公里计；跳绳本身展示时长。 */
    fun pace(item: RunHistoryItem): PaceValue? {
        // A non-positive pace yields null before the type is checked, so no type shows a zero
        // pace.
        if (item.averagePace <= 0) return null
        return when (item.runType) {
            6, 7 -> PaceValue(Utils.secondsToPace(Utils.swimPace(item.averagePace.toDouble())), "")
            // Types 8, 9 and 17 never show a pace.
            8, 9 -> null
            17 -> null
            4 -> {
                // Cycling shows speed. At 3600 / seconds per km, 120 s/km gives 30.0 km/h, which
                // becomes about 18.6 mph in mile mode.
                val speed = 3600.0 / item.averagePace
                if (isMile()) PaceValue(String.format(Locale.CHINA, "%.1f", speed * 1000 / 1609.344), "mph")
                else PaceValue(String.format(Locale.CHINA, "%.1f", speed), "km/h")
            }
            else -> {
                val base = item.averagePace.toDouble()
                // Other types use seconds per km, converted by Utils.milePace in mile mode.
                val pace = if (isMile()) Utils.milePace(base) else base
                PaceValue(Utils.secondsToPace(pace), "")
            }
        }
    }

    fun duration(seconds: Int): String {
        // Negative input is clamped to zero, giving "0:00".
        val safe = max(seconds, 0)
        val hours = safe / 3600
        val minutes = (safe % 3600) / 60
        val secs = safe % 60
        // The hour field appears only when needed: 3725 s gives "1:02:05" and 125 s gives "2:05".
        return if (hours > 0) String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.CHINA, "%d:%02d", minutes, secs)
    }

    fun hoursText(seconds: Long): String {
        // The value is rounded to whole minutes before it is split. 5430 s is 90.5 minutes, which
        // rounds to 91 and gives 1小时31分; 3599 s gives 1小时; 20 s gives 0分钟.
        val hours = Math.round(seconds / 60.0) / 60
        val minutes = Math.round(seconds / 60.0) % 60
        return when {
            hours > 0 && minutes > 0 -> "${hours}小时${minutes}分"
            hours > 0 -> "${hours}小时"
            else -> "${minutes}分钟"
        }
    }

    fun dateText(millis: Long): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        // The year is shown only when the record falls outside the current calendar year.
        val year = if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) "${calendar.get(Calendar.YEAR)}年" else ""
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val weekday = WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        val hour = String.format(Locale.CHINA, "%02d", calendar.get(Calendar.HOUR_OF_DAY))
        val minute = String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MINUTE))
        return "$year${month}月${day}日 $weekday $hour:$minute"
    }

    fun sourceText(source: String?): String? {
        // Null, blank, "HuiPao" and "会跑" all return null, so no source label is produced.
        if (source.isNullOrBlank() || source == "HuiPao" || source == "会跑") return null
        if (source == "SelfEditing") return "自上传数据"
        // The four brands match case-insensitively; any other source is shown unchanged after 来自.
        val company = when (source.lowercase(Locale.ROOT)) {
            "garmin" -> "佳明"
            "huawei" -> "华为"
            "suunto" -> "颂拓"
            "coros" -> "高驰"
            else -> source
        }
        return "来自$company"
    }

    /** 按周/月周期取当期第一天零点 */
    private fun startOfBucket(millis: Long, groupBy: RunHistoryGroupBy): Calendar {
        // Truncates to midnight in the default time zone before moving to the period's first day.
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        if (groupBy == RunHistoryGroupBy.WEEK) {
            // Gives the days since Monday whatever the locale's first weekday: Sunday (1) gives 6,
            // Monday (2) gives 0 and Saturday (7) gives 5.
            val daysFromMonday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7
            cal.add(Calendar.DAY_OF_MONTH, -daysFromMonday)
        } else {
            cal.set(Calendar.DAY_OF_MONTH, 1)
        }
        return cal
    }

    /** 分组 key（等于当期起始日） */
    fun groupKey(millis: Long, groupBy: RunHistoryGroupBy): String {
        val cal = startOfBucket(millis, groupBy)
        return if (groupBy == RunHistoryGroupBy.WEEK) {
            // The W and M prefixes keep week and month keys apart, and zero padding makes string
            // order match chronological order.
            String.format(Locale.ROOT, "W%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
        } else {
            String.format(Locale.ROOT, "M%04d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
        }
    }

    /** 分组起始毫秒 */
    fun groupStart(millis: Long, groupBy: RunHistoryGroupBy): Long = startOfBucket(millis, groupBy).timeInMillis

    private fun md(c: Calendar) = "${c.get(Calendar.MONTH) + 1}月${c.get(Calendar.DAY_OF_MONTH)}日"

    /** 分组标题与副标题：本周/本月、上周/上月 识别；副标题含周范围 · 次数 · 用时 */
    fun groupTitle(start: Long, groupBy: RunHistoryGroupBy, group: RunHistoryGroup?): GroupTitle {
        val bucketStart = groupStart(System.currentTimeMillis(), groupBy)
        val cStart = Calendar.getInstance().apply { timeInMillis = start }
        // Start plus six days, the Sunday of the week; it is used only for week ranges.
        val cEnd = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.DAY_OF_MONTH, 6) }
        // The previous bucket starts 7 days or one calendar month before the current one.
        val prev = Calendar.getInstance().apply {
            timeInMillis = bucketStart
            if (groupBy == RunHistoryGroupBy.WEEK) add(Calendar.DAY_OF_MONTH, -7) else add(Calendar.MONTH, -1)
        }.timeInMillis
        // Uses exact millisecond equality, so a start not produced by groupStart in the same time
        // zone falls to the plain title.
        val special = when (start) {
            bucketStart -> if (groupBy == RunHistoryGroupBy.WEEK) "本周" else "本月"
            prev -> if (groupBy == RunHistoryGroupBy.WEEK) "上周" else "上月"
            else -> null
        }
        // Week titles drop the year within the current year; month titles always include it.
        val title = if (special != null) special else if (groupBy == RunHistoryGroupBy.WEEK) {
            "${if (cStart.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) "" else "${cStart.get(Calendar.YEAR)}年"}${md(cStart)} – ${md(cEnd)}"
        } else {
            "${cStart.get(Calendar.YEAR)}年${cStart.get(Calendar.MONTH) + 1}月"
        }
        val parts = mutableListOf<String>()
        // 本周 and 上周 titles lack the date range, so it is added to the subtitle instead.
        if (special != null && groupBy == RunHistoryGroupBy.WEEK) parts.add("${md(cStart)}–${md(cEnd)}")
        if (group != null) {
            parts.add("${group.count} 次")
            parts.add("用时 ${hoursText(group.time)}")
        }
        // Parts are joined with an ideographic space; with no special title and a null group the
        // subtitle is empty.
        return GroupTitle(title, parts.joinToString("　"))
    }

    /** 图表分桶标签 */
    fun bucketLabel(start: Long, groupBy: RunHistoryGroupBy): String {
        val cal = Calendar.getInstance().apply { timeInMillis = start }
        // Chart axis labels: month/day for weeks, the bare month number for months.
        return if (groupBy == RunHistoryGroupBy.WEEK) "${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DAY_OF_MONTH)}"
        else "${cal.get(Calendar.MONTH) + 1}"
    }

    fun bucketName(start: Long, groupBy: RunHistoryGroupBy): String {
        val cal = Calendar.getInstance().apply { timeInMillis = start }
        return if (groupBy == RunHistoryGroupBy.WEEK) "${md(cal)}那周" else "${cal.get(Calendar.MONTH) + 1}月"
    }

    /** 解析轨迹字符串中的 "M x y" / "L x y" 坐标为点列 */
    fun parseTrack(track: String?): List<Pair<Float, Float>> {
        // Null or empty input gives an empty list rather than an error.
        if (track.isNullOrEmpty()) return emptyList()
        return PATH_TOKEN.findAll(track).map { m ->
            m.groupValues[1].toFloat() to m.groupValues[2].toFloat()
        }.toList()
    }

    /**
     * Codes 1 to 3 map to validity status labels; any other code gives null.
     */
    fun invalidText(invalid: Int): String? = when (invalid) {
        1 -> "初判无效"
        2 -> "申请判定中"
        3 -> "判定无效"
        else -> null
    }

    /** 跑步类型图标 */
    fun typeIcon(runType: Int): Int = when (runType) {
        // Type 9, which pace treats like 8, falls through to the other icon here.
        0 -> R.drawable.run_type_run_outdoor    // 跑步（室外）
        1 -> R.drawable.run_type_run_indoor     // 跑步（室内）
        2 -> R.drawable.run_type_walk_outdoor   // 走路（室外）
        3 -> R.drawable.run_type_walk_indoor    // 走路（室内）
        4 -> R.drawable.run_type_biking         // 骑行
        5 -> R.drawable.run_type_climbing       // 登山
        6 -> R.drawable.run_type_swimming_outdoor
        7 -> R.drawable.run_type_swimming_indoor
        8 -> R.drawable.run_type_vehicle        // 高速交通工具
        17 -> R.drawable.run_type_rope_skipping
        else -> R.drawable.run_type_other
    }

    /** 跑步类型中文名 */
    fun typeName(runType: Int): String = when (runType) {
        0 -> "室外跑步"
        1 -> "室内跑步"
        2 -> "室外走路"
        3 -> "室内走路"
        4 -> "骑行"
        5 -> "爬山/越野"
        6 -> "室外游泳"
        7 -> "室内游泳"
        8 -> "高速交通工具"
        17 -> "跳绳"
        else -> "其它"
    }

    /**
     * unit is empty for rope skipping, and suffix is empty for every type except cycling.
     */
    data class MainValue(val value: String, val unit: String)
    data class PaceValue(val value: String, val suffix: String)
    data class GroupTitle(val title: String, val subtitle: String)
}
