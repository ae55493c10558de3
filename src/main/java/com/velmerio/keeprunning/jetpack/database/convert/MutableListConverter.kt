/*
 * Converts a list of strings to JSON and back, and reads a null column as an empty list.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MutableListConverter {

    fun stringToObject(value: String?): List<String> {

        val listType = object : TypeToken<List<String>>() {}.type
        return value?.let { Gson().fromJson<List<String>>(it, listType) } ?: emptyList()
    }

    fun objectToString(task: List<String>?): String {

        // Gson writes a null list as the text null, which reads back as an empty list.
        return Gson().toJson(task)
    }
}
