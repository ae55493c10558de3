/*
 * Server reply with a success flag, a message and a nullable MineActionResponseValueBean payload.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class MinePanelResponse(val success:Boolean,
                             val message:String,
                             val value: MineActionResponseValueBean?)
