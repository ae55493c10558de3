/*
 * Converts a PhoneAndWearDetailBean to JSON and back with Gson, and passes null through unchanged
 * in both directions.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PhoneAndWearDetailBeanConverter {

    fun stringToObject(value: String?): PhoneAndWearDetailBean? {

        val listType = object : TypeToken<PhoneAndWearDetailBean>() {}.type
        // Unlike the list converters, this one supplies no default, so a null column yields a null
        // bean.
        return value?.let { Gson().fromJson(it, listType) }
    }

    fun objectToString(phoneAndWearDetailBean: PhoneAndWearDetailBean?): String? = phoneAndWearDetailBean?.let { Gson().toJson(it) }
}
