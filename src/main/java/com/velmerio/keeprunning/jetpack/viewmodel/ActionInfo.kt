/*
 * Holds an action name, its id and parameters, named actionParams here.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

data class ActionInfo(
    var action : String="",
    var actionId : String="",
    var actionParams : String=""
)
