/*
 * Exposes RunCircleListScreen as a stored composable lambda with no arguments, which a host can
 * set as its content.
 */
package com.velmerio.keeprunning.aboveMine

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.screen.RunCircleListScreen

@Suppress("ktlint:standard:function-naming")
internal object RunCircleListComposeActivityComposables {
    val screen =
        @Composable {
            RunCircleListScreen()
        }
}
