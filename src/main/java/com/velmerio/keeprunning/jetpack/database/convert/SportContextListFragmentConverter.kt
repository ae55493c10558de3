/*
 * Room type converter storing a nullable list of the cn.velmerio.sport.data Fragment type as one
 * JSON column; Gson reads it through a List<Fragment> TypeToken, useGsonToJson writes it, and null
 * maps to null.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.Fragment
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextListFragmentConverter {

    @TypeConverter
    fun stringToObject(fragmentListJson: String?): List<Fragment>? {
        val listType = object : TypeToken<List<Fragment>>() {}.type
        return fragmentListJson?.let { Gson().fromJson(fragmentListJson, listType) }
    }

    @TypeConverter
    fun objectToString(fragmentList: List<Fragment>?): String? {
        return fragmentList?.let { useGsonToJson(fragmentList) }
    }
}
