/*
 * Sorts rank entries by time in descending order, since o2 is compared against o1: 600 precedes
 * 300.
 */
package com.velmerio.keeprunning.aboveRun

/**
 * 时间排序
 * */
internal class RefreshRankTimeComparator : Comparator<ChallengeActivity.ChallengeRankModel> {
    override fun compare(o1: ChallengeActivity.ChallengeRankModel, o2: ChallengeActivity.ChallengeRankModel) =
        compareValues(o2.time, o1.time)
}
