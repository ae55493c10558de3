package com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord

/**
 * Only the list can be reassigned; startTimeMiles stays fixed once built.
 */
data class RunInstantDataRecord(
    val startTimeMiles: Long,
    var runInstantDataList: List<RunInstantData>
) {
}
