/*
 * Room type converter storing a nullable List<DraftSegment> as one JSON array column; the
 * TypeToken keeps the element type so Gson rebuilds DraftSegment objects, and a null list maps to
 * a null column.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.DraftSegment
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextListDraftSegmentConverter {

    @TypeConverter
    fun stringToObject(segmentListJson: String?): List<DraftSegment>? {
        val listType = object : TypeToken<List<DraftSegment>>() {}.type
        return segmentListJson?.let { Gson().fromJson(segmentListJson, listType) }
    }

    @TypeConverter
    fun objectToString(segmentList: List<DraftSegment>?): String? {
        return segmentList?.let { useGsonToJson(segmentList) }
    }
}
