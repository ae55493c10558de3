/*
 * Room type converter keeping a nullable list of RunOperation as JSON text in one column. On read,
 * the List<RunOperation> TypeToken lets Gson build typed elements; on write, useGsonToJson encodes
 * the list, and null stays null both ways.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.RunOperation
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextListRunOperationConverter {

    @TypeConverter
    fun stringToObject(runOperationListJson: String?): List<RunOperation>? {
        val listType = object : TypeToken<List<RunOperation>>() {}.type
        return runOperationListJson?.let { Gson().fromJson(runOperationListJson, listType) }
    }

    @TypeConverter
    fun objectToString(runOperationList: List<RunOperation>?): String? {
        return runOperationList?.let { useGsonToJson(runOperationList) }
    }
}
