/*
 * Room type converter storing UpdateDetail as JSON text and reading it back, never yielding null.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import com.velmerio.keeprunning.jetpack.database.entity.UpdateDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UpdateDetailConverter {
    @TypeConverter
    fun stringToObject(value: String?): UpdateDetail {
        val listType = object : TypeToken<UpdateDetail>() {}.type
        // A null column, or a null Gson result, falls back to a default UpdateDetail().
        return value?.let { Gson().fromJson<UpdateDetail>(it, listType) } ?: UpdateDetail()
    }

    @TypeConverter
    fun objectToString(updateDetail: UpdateDetail): String {
        return Gson().toJson(updateDetail)
    }
}
