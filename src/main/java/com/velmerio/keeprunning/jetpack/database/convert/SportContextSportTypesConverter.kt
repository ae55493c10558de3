/*
 * Room type converter storing a nullable IntArray as a JSON list, passing through List<Int> both
 * ways.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextSportTypesConverter {

    @TypeConverter
    fun stringToObject(sportTypesListJson: String?): IntArray? {
        val listType = object : TypeToken<List<Int>>() {}.type
        // For example, a stored list [1, 3] parses to a List<Int> and becomes intArrayOf(1, 3).
        return sportTypesListJson?.let { Gson().fromJson(sportTypesListJson, listType) as List<Int> }?.toIntArray()
    }

    @TypeConverter
    fun objectToString(sportTypesArray: IntArray?): String? {
        if (sportTypesArray != null) {
            // The array is written as a list so that the reader's List<Int> token parses it back.
            return useGsonToJson(sportTypesArray.toList())
        }
        return null
    }
}
