package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.Fragment
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextFragmentConverter {

    @TypeConverter
    fun stringToObject(fragmentJson: String?): Fragment? {
        // Fragment is the cn.velmerio.sport.data type from the imports, and a null column returns
        // null without calling Gson.
        val listType = object : TypeToken<Fragment>() {}.type
        return fragmentJson?.let { Gson().fromJson(fragmentJson, listType) }
    }

    @TypeConverter
    fun objectToString(fragment: Fragment?): String? {
        return fragment?.let { useGsonToJson(fragment) }
    }
}
