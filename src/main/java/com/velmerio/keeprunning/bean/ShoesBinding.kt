package com.velmerio.keeprunning.bean

/**
 * A shoe bound to the user (/shoes/listShoesBinding, /shoes/queryBinding). course is the distance
 * run in it in metres, totalUp the climb in metres, bindNow whether it is the default shoe.
 */
data class ShoesBinding(var id: String = "",
                        var name: String = "",
                        var shoeImage: String = "",
                        var course: Double = 0.0,
                        var bindNow: Boolean = false,
                        var runTimes: Int = 0,
                        var totalUp: Double = 0.0)
