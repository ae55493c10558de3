package com.velmerio.keeprunning.moduleMap

/**
 * 地图 POI 模型
 */
data class HPMapPoiItem(
    var province: String = "",
    var city: String = "",
    var title: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
    )
