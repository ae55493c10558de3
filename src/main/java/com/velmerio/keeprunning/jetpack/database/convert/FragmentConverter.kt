/*
 * Serializes a single Fragment to JSON with Gson and parses that text back into a Fragment.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.runModel.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FragmentConverter {

    fun stringToObject(value: String): Fragment {

        // Despite its name, this token describes one Fragment object.
        val listType = object : TypeToken<Fragment>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun objectToString(fragment: Fragment): String {

        return Gson().toJson(fragment)
    }
}
