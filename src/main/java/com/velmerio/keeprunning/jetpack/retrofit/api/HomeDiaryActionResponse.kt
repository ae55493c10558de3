/*
 * Holds an action reply: a success flag, a message and an integer value.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class HomeDiaryActionResponse(
    val success: Boolean,
    val message: String,
    val value: Int,
)
