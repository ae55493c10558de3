/*
 * Room type converter keeping a nullable DraftSegment as JSON text, read by Gson through a
 * TypeToken and written with useGsonToJson; null passes through both ways as null.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.DraftSegment
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextDraftSegmentConverter {

    @TypeConverter
    fun stringToObject(segmentJson: String?): DraftSegment? {
        val listType = object : TypeToken<DraftSegment>() {}.type
        return segmentJson?.let { Gson().fromJson(segmentJson, listType) }
    }

    @TypeConverter
    fun objectToString(segment: DraftSegment?): String? {
        return segment?.let { useGsonToJson(segment) }
    }
}
