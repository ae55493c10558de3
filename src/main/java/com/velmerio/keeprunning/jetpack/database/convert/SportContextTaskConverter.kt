/*
 * Room type converter keeping a nullable Task as JSON text: Gson parses it through a TypeToken on
 * read, useGsonToJson writes it, and null maps to null in both directions.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import cn.velmerio.sport.data.Task
import com.velmerio.keeprunning.utils.useGsonToJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SportContextTaskConverter {

    @TypeConverter
    fun stringToObject(taskJson: String?): Task? {
        // This Task is cn.velmerio.sport.data.Task, not the database entity Task that TaskConverter
        // handles.
        val listType = object : TypeToken<Task>() {}.type
        return taskJson?.let { Gson().fromJson(taskJson, listType) }
    }

    @TypeConverter
    fun objectToString(task: Task?): String? {
        return task?.let { useGsonToJson(task) }
    }
}
