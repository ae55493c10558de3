/*
 * Stacks DataTestScreen in three layers: screen draws it alone, screenWithInsets wraps screen in
 * ProvideWindowInsets, and themedScreen wraps that in HuiPaoAppTheme.
 */
package com.velmerio.keeprunning.aboveMine

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.screen.DataTestScreen
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.google.accompanist.insets.ProvideWindowInsets

@Suppress("ktlint:standard:function-naming")
internal object HuiPaoDataActivityComposables {
    val screen =
        @Composable {
            DataTestScreen()
        }
    /**
     * Window insets are provided around screen, so DataTestScreen can read them.
     */
    val screenWithInsets =
        @Composable {
            ProvideWindowInsets { screen() }
        }
    /**
     * The theme is the outermost layer, so it applies to the insets layer and to DataTestScreen.
     */
    val themedScreen =
        @Composable {
            HuiPaoAppTheme { screenWithInsets() }
        }
}
