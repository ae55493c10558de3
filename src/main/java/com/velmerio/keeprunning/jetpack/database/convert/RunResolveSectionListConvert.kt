/*
 * Room type converter keeping a RunResolveSection list in one JSON text column, encoded and
 * decoded by Gson.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import com.velmerio.keeprunning.bean.RunResolve.RunResolveSection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RunResolveSectionListConvert {
    @TypeConverter
    fun stringToObject(value: String): List<RunResolveSection> {
        // The TypeToken keeps the element type, so Gson yields RunResolveSection objects rather
        // than maps.
        val listType = object : TypeToken<List<RunResolveSection>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(obj: List<RunResolveSection>): String {
        return Gson().toJson(obj)
    }
}
