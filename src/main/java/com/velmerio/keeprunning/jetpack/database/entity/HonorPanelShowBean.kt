/*
 * Immutable value holder without Room annotations, compared by all four fields.
 */
package com.velmerio.keeprunning.jetpack.database.entity

data class HonorPanelShowBean(val title: String, val pictureUrl: String, val createTime: Long, val type: String)
