/*
 * Carries one honor record decoded by Gson from a server reply, with every field a non-null
 * String, including createTime and updateTime kept as raw text.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

data class HonorDTO(
    val id: String,
    val title: String,
    val description: String,
    val fromId: String,
    val fromName: String,
    val operator: String,
    val toUserId: String,
    val toName: String,
    val pictureUrl: String,
    val state: String,
    val createTime: String,
    val updateTime: String,
    val source: String,
    val mark: String,
    val action: String,
    val actionId: String
)
