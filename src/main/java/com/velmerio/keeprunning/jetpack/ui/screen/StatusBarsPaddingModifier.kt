/*
 * Pads content below the status bar using Accompanist's LocalWindowInsets, both as a Modifier
 * extension and as an invoke operator.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import androidx.compose.runtime.Composable

/**
 * composed delays reading the insets until the modifier is used in composition, because
 * CompositionLocal and remember need a composable context.
 */
fun Modifier.statusBarsPadding(): Modifier = composed(
    factory = {
        val insets = LocalWindowInsets.current.statusBars
        padding(rememberInsetsPaddingValues(insets, applyTop = true))
    }
)

/** Pads the modifier by the top status bar inset. */
private object StatusBarsPaddingModifier {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        val statusBars = LocalWindowInsets.current.statusBars
        return this.padding(rememberInsetsPaddingValues(insets = statusBars, applyTop = true))
    }
}
