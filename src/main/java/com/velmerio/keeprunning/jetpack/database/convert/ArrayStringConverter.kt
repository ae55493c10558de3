/*
 * Converts an ArrayList of strings to a JSON array string with Gson and back.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ArrayStringConverter {

    fun stringToObject(value: String): ArrayList<String> {

        // The captured type makes fromJson return an ArrayList of strings.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun objectToString(task: ArrayList<String>): String {

        return Gson().toJson(task)
    }
}
