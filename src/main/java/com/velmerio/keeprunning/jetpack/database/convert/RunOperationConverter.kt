/*
 * Serializes a single RunOperation to JSON with Gson and parses that text back into the same type.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.runModel.RunOperation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RunOperationConverter {

    fun stringToObject(value: String): RunOperation {

        // A new Gson is built on every call, so no parser state carries over between conversions.
        val listType = object : TypeToken<RunOperation>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun objectToString(runOperation: RunOperation): String = Gson().toJson(runOperation)
}
