package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * composed reads LocalWindowInsets at each use site. Only the top status-bar inset becomes
 * padding; start, end and bottom stay zero.
 */
fun Modifier.statusBarPadding(): Modifier = composed {
    val insets = LocalWindowInsets.current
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
