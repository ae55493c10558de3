/*
 * Adds padding equal to the status bar height to the given modifier, using Accompanist's
 * LocalWindowInsets; only applyTop is set, so the start, end and bottom edges get no padding.
 */
package com.velmerio.keeprunning.jetpack.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * 在顶部加上状态栏高度的内边距。
 */
object HuiPaoStatusBarsPadding {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val insets = LocalWindowInsets.current
        return modifier.padding(
            rememberInsetsPaddingValues(insets = insets.statusBars, applyTop = true)
        )
    }
}
