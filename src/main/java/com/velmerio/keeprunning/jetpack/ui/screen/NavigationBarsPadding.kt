/*
 * Pads a modifier by the navigation bar insets, with each of start, end and bottom switched on by
 * a constructor flag.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private class NavigationBarsPadding(
    private val start: Boolean,
    private val end: Boolean,
    private val bottom: Boolean,
) {
    /**
     * This is a member extension, so it can only be called inside this instance's scope; composed
     * reads the insets during composition, and the top is never padded.
     */
    fun Modifier.navigationBarsPadding(): Modifier = composed {
        val insets = LocalWindowInsets.current
        padding(
            rememberInsetsPaddingValues(
                insets = insets.navigationBars,
                applyStart = start,
                applyTop = false,
                applyEnd = end,
                applyBottom = bottom
            )
        )
    }
}
