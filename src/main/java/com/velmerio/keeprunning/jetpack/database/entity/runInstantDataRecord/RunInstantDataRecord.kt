/*
 * Room entity keyed by its start time, holding a list of RunInstantData samples.
 */
package com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RunInstantDataRecord(
    @PrimaryKey
    val startTimeMiles: Long,
    var runInstantDataList: List<RunInstantData>
) {
}
