/*
 * Pads a given modifier by the status-bar inset taken from Accompanist's LocalWindowInsets, with
 * only the top edge applied, so content placed with it starts below the status bar.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal object NewTimelineStickyYearBarStatusBarsPadding {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val padding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true
        )
        return modifier.padding(padding)
    }
}
