/*
 * Sorts rank entries by current distance in descending order because the operands are swapped, so
 * 5000 sorts before 3000.
 */
package com.velmerio.keeprunning.aboveRun

/**
 * 距离排序
 * */
internal class RefreshRankDistanceComparator : Comparator<ChallengeActivity.ChallengeRankModel> {
    override fun compare(o1: ChallengeActivity.ChallengeRankModel, o2: ChallengeActivity.ChallengeRankModel) =
        compareValues(o2.currentDistance, o1.currentDistance)
}
