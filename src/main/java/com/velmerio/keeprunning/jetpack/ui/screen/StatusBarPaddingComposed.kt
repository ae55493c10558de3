package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * 状态栏 padding。
 */
val statusBarPaddingComposed: @Composable Modifier.() -> Modifier = {
    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
}

/**
 * The running screen's head menu sits below the status bar.
 */
val FillWidthComposed: @Composable Modifier.() -> Modifier = statusBarPaddingComposed

/**
 * The countdown's back icon sits below the status bar.
 */
val runningComposeModifierFactory: @Composable Modifier.() -> Modifier = statusBarPaddingComposed
