/*
 * Room type converter storing a Joda DateTime as epoch milliseconds, rebuilt via JdTimeUtil with
 * ZONE_BEIJING.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.common.utils.JdTimeUtil
import org.joda.time.DateTime

class SportContextStartTimeConverter {

    private val ZONE_BEIJING = 8

    @TypeConverter
    fun millisToDateTime(millis: Long?): DateTime? {
        return millis?.let { JdTimeUtil.fromMilliSeconds(it, ZONE_BEIJING) }
    }

    @TypeConverter
    fun dateTimeToMillis(dateTime: DateTime?): Long? {
        // Joda's millis does not depend on the zone, so the zone only shapes the DateTime built on
        // read.
        return dateTime?.millis
    }
}
