/*
 * Room type converter keeping a nullable ControlSettings in a JSON text column: Gson parses it on
 * read, and the useGsonToJson helper writes it.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.ControlSettings
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextControlSettingsConverter {

    @TypeConverter
    fun stringToObject(controlSettingsJson: String?): ControlSettings? {
        val listType = object : TypeToken<ControlSettings>() {}.type
        // A null column returns null without calling Gson, mirroring the null write below.
        return controlSettingsJson?.let { Gson().fromJson(controlSettingsJson, listType) }
    }

    @TypeConverter
    fun objectToString(controlSettings: ControlSettings?): String? {
        return controlSettings?.let { useGsonToJson(it) }
    }
}
