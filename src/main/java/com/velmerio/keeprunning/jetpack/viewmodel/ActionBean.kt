/*
 * A plain holder for an action name, its id and a parameter string.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

data class ActionBean(
    var action : String="",
    var actionId : String="",
    var params : String=""
)
