package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Pads only the top, by the status bar inset read from LocalWindowInsets for each element.
 */
fun Modifier.statusBarsPadding(): Modifier = composed(
    factory = {
        val insets = LocalWindowInsets.current.statusBars
        padding(rememberInsetsPaddingValues(insets, applyTop = true))
    }
)
