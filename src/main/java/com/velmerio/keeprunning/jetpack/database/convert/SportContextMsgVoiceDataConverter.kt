/*
 * Room type converter keeping a nullable MsgVoiceData in a JSON text column, parsed by a new Gson
 * instance on read and written by useGsonToJson; a null value or column skips serialization and
 * maps straight to null.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.MsgVoiceData
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextMsgVoiceDataConverter {

    @TypeConverter
    fun stringToObject(msgVoiceDataJson: String?): MsgVoiceData? {
        val listType = object : TypeToken<MsgVoiceData>() {}.type
        return msgVoiceDataJson?.let { Gson().fromJson(msgVoiceDataJson, listType) }
    }

    @TypeConverter
    fun objectToString(msgVoiceData: MsgVoiceData?): String? {
        return msgVoiceData?.let { useGsonToJson(msgVoiceData) }
    }
}
