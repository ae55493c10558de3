/*
 * Holds a day and an optional month as separate text pieces.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

class DateLabel(
    val day: String,
    val month: String?
)
