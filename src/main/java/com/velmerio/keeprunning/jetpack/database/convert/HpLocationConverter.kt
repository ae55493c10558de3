/*
 * Maps a nullable HpLocation to JSON text and back. Writing goes through the shared useGsonToJson
 * helper, while reading uses a new Gson instance.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import cn.velmerio.sport.data.HpLocation
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HpLocationConverter {

    // A missing location is stored as the literal string "null"
    fun stringToObject(value: String): HpLocation? {

        val listType = object : TypeToken<HpLocation>() {}.type

        // Only the exact text null short-circuits; any other value goes to Gson.
        return if (value == "null") null else Gson().fromJson(value, listType)
    }

    fun objectToString(location: HpLocation?): String {

        // A null location round-trips as null, then "null", then null again.
        return location?.let {
            useGsonToJson(it)
        } ?: "null"
    }
}
