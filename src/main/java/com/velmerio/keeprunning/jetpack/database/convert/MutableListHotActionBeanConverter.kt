/*
 * Serializes a list of HotActionBean, whose elements may be null, to a JSON array string with
 * Gson, and parses it back.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.jetpack.database.entity.HotActionBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MutableListHotActionBeanConverter {

    fun stringToObject(value: String?): List<HotActionBean?> {

        val listType = object : TypeToken<List<HotActionBean?>>() {}.type
        // A null list is written as null, so fromJson returns null and the elvis yields an empty
        // list instead.
        return value?.let { Gson().fromJson<List<HotActionBean?>>(it, listType) } ?: emptyList()
    }

    fun objectToString(task: List<HotActionBean?>?): String {

        return Gson().toJson(task)
    }
}
