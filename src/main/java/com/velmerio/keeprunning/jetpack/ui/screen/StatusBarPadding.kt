/*
 * Offers two ways to pad a component by the status bar inset: a composable function object over a
 * modifier, and a Modifier extension.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import androidx.compose.ui.composed

// 给组件补上状态栏的 padding。
internal object StatusBarPadding {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val systemBars = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        )
        return modifier.padding(systemBars)
    }
}

fun Modifier.statusBarPadding(): Modifier = composed {
    val insets = LocalWindowInsets.current
    // Only the top edge is padded; start, end and bottom are turned off explicitly.
    padding(
        rememberInsetsPaddingValues(
            insets = insets.statusBars,
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false
        )
    )
}
