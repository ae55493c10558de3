/*
 * Derives jump-rope display figures from a Position and its Fragments, with one fragment per
 * group.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import cn.velmerio.sport.data.Fragment
import cn.velmerio.sport.data.Position

data class RopeDisplayMetrics(
    val current: Int = 0,
    val total: Int = 0,
    val rate: Int = 0,
    val groupRate: Int = 0,
    val groups: Int = 0
) {
    companion object {
        fun from(position: Position, fragments: List<Fragment>): RopeDisplayMetrics {
            val totalSteps = position.steps.coerceAtLeast(0.0)
            // Time is floored at 60, so 30 steps at time 20 give 30, while 240 steps at time 120
            // give 120.
            val totalRate = (totalSteps * 60.0 / position.time.coerceAtLeast(60.0)).toInt()
            // With no fragments, current and total both fall back to the overall steps, and
            // groupRate and groups stay 0.
            val latestFragment = fragments.lastOrNull() ?: return RopeDisplayMetrics(
                current = totalSteps.toInt(),
                total = totalSteps.toInt(),
                rate = totalRate
            )
            // An open fragment ends at the current position, and a missing start counts as zero.
            val latestEnd = latestFragment.stopPosition ?: position
            val currentSteps = (latestEnd.steps - (latestFragment.startPosition?.steps ?: 0.0))
                .coerceAtLeast(0.0)
            val latestDuration = latestEnd.time - (latestFragment.startPosition?.time ?: 0.0)
            // 各组步数之和，未结束的组以当前位置为终点
            val allGroupSteps = fragments.sumOf { fragment ->
                val end = fragment.stopPosition ?: position
                (end.steps - (fragment.startPosition?.steps ?: 0.0)).coerceAtLeast(0.0)
            }
            // Total sums only the fragment spans, so steps 0–50 and 80–100 give 70. groupRate is 0
            // when the latest duration is not positive.
            return RopeDisplayMetrics(
                current = currentSteps.toInt(),
                total = allGroupSteps.toInt(),
                rate = totalRate,
                groupRate = if (latestDuration > 0) (currentSteps * 60.0 / latestDuration).toInt() else 0,
                groups = fragments.size
            )
        }
    }
}
