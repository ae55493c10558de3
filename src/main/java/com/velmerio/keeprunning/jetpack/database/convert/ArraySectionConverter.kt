/*
 * Turns an ArrayList of Section into a JSON array string with Gson and parses it back.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.runModel.taskModels.Section
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ArraySectionConverter {

    fun stringToObject(value: String): ArrayList<Section> {
        // The anonymous TypeToken keeps the Section element type, so Gson builds Section objects
        // instead of generic maps.
        val type = object : TypeToken<ArrayList<Section>>() {}.type
        return Gson().fromJson(value, type)
    }

    fun objectToString(task: ArrayList<Section>): String = Gson().toJson(task)
}
