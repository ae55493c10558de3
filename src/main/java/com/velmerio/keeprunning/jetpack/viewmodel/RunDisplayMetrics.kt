/*
 * Turns one Position sample into display strings for a workout screen. Units are chosen in
 * priority order: rope data, then swimming, then miles, else kilometres. Every value is computed
 * once at construction; a missing position or field counts as zero, and negative readings are
 * clamped to zero. With rope data several slots are reused: count replaces distance, total and
 * group rate replace the paces, groups fill the calorie slot and calories move to the climb slot.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import cn.velmerio.sport.data.Position
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.utils.Utils
import kotlin.ranges.coerceAtLeast

class RunDisplayMetrics(
    position: Position?,
    val swimming: Boolean,
    distanceStyle: String?,
    rope: RopeDisplayMetrics? = null
) {
    /**
     * Swimming always uses metres even when the mile style is set, and a null style compares
     * unequal.
     */
    private val miles = !swimming && AppConfig.STYLE_MILE.equals(distanceStyle, ignoreCase = true)
    private val meters = position?.distance ?: 0.0
    val distanceUnit = if (rope != null) "当前个数" else if (swimming) "米" else if (miles) "mile(s)" else "公里"
    val paceUnit = if (swimming) "100m" else if (miles) "mile" else "km"
    val splitLabel = if (swimming) "百米配速" else if (miles) "英里配速" else "公里配速"
    /**
     * For example, 5000 m in kilometre mode passes 5.0 to keepTwo, while swimming passes the raw
     * metres.
     */
    val distance = when {
        rope != null -> rope.current.toString()
        swimming -> Utils.keepZero(meters)
        miles -> Utils.getMile(meters)
        else -> Utils.keepTwo(meters / 1000)
    }
    val averagePace = if (rope != null) {
        "${rope.rate} 次/分钟"
    } else {
        formatPace(Utils.paceCal(meters, position?.time ?: 0.0))
    }
    val currentPace = if (rope != null) rope.total.toString() else Utils.secondsToPace(position?.pace ?: 0.0)
    val splitPace = if (rope != null) rope.groupRate.toString() else Utils.secondsToPace(position?.kilometerPace ?: 0.0)
    val cadence = Utils.keepZero((position?.cadence ?: 0.0).coerceAtLeast(0.0))
    val calories = Utils.keepOne((position?.calories ?: 0.0).coerceAtLeast(0.0))
    val climb = Utils.keepOne((position?.ascent ?: 0.0).coerceAtLeast(0.0))
    val stride = Utils.keepZero((position?.stride ?: 0.0).coerceAtLeast(0.0))
    val heartRate = Utils.keepZero((position?.heartRate ?: 0.0).coerceAtLeast(0.0))
    val splitTitle = if (rope != null) "每组配速 (次/分钟)" else "$splitLabel (/ $paceUnit)"
    val currentTitle = if (rope != null) "总个数" else "当前配速 (/ $paceUnit)"
    val calorieValue = if (rope != null) rope.groups.toString() else calories
    val calorieTitle = if (rope != null) "当前组数 (组)" else "大卡(kcal)"
    val climbValue = if (rope == null) climb else calories
    val climbTitle = if (rope == null) "爬升 (m)" else "大卡(kcal)"

    /**
     * Reads meters, swimming and miles, which are declared above averagePace and so are already
     * set when it runs; a zero or negative distance forces a 0.0 pace.
     */
    private fun formatPace(pace: Double): String {
        val displayPace = when {
            meters <= 0 -> 0.0
            swimming -> Utils.swimPace(pace)
            miles -> Utils.milePace(pace)
            else -> pace
        }
        return Utils.secondsToPace(displayPace)
    }
}
