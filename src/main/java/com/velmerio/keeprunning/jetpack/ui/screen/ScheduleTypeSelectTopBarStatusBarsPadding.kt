/*
 * Wraps a given modifier with the Accompanist status-bar insets padding, so content starts below
 * the system status bar.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.statusBarsPadding

object ScheduleTypeSelectTopBarStatusBarsPadding {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.statusBarsPadding()
    }
}
