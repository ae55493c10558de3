/*
 * Bundles a title, an icon resource id and a tap callback.
 */
package com.velmerio.keeprunning.im

data class CatSpec(
    val title: String,
    val iconRes: Int,
    val onTap: () -> Unit
)
