/*
 * Room type converter storing a non-null Statistics as JSON text, with a fresh Gson instance
 * encoding it and a TypeToken-guided Gson decoding it; neither side accepts or returns null.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import com.velmerio.keeprunning.runModel.Statistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StatisticsConverter {
    @TypeConverter
    fun stringToObject(value: String): Statistics {
        val listType = object : TypeToken<Statistics>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(statistics: Statistics): String {
        return Gson().toJson(statistics)
    }
}
