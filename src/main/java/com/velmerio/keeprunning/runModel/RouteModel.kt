/*
 * Holds one route's name, type, elevation, distance, picture, provider and location fields as a
 * mutable data class whose defaults let it be built empty and filled later.
 */
package com.velmerio.keeprunning.runModel

data class RouteModel(
    var routeName: String = "",
    var id: String = "",
    var laps: Int? = null,
    var type: Int? = null,
    var typeName: String = "",
    var ascent: Double = 0.0,
    var descent: Double = 0.0,
    var picSmallUrls: String = "",
    var distance: Double = 0.0,
    var city: String = "",
    var longitude: Double? = null,
    var latitude: Double? = null,
    var provider: String = "",
    var distanceFromCurrent: Double = 0.0,
    var difficulty: Double = 0.0
)
