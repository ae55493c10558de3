/*
 * Stores a list of HonorPanelShowBean as one JSON array string and rebuilds it with Gson.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.jetpack.database.entity.HonorPanelShowBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MutableListHonorPanelShowBeanConverter {

    fun stringToObject(value: String?): List<HonorPanelShowBean?> {

        val listType = object : TypeToken<List<HonorPanelShowBean?>>() {}.type
        // Elements may be null. A null column, or the text null that a null list is written as,
        // makes fromJson or the let yield null, so the elvis returns an empty list.
        return value?.let { Gson().fromJson<List<HonorPanelShowBean?>>(it, listType) } ?: emptyList()
    }

    fun objectToString(task: List<HonorPanelShowBean?>?): String {

        return Gson().toJson(task)
    }
}
