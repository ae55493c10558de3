/*
 * Builds a map of live display metrics from the sport context and latest position, with units
 * chosen by activity. Rope skipping counts, swimming uses metres with a 100 m pace unit, and the
 * mile setting uses 1609.344 m. Rope runs with a position add extra rope figures.
 */
package com.velmerio.keeprunning.aboveRun.session

import cn.velmerio.sport.SportContext
import cn.velmerio.sport.data.Position
import com.velmerio.keeprunning.jetpack.viewmodel.RopeDisplayMetrics

internal object LiveRunMetrics {
    fun from(context: SportContext?, position: Position?) = buildMap {
        val swim = context?.isSwim == true
        val rope = context?.isRopeSkipping == true
        // Swimming overrides the mile setting, and a null context falls through to km.
        val mile = !swim && context?.controlSettings?.isMile == true
        put(
            "distanceUnit",
            when {
                rope -> "count"
                swim -> "m"
                mile -> "mile"
                else -> "km"
            }
        )
        put(
            "paceUnitMeters",
            when {
                swim -> 100.0
                mile -> 1609.344
                else -> 1000.0
            }
        )
        // A missing position yields 0.0 for both pace values.
        put("pace", position?.pace ?: 0.0)
        put("splitPace", position?.kilometerPace ?: 0.0)
        // Fragments default to an empty list when the context is null or has none.
        if (rope && position != null) {
            val metrics = RopeDisplayMetrics.from(
                position,
                context?.kilometerFragments.orEmpty(),
            )
            put("ropeCurrent", metrics.current)
            put("ropeTotal", metrics.total)
            put("ropeRate", metrics.rate)
            put("ropeGroupRate", metrics.groupRate)
            put("ropeGroups", metrics.groups)
        }
    }
}
