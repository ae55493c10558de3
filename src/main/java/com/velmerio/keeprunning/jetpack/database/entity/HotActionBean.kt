/*
 * Immutable value holder with no Room annotations; equality covers all seven fields.
 */
package com.velmerio.keeprunning.jetpack.database.entity

data class HotActionBean(
    val id: Long,
    val title: String,
    val detail: String,
    val url: String,
    val actionType: String,
    val actionId: String,
    val clicks: Long
)
