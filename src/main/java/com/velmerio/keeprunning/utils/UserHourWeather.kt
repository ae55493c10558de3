/*
 * Holds one hour's weather for a city as display strings.
 */
package com.velmerio.keeprunning.utils

data class UserHourWeather(
    var time:Long,
    var city:String,
    var temp:String,
    var text:String,
    var icon:String
)
