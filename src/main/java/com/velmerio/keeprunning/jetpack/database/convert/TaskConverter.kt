/*
 * Room type converter keeping the database entity Task as non-null JSON text; each call builds its
 * own Gson, reading through a TypeToken and writing with toJson.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import androidx.room.TypeConverter
import com.velmerio.keeprunning.jetpack.database.entity.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TaskConverter {
    @TypeConverter
    fun stringToObject(value: String): Task {
        val listType = object : TypeToken<Task>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(task: Task): String {
        return Gson().toJson(task)
    }
}
