/*
 * Holds a home reply: a success flag, a message, nullable info groups and optional person lists.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class HomeComposeResponse(
    val success: Boolean,
    val value: List<HomeInfoModelGroup>?,
    val message: String,
    val likedPersons: List<String>? = null,
    val commentPersons: List<String>? = null,
)
