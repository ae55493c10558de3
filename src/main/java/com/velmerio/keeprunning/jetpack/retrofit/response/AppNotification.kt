/*
 * Holds one notification decoded by Gson from a server reply, with action, actionId and parameters
 * nullable.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class AppNotification(
    val action: String?,
    val actionId: String?,
    val notificationId: String,
    val parameters: String?,
    val priority: String,
    val title: String,
    val type: String,
    val userId: String,
    val notificationTimeInSeconds: Long
)
