/*
 * A Composable modifier extension that pads content by the combined keyboard and navigation bar
 * insets, on the start, end and bottom edges only, leaving the top unpadded.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * The combined inset type is remembered per ime and navigation pair, so it is rebuilt only when
 * either of those changes.
 */
internal val NavigationBarsWithImePadding: @Composable Modifier.() -> Modifier = {
    val ime    = LocalWindowInsets.current.ime
    val nav    = LocalWindowInsets.current.navigationBars
    val combined = remember(ime, nav) { derivedWindowInsetsTypeOf(ime, nav) }
    padding(
        rememberInsetsPaddingValues(
            insets = combined,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true,
        )
    )
}
