/*
 * Exposes HonorScreen as a stored composable lambda with no arguments, which a host can set as its
 * content.
 */
package com.velmerio.keeprunning.aboveMine

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.screen.HonorScreen

@Suppress("ktlint:standard:function-naming")
internal object HuiPaoHonorComposeActivityComposables {
    val screen =
        @Composable {
            HonorScreen()
        }
}
