/*
 * Stores a list of RunInstantData, whose elements may be null, as a JSON array string, and reads a
 * null column back as an empty list.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantData
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RunInstantDataListConverter {

    fun stringToObject(value: String?): List<RunInstantData?> {

        val listType = object : TypeToken<List<RunInstantData?>>() {}.type
        return value?.let { Gson().fromJson<List<RunInstantData?>>(it, listType) } ?: emptyList()
    }

    fun objectToString(runInstantDataList: List<RunInstantData?>): String {

        // Writing goes through useGsonToJson but reading uses a plain Gson, so the two must agree
        // on field names for a round trip to hold.
        return useGsonToJson(runInstantDataList)
    }
}
