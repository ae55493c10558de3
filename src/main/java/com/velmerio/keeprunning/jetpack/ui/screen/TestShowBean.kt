/*
 * An immutable holder of four non-null strings; as a data class it gets equality, hashCode and
 * copy.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

data class TestShowBean(
    val url: String,
    val iconTitle: String,
    val action: String,
    val actionId: String
)
