/*
 * Wraps a server reply of status fields and a list of AppNotification entries.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class CollectAtStartupResponse(
    val code: String,
    val count: Long,
    val message: String,
    val success: Boolean,
    val value: List<AppNotification>
)
