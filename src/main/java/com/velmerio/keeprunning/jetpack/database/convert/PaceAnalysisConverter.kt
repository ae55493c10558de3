/*
 * Serializes a single PaceAnalysis object to JSON with Gson and parses that text back.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.runModel.runModels.PaceAnalysis
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PaceAnalysisConverter {

    fun stringToObject(value: String): PaceAnalysis {

        // The token describes one PaceAnalysis object, not a list.
        val listType = object : TypeToken<PaceAnalysis>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun objectToString(paceAnalysis: PaceAnalysis): String = Gson().toJson(paceAnalysis)
}
