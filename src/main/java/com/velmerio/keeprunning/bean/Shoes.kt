package com.velmerio.keeprunning.bean

/**
 * A shoe in the catalogue (/shoes/list). images is a comma-separated list of paths relative to
 * BASE_URL; addNow tells whether it is already in the user's cabinet.
 */
data class Shoes(var id: String = "",
                 var name: String = "",
                 var images: String = "",
                 var addNow: Boolean = false)
