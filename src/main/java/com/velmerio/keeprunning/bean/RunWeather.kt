/*
 * Holds five weather readings as strings and converts them to and from a string map whose keys
 * match the property names.
 */
package com.velmerio.keeprunning.bean

data class RunWeather(
    var temp: String = "",
    var feelsLike: String = "",
    var humidity: String = "",
    var pressure: String = "",
    var dew: String = ""
) {
    companion object {
        /**
         * Any missing key leaves its field as an empty string, so fromDict(toDict()) gives back an
         * equal object.
         */
        fun fromDict(weatherMap: Map<String, String>): RunWeather {
            val weather = RunWeather()
            weather.temp = weatherMap["temp"] ?: ""
            weather.feelsLike = weatherMap["feelsLike"] ?: ""
            weather.humidity = weatherMap["humidity"] ?: ""
            weather.pressure = weatherMap["pressure"] ?: ""
            weather.dew = weatherMap["dew"] ?: ""
            return weather
        }
    }

    // Empty fields are left out of the map.
    fun toDict(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // The check is against the empty-string default, so a field set to empty is treated as
        // unset.
        if (temp != "") {
            map["temp"] = temp
        }
        if (feelsLike != "") {
            map["feelsLike"] = feelsLike
        }
        if (humidity != "") {
            map["humidity"] = humidity
        }
        if (pressure != "") {
            map["pressure"] = pressure
        }
        if (dew != "") {
            map["dew"] = dew
        }
        return map
    }
}
