/*
 * Converts one RunResolveDetailBean to JSON text with Gson and back again.
 */
package com.velmerio.keeprunning.jetpack.database.convert

import com.velmerio.keeprunning.bean.RunResolve.RunResolveDetailBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RunResolveDetailBeanConvert {

    fun stringToObject(value: String): RunResolveDetailBean {

        // The token names the bean class directly, so fromJson returns a RunResolveDetailBean, not
        // a generic map.
        val listType = object : TypeToken<RunResolveDetailBean>() {}.type
        return Gson().fromJson(value, listType)
    }

    fun objectToString(obj: RunResolveDetailBean): String = Gson().toJson(obj)
}
