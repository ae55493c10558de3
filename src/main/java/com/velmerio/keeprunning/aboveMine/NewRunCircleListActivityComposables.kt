/*
 * Exposes NewRunCircleListScreen as a stored composable lambda, passing it a NavController and the
 * Context current at composition.
 */
package com.velmerio.keeprunning.aboveMine

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.velmerio.keeprunning.jetpack.ui.screen.NewRunCircleListScreen

@Suppress("ktlint:standard:function-naming")
internal object NewRunCircleListActivityComposables {
    val screen =
        @Composable {
            // The NavController is remembered in this composition, so it survives recomposition
            // but is new each time the lambda first enters composition.
            NewRunCircleListScreen(rememberNavController(), LocalContext.current)
        }
}
