package com.velmerio.keeprunning.aboveMine

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.screen.DataTestScreen
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.google.accompanist.insets.ProvideWindowInsets

@Suppress("ktlint:standard:function-naming")
internal object HuiPaoDataActivityComposables {
    val `lambda-1` =
        @Composable {
            DataTestScreen()
        }
    val `lambda-2` =
        @Composable {
            ProvideWindowInsets { `lambda-1`() }
        }
    /**
     * Outermost entry: the theme wraps the window-insets provider, which wraps DataTestScreen, so
     * the screen sees both.
     */
    val `lambda-3` =
        @Composable {
            HuiPaoAppTheme { `lambda-2`() }
        }
}
